// Stand-ins for React Native's shadow node and view manager delegate.
package unnamed

import android.view.View
import com.facebook.react.uimanager.BaseViewManager

open class ShadowNodeBase

open class ViewManagerPropertyDelegate<T : View, U : BaseViewManager<T, *>>(@JvmField val viewManager: U) {
    /** The fallback for props that the manager's own delegate doesn't know: leaves the view alone. */
    open fun setProperty(view: T, propName: String, value: Any?) {}
}
