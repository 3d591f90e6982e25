package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** A data store that reads its data, then runs its init tasks on it in turn. */
class DataStoreCore<T>(
    private val readData: suspend () -> T,
    private val initTasks: List<suspend (T) -> T>,
) {
    @Volatile var data: T? = null
        private set

    @Volatile var initialized = false
        private set

    suspend fun init(): Unit = suspendCoroutineUninterceptedOrReturn { InitDataStore().doRun(it) }

    inner class InitDataStore {
        private var nextTask = 0

        /** Label 0 reads the data, label 1 resumes with it, label 2 with what an init task returned. */
        @Suppress("UNCHECKED_CAST")
        fun doRun(completion: Continuation<*>): Any? {
            val continuation = if (completion is InitDataStoreContinuation && completion.label and Int.MIN_VALUE != 0) {
                completion.apply { label -= Int.MIN_VALUE }
            } else {
                InitDataStoreContinuation(this, completion as Continuation<Any?>)
            }
            var result: Any?
            if (continuation.label == 0) {
                continuation.label = 1
                result = readData.startCoroutineUninterceptedOrReturn(continuation)
                if (result === COROUTINE_SUSPENDED) return result
            } else {
                // The field holds a Result's raw value: success() wraps it back, getOrThrow rethrows a failure.
                result = Result.success(continuation.result).getOrThrow()
            }
            while (true) {
                data = result as T
                if (nextTask == initTasks.size) break
                continuation.label = 2
                result = initTasks[nextTask++].startCoroutineUninterceptedOrReturn(result, continuation)
                if (result === COROUTINE_SUSPENDED) return result
            }
            initialized = true
            return Unit
        }
    }
}
