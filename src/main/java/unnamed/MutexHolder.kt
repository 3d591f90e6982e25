package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class MutexHolder {
    val mutex = Mutex()

    /** Launches [block] in [scope]; blocks launched so run one at a time. */
    fun withLockLaunch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) =
        scope.launch { WithLockLaunchCoroutine(this@MutexHolder, block)(this) }
}
