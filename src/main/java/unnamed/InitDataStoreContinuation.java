/*
 * Holds the suspended state of the DataStore init step's doRun. invokeSuspend stores the outcome
 * in result and re-enters doRun with this same object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "androidx.datastore.core.DataStoreImpl$InitDataStore",
   f = "DataStoreImpl.kt",
   l = {430, 434},
   m = "doRun"
)
public final class InitDataStoreContinuation extends ContinuationImpl {
   public final DataStoreCore<Object>.InitDataStore initStore;
   public Object result;
   public int label;
   public DataStoreCore.InitDataStore outerStore;

   public InitDataStoreContinuation(DataStoreCore.InitDataStore initStore, Continuation<Object> completion) {
      super(completion);
      this.initStore = initStore;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks a resumption, by the Kotlin coroutine convention, so doRun
      // continues from its saved label.
      this.label |= Integer.MIN_VALUE;
      return this.initStore.doRun(this);
   }
}
