/*
 * Implements the Tag annotation as an ordinary object holding one int, so Tag values can be made
 * at runtime.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class TagImpl implements Tag {
   private final int tag;

   public TagImpl(int tag) {
      this.tag = tag;
   }

   @Override
   public int tag() {
      return this.tag;
   }

   @Override
   public Class<? extends Annotation> annotationType() {
      return Tag.class;
   }
}
