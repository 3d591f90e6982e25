/*
 * Declares one setter per linear gradient prop, each given the view of type T and the value. The
 * four coordinates arrive as dynamic values, clip rule and gradient units as integers, and the
 * gradient, matrix and transform as arrays.
 */
package unnamed

import com.facebook.react.bridge.DynamicFromObject
import com.facebook.react.bridge.ReadableArray

/** The props of an SVG linear gradient view. */
interface LinearGradientPropSetter<T> {
    fun setMarkerStart(view: T, value: String?)
    fun setDisplay(view: T, value: String?)
    fun setMarkerEnd(view: T, value: String?)
    fun setResponsible(view: T, value: Boolean)
    /**
     * A dynamic value can hold a number or a string, such as the "10%" the tests pass.
     */
    fun setX2(view: T, value: DynamicFromObject)
    fun setMask(view: T, value: String?)
    fun setX1(view: T, value: DynamicFromObject)
    fun setName(view: T, value: String?)
    fun setClipPath(view: T, value: String?)
    fun setClipRule(view: T, value: Int)
    fun setY1(view: T, value: DynamicFromObject)
    fun setPointerEvents(view: T, value: String?)
    fun setGradientUnits(view: T, value: Int)
    fun setGradient(view: T, value: ReadableArray?)
    fun setY2(view: T, value: DynamicFromObject)
    fun setMatrix(view: T, value: ReadableArray?)
    fun setMarkerMid(view: T, value: String?)
    fun setGradientTransform(view: T, value: ReadableArray?)
}
