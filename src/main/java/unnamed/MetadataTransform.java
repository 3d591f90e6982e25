package unnamed;

import java.util.Objects;

/**
 * A metadata transform.
 */
public final class MetadataTransform {
  /**
   * The function to apply onto the transformed metadata state.
   */
  public final TransformFn transformFn;

  // The argument is not used; the transform always starts from the default function.
  public MetadataTransform(int unused) {
    DefaultTransformFn defaultTransformFn = new DefaultTransformFn();
    this.transformFn = defaultTransformFn;
  }

  @Override
  public final String toString() {
    return "MetadataTransform(" +
           "past=0, " +
           "future=0, " +
           "transformFn=" + transformFn +
           ")";
  }

  @Override
  public final int hashCode() {
    // The hash depends only on transformFn, since the rest is built from constants; this keeps it
    // consistent with equals.
    int hash = HashUtil.mix(0, Integer.hashCode(0) * 31, 31);
    return transformFn.hashCode() + hash;
  }

  @Override
  public final boolean equals(Object that) {
    if (this == that) {
      return true;
    }
    if (that instanceof MetadataTransform) {
      MetadataTransform that1 = (MetadataTransform)that;
      // Equality rests only on transformFn, because past and future are always printed as 0.
      if (Objects.equals(this.transformFn, that1.transformFn)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A metadata transform function.
   */
  public interface TransformFn {
  }
}
