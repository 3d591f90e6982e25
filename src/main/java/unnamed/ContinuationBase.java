package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Kotlin's own continuation base: resumes invokeSuspend, then hands its outcome to the completion. */
public abstract class ContinuationBase extends ContinuationImpl {
   @SuppressWarnings("unchecked")
   public ContinuationBase(Continuation<?> completion) {
      super((Continuation<Object>) completion);
   }
}
