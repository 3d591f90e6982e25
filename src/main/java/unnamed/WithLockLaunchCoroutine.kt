/*
 * Runs block inside a child coroutineScope while holding the holder's mutex, after first checking
 * that the caller's scope is still active.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

class WithLockLaunchCoroutine(
    private val mutexHolder: MutexHolder,
    private val block: suspend CoroutineScope.() -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.coroutineContext.ensureActive()
        val mutex = mutexHolder.mutex
        mutex.lock()
        try {
            coroutineScope(block)
        } finally {
            // The finally block releases the mutex even when block throws or is cancelled.
            mutex.unlock(null)
        }
    }
}
