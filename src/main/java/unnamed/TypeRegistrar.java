package unnamed;

public final class TypeRegistrar implements TypeApplier {
  public static final TypeRegistrar INSTANCE = new TypeRegistrar();

  static {
    Class<Tag> tagClass = Tag.class;
    // Runs once, at class initialization, after INSTANCE is assigned because static initializers
    // run in textual order; the inner Tag map is wrapped with 2 and placed under Tag again.
    DescriptorFactory.build(
      PropertyMap.of(Tag.class, PropertyMaps.wrap(PropertyMap.of(tagClass, new TagImpl(1)), 2)));
  }

  @Override  public final void apply(Object value, Object context) {
    EncodedMessage message = (EncodedMessage) value;
    EncoderContext encoderContext = (EncoderContext) context;
    throw null;
  }
}
