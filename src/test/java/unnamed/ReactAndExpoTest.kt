/*
 * Tests a React host's context destroy task, the mapping of SVG linear gradient props onto a view
 * manager, and file upload exception messages. The destroy task runs first on a host with two
 * listeners, a memory pressure listener and a context, then on a bare host. The gradient test sets
 * every prop, clears them with null, and tries opacity and an unknown name.
 */
package unnamed

import android.view.View
import com.facebook.react.bridge.DynamicFromObject
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.BridgelessAtomicRef
import com.facebook.react.uimanager.BaseViewManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ReactAndExpoTest {
    @Test fun destroyTaskRunsListenersAndResetsTheContext() {
        val host = ReactHostImpl()
        var runs = 0
        host.beforeDestroyListeners += Action { runs++ }
        host.beforeDestroyListeners += Action { runs++ }
        val memoryListener = object : MemoryPressureCallback {}
        host.memoryPressureListener = memoryListener
        // The listener is set on the host and registered with its dispatcher, so the task can
        // unregister it.
        host.memoryPressureDispatcher.listeners += memoryListener
        host.reactContextRef = BridgelessAtomicRef(HostReactContext())
        val reason = PendingTask("reload")
        // The task returns the very reason object it was given.
        assertSame(reason, ReactContextDestroyTask(ReactLogger(), host).destroy(reason))
        // ReactLogger tags the line ReactHost and appends the reason in parentheses, so only the
        // start is compared.
        assertTrue(ShadowLog.getLogsForTag("ReactHost").any { it.msg.startsWith("3: Destroying ReactContext") })
        assertEquals(2, runs)
        assertTrue(host.memoryPressureDispatcher.listeners.isEmpty())
        assertNull(host.reactContextRef.get())
        val method = "getOrCreateReloadTask(): "
        // Entries must appear in this order, each prefixed with the method name.
        assertEquals(
            listOf("Removing memory pressure listener", "Resetting ReactContext ref", "Destroying ReactContext").map { method + it },
            host.stateTracker.entries)
        // Without a memory pressure listener or a context, only the listeners run.
        val emptyHost = ReactHostImpl().apply { beforeDestroyListeners += Action { runs++ } }
        ReactContextDestroyTask(ReactLogger(), emptyHost).destroy(reason)
        // Each listener counts once across both hosts, taking runs from 2 to 3.
        assertEquals(3, runs)
        assertTrue(emptyHost.stateTracker.entries.isEmpty())
    }

    /**
     * Stores each prop under its name so the whole map can be compared; dynamic values are stored
     * as their raw content.
     */
    class GradientManager : BaseViewManager<View, ShadowNodeBase>(), LinearGradientPropSetter<View> {
        val props = mutableMapOf<String, Any?>()
        override fun setMarkerStart(view: View, value: String?) { props["markerStart"] = value }
        override fun setDisplay(view: View, value: String?) { props["display"] = value }
        override fun setMarkerEnd(view: View, value: String?) { props["markerEnd"] = value }
        override fun setResponsible(view: View, value: Boolean) { props["responsible"] = value }
        override fun setX2(view: View, value: DynamicFromObject) { props["x2"] = value.value }
        override fun setMask(view: View, value: String?) { props["mask"] = value }
        override fun setX1(view: View, value: DynamicFromObject) { props["x1"] = value.value }
        override fun setName(view: View, value: String?) { props["name"] = value }
        override fun setClipPath(view: View, value: String?) { props["clipPath"] = value }
        override fun setClipRule(view: View, value: Int) { props["clipRule"] = value }
        override fun setY1(view: View, value: DynamicFromObject) { props["y1"] = value.value }
        override fun setPointerEvents(view: View, value: String?) { props["pointerEvents"] = value }
        override fun setGradientUnits(view: View, value: Int) { props["gradientUnits"] = value }
        override fun setGradient(view: View, value: ReadableArray?) { props["gradient"] = value }
        override fun setY2(view: View, value: DynamicFromObject) { props["y2"] = value.value }
        override fun setMatrix(view: View, value: ReadableArray?) { props["matrix"] = value }
        override fun setMarkerMid(view: View, value: String?) { props["markerMid"] = value }
        override fun setGradientTransform(view: View, value: ReadableArray?) { props["gradientTransform"] = value }
    }

    @Test fun gradientPropsReachTheirSetters() {
        val manager = GradientManager()
        val mapper = SvgPropertyMapper<View, GradientManager>(manager)
        val view = View(RuntimeEnvironment.getApplication())
        val array = object : ReadableArray {}
        val strings = listOf("markerStart", "display", "markerEnd", "mask", "name", "clipPath", "pointerEvents", "markerMid")
        val dynamics = listOf("x1", "x2", "y1", "y2")
        val arrays = listOf("gradient", "matrix", "gradientTransform")
        // clipRule and gradientUnits arrive as doubles, the way the JavaScript bridge sends
        // numbers, while the setters receive ints.
        val given = strings.associateWith { "$it-value" } + dynamics.associateWith { "10%" } + arrays.associateWith { array } +
            mapOf("responsible" to true, "clipRule" to 1.0, "gradientUnits" to 2.0)
        given.forEach { (name, value) -> mapper.setProperty(view, name, value) }
        // Traced: 1.0 is stored as 1 and 2.0 as 2, so the expected map overrides those two
        // entries; dynamics compare by their raw "10%".
        assertEquals(given + mapOf("clipRule" to 1, "gradientUnits" to 2), manager.props)
        given.keys.forEach { mapper.setProperty(view, it, null) }
        // Null resets to defaults: null for strings, arrays and dynamics, false for the boolean
        // and 0 for the ints.
        assertEquals(given.mapValues { null } + mapOf("responsible" to false, "clipRule" to 0, "gradientUnits" to 0), manager.props)
        mapper.setProperty(view, "opacity", 0.5)
        // opacity is not a gradient setter; it lands on the view's alpha, and null restores 1.
        assertEquals(0.5f, view.alpha)
        mapper.setProperty(view, "opacity", null)
        assertEquals(1f, view.alpha)
        mapper.setProperty(view, "unknown", 0.25)
        assertEquals(1f, view.alpha)
        // An unknown name changes neither the view nor the map, which keeps exactly the 18
        // gradient props.
        assertEquals(18, manager.props.size)
    }

    @Test fun fileUploadMessages() {
        assertEquals("Unable to upload a file: timeout", FileUploadException("timeout").message)
        assertEquals("The 'type' argument must be a non-empty array.", FileUploadException(FileUploadException.MISSING_TYPE).message)
        // A numeric code selects a fixed message rather than wrapping a reason.
        assertEquals("Connection to install referrer service was lost.", FileUploadException(1).message)
    }
}
