/*
 * Routes a React Native SVG prop, by name, to the matching typed setter on the view manager and
 * converts the raw bridge value on the way. Names it does not know go to the superclass. Strings,
 * numbers, booleans and arrays are cast directly. Numbers arrive as Double and are narrowed to
 * float or int. Coordinate props are wrapped in DynamicFromObject for the setter to read.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.DynamicFromObject;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;

public final class SvgPropertyMapper<T extends View, U extends BaseViewManager<T, ? extends ShadowNodeBase> & LinearGradientPropSetter<T>> extends ViewManagerPropertyDelegate<T, U> {
   @Override
   public final void setProperty(T view, String propName, Object value) {
      U manager = this.viewManager;
      switch (propName) {
         case "markerStart":
            // null stays null; a non-String value throws ClassCastException, and the same holds
            // for the other string props.
            manager.setMarkerStart(view, value != null ? (String)value : null);
            return;
         case "display":
            manager.setDisplay(view, value != null ? (String)value : null);
            return;
         case "markerEnd":
            manager.setMarkerEnd(view, value != null ? (String)value : null);
            return;
         case "opacity":
            // A missing opacity resets to 1.0; 0.5 becomes 0.5F.
            manager.setOpacity(view, value == null ? 1.0F : ((Double)value).floatValue());
            return;
         case "responsible":
            // A missing flag counts as false.
            manager.setResponsible(view, value != null ? ((Boolean)value).booleanValue() : false);
            return;
         case "x2":
            // Any value, null included, is wrapped unchanged, and the same holds for x1, y1 and
            // y2.
            manager.setX2(view, new DynamicFromObject(value));
            return;
         case "mask":
            manager.setMask(view, value != null ? (String)value : null);
            return;
         case "x1":
            manager.setX1(view, new DynamicFromObject(value));
            return;
         case "name":
            manager.setName(view, value != null ? (String)value : null);
            return;
         case "clipPath":
            manager.setClipPath(view, value != null ? (String)value : null);
            return;
         case "clipRule":
            // intValue truncates, so 1.0 gives 1, and a missing value gives 0; gradientUnits
            // follows the same rule.
            manager.setClipRule(view, value != null ? ((Double)value).intValue() : 0);
            return;
         case "y1":
            manager.setY1(view, new DynamicFromObject(value));
            return;
         case "pointerEvents":
            manager.setPointerEvents(view, value != null ? (String)value : null);
            return;
         case "gradientUnits":
            manager.setGradientUnits(view, value != null ? ((Double)value).intValue() : 0);
            return;
         case "gradient":
            // Cast without a null check: null passes through as null, and a value of any other
            // type throws ClassCastException; matrix and gradientTransform behave the same.
            manager.setGradient(view, (ReadableArray)value);
            return;
         case "y2":
            manager.setY2(view, new DynamicFromObject(value));
            return;
         case "matrix":
            manager.setMatrix(view, (ReadableArray)value);
            return;
         case "markerMid":
            manager.setMarkerMid(view, value != null ? (String)value : null);
            return;
         case "gradientTransform":
            manager.setGradientTransform(view, (ReadableArray)value);
            return;
         default:
            // Unmatched names, such as common view props, fall back to the superclass's handling.
            super.setProperty(view, propName, value);
            return;
      }
   }

   public SvgPropertyMapper(U manager) {
      super(manager);
   }
}
