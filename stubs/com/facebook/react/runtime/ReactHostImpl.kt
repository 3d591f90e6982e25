// Stand-in for React Native's ReactHostImpl and its reference type.
package com.facebook.react.runtime

import java.util.concurrent.CopyOnWriteArrayList
import unnamed.Action
import unnamed.HostReactContext
import unnamed.MemoryPressureCallback
import unnamed.MemoryPressureDispatcher
import unnamed.StateTracker

class ReactHostImpl {
    @JvmField val beforeDestroyListeners = CopyOnWriteArrayList<Action>()
    @JvmField var reactContextRef = BridgelessAtomicRef<HostReactContext>(null)
    @JvmField val stateTracker = StateTracker()
    /** Set while one is registered. */
    @JvmField var memoryPressureListener: MemoryPressureCallback? = null
    @JvmField val memoryPressureDispatcher = MemoryPressureDispatcher()
}

class BridgelessAtomicRef<T>(private var value: T?) {
    fun get() = value

    /**
     * This stub clears the value to null, whereas React Native's reset restores the initial value
     * and state.
     */
    fun reset() {
        value = null
    }
}
