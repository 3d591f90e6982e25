/*
 * Message type with five string fields and two nested FieldsMessage values. One shared default
 * instance is created and registered when the class loads. The generic message runtime reaches it
 * through dynamicMethod, which returns that default, new instances, builders or schema info.
 */
package unnamed;

public final class AppInfoMessage extends ProtoMessage implements ProtoMessageOrBuilder {
   private static final AppInfoMessage DEFAULT_INSTANCE;
   private int bitField0_;
   private FieldsMessage primaryFields_;
   private FieldsMessage secondaryFields_;
   private String name_;
   private String version_;
   private String channel_;
   private String provider_;
   private String label_;

   public AppInfoMessage() {
      // The string fields share one empty string, so their getters never return null on a newly
      // built message.
      String empty = "";
      this.name_ = empty;
      this.version_ = empty;
      this.channel_ = empty;
      this.provider_ = empty;
      this.label_ = empty;
   }

   public static AppInfoMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final String getName() {
      return this.name_;
   }

   // Dispatches on the requested operation code
   @Override
   public final Object dynamicMethod(int method, ProtoMessage argument) {
      // The code is shifted down by one: 1 returns the byte 1, 3 the schema info, 4 a new empty
      // message, 5 a builder seeded with the default, and 6 the default itself; 2 and any other
      // code return null.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            return null;
         case 2:
            Object[] fields = new Object[]{"", "", "", "", "", "", "", ""};
            AppInfoMessage defaultInstance = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(defaultInstance, "", fields);
         case 3:
            return new AppInfoMessage();
         case 4:
            return new AppInfoMessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }

   public final FieldsMessage getSecondaryFields() {
      FieldsMessage fields = this.secondaryFields_;
      // A nested message that was never set reads as FieldsMessage's default instance instead of
      // null.
      return fields == null ? FieldsMessage.getDefaultInstance() : fields;
   }

   public final FieldsMessage getPrimaryFields() {
      FieldsMessage fields = this.primaryFields_;
      return fields == null ? FieldsMessage.getDefaultInstance() : fields;
   }

   public final String getVersion() {
      return this.version_;
   }

   public final String getChannel() {
      return this.channel_;
   }

   public final String getProvider() {
      return this.provider_;
   }

   public final String getLabel() {
      return this.label_;
   }

   static {
      AppInfoMessage instance = new AppInfoMessage();
      DEFAULT_INSTANCE = instance;
      ProtoMessage.registerDefaultInstance(AppInfoMessage.class, instance);
   }
}
