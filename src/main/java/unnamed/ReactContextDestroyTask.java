package unnamed;

import com.facebook.react.runtime.ReactHostImpl;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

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
    AtomicInteger counter = ReactHostImpl.x;
    reactContextHolder.invoke(reason, "3: Destroying ReactContext");
    CopyOnWriteArrayList<Action> beforeDestroyListeners = reactHost.s;
    com.facebook.react.runtime.a<HostReactContext> contextRef = reactHost.k;
    StateTracker stateTracker = reactHost.n;
    // The loop runs over a snapshot of the copy-on-write list, so listeners added or removed
    // meanwhile don't affect this pass.
    for (Action listener : beforeDestroyListeners) {
      listener.invoke();
    }
    MemoryPressureCallback memoryPressureListener = reactHost.p;
    // The listener can be null, and then there is nothing to remove.
    if (memoryPressureListener != null) {
      stateTracker.log("getOrCreateReloadTask()", "Removing memory pressure listener");
      MemoryPressureDispatcher dispatcher = reactHost.g;
      dispatcher.listeners.remove(memoryPressureListener);
    }
    // The reset runs only when the ref still holds a context.
    if (contextRef.b() != null) {
      stateTracker.log("getOrCreateReloadTask()", "Resetting ReactContext ref");
      contextRef.d();
      stateTracker.log("getOrCreateReloadTask()", "Destroying ReactContext");
    }
    // The input is returned unchanged, so the next step receives it.
    return reason;
  }
}
