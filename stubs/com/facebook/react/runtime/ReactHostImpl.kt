// Stand-in for React Native's ReactHostImpl (called under its renamed members) and its reference type.
package com.facebook.react.runtime

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import unnamed.Action
import unnamed.HostReactContext
import unnamed.MemoryPressureCallback
import unnamed.MemoryPressureDispatcher
import unnamed.StateTracker

class ReactHostImpl {
    /** The before-destroy listeners. */
    @JvmField val s = CopyOnWriteArrayList<Action>()
    /** The ReactContext reference. */
    @JvmField var k = a<HostReactContext>(null)
    @JvmField val n = StateTracker()
    /** The memory pressure listener, if one is registered. */
    @JvmField var p: MemoryPressureCallback? = null
    @JvmField val g = MemoryPressureDispatcher()

    companion object {
        @JvmField val x = AtomicInteger()
    }
}

/** A reference: b() reads it, d() resets it. */
class a<T>(private var value: T?) {
    fun b() = value

    fun d() {
        value = null
    }
}
