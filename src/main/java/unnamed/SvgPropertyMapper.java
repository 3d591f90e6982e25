package unnamed;

import android.view.View;

import com.facebook.react.bridge.DynamicFromObject;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;

public final class SvgPropertyMapper<T extends View, U extends BaseViewManager<T, ? extends ShadowNodeBase> & LinearGradientPropSetter<T>> extends ViewManagerPropertyDelegate<T> {
   @Override
   public final void setProperty(T view, String propName, Object value) {
      BaseViewManager manager = (BaseViewManager)this.viewManager;
      propName.getClass();
      switch (propName) {
         case "markerStart":
            ((LinearGradientPropSetter)manager).setMarkerStart(view, value != null ? (String)value : null);
            return;
         case "display":
            ((LinearGradientPropSetter)manager).setDisplay(view, value != null ? (String)value : null);
            return;
         case "markerEnd":
            ((LinearGradientPropSetter)manager).setMarkerEnd(view, value != null ? (String)value : null);
            return;
         case "opacity":
            manager.setOpacity(view, value == null ? 1.0F : ((Double)value).floatValue());
            return;
         case "responsible":
            ((LinearGradientPropSetter)manager).setResponsible(view, value != null ? ((Boolean)value).booleanValue() : false);
            return;
         case "x2":
            ((LinearGradientPropSetter)manager).setX2(view, new DynamicFromObject(value));
            return;
         case "mask":
            ((LinearGradientPropSetter)manager).setMask(view, value != null ? (String)value : null);
            return;
         case "x1":
            ((LinearGradientPropSetter)manager).setX1(view, new DynamicFromObject(value));
            return;
         case "name":
            ((LinearGradientPropSetter)manager).setName(view, value != null ? (String)value : null);
            return;
         case "clipPath":
            ((LinearGradientPropSetter)manager).setClipPath(view, value != null ? (String)value : null);
            return;
         case "clipRule":
            ((LinearGradientPropSetter)manager).setClipRule(view, value != null ? ((Double)value).intValue() : 0);
            return;
         case "y1":
            ((LinearGradientPropSetter)manager).setY1(view, new DynamicFromObject(value));
            return;
         case "pointerEvents":
            ((LinearGradientPropSetter)manager).setPointerEvents(view, value != null ? (String)value : null);
            return;
         case "gradientUnits":
            ((LinearGradientPropSetter)manager).setGradientUnits(view, value != null ? ((Double)value).intValue() : 0);
            return;
         case "gradient":
            ((LinearGradientPropSetter)manager).setGradient(view, (ReadableArray)value);
            return;
         case "y2":
            ((LinearGradientPropSetter)manager).setY2(view, new DynamicFromObject(value));
            return;
         case "matrix":
            ((LinearGradientPropSetter)manager).setMatrix(view, (ReadableArray)value);
            return;
         case "markerMid":
            ((LinearGradientPropSetter)manager).setMarkerMid(view, value != null ? (String)value : null);
            return;
         case "gradientTransform":
            ((LinearGradientPropSetter)manager).setGradientTransform(view, (ReadableArray)value);
            return;
         default:
            super.setProperty(view, propName, value);
            return;
      }
   }

   public SvgPropertyMapper(BaseViewManager manager) {
      super(manager);
   }
}
