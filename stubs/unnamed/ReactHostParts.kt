// Stand-ins for the React Native host's parts that ReactHostImpl holds.
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

fun interface Action {
    fun invoke()
}

class HostReactContext

interface MemoryPressureCallback

class MemoryPressureDispatcher {
    @JvmField val listeners = CopyOnWriteArrayList<MemoryPressureCallback>()
}

/** The host's state log, kept in order. */
class StateTracker {
    @JvmField val entries = mutableListOf<String>()

    fun log(method: String, message: String) {
        entries += "$method: $message"
    }
}
