/*
 * Tears down a ReactHostImpl's current context during a reload, reading the listener list, context
 * reference, state tracker and memory pressure objects directly from the host's fields.
 */
package unnamed;

import com.facebook.react.runtime.BridgelessAtomicRef;
import com.facebook.react.runtime.ReactHostImpl;

import java.util.concurrent.CopyOnWriteArrayList;

// Step 3 of the reload sequence: runs the before-destroy listeners, removes the memory pressure
// listener and resets the ReactContext reference.
public final class ReactContextDestroyTask implements Task {
  public final ReactLogger reactContextHolder;
  public final ReactHostImpl reactHost;

  public ReactContextDestroyTask(ReactLogger reactContextHolder,  ReactHostImpl reactHost) {
    this.reactContextHolder = reactContextHolder;
    this.reactHost = reactHost;
  }
  @Override public final Object destroy(PendingTask reason) {
    reactContextHolder.invoke(reason, "3: Destroying ReactContext");
    CopyOnWriteArrayList<Action> beforeDestroyListeners = reactHost.beforeDestroyListeners;
    BridgelessAtomicRef<HostReactContext> contextRef = reactHost.reactContextRef;
    StateTracker stateTracker = reactHost.stateTracker;
    // Listeners run before the reference is reset, so they can still reach the live context;
    // CopyOnWriteArrayList iterates a snapshot, so listeners changed meanwhile cause no error.
    for (Action listener : beforeDestroyListeners) {
      listener.invoke();
    }
    MemoryPressureCallback memoryPressureListener = reactHost.memoryPressureListener;
    // A null listener means none was registered, so there is nothing to remove.
    if (memoryPressureListener != null) {
      stateTracker.log("getOrCreateReloadTask()", "Removing memory pressure listener");
      MemoryPressureDispatcher dispatcher = reactHost.memoryPressureDispatcher;
      dispatcher.listeners.remove(memoryPressureListener);
    }
    // An already-empty reference is skipped, so a repeated call neither resets nor logs.
    if (contextRef.get() != null) {
      stateTracker.log("getOrCreateReloadTask()", "Resetting ReactContext ref");
      contextRef.reset();
      stateTracker.log("getOrCreateReloadTask()", "Destroying ReactContext");
    }
    // The incoming task is passed through unchanged so the next reload step receives it.
    return reason;
  }
}
