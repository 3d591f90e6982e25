package unnamed

import android.util.Log

/** A step of the reload sequence. */
fun interface Task {
    fun destroy(reason: PendingTask): Any?
}

class PendingTask(val reason: String)

class ReactLogger {
    fun invoke(reason: PendingTask, message: String) {
        Log.d("ReactHost", "$message (${reason.reason})")
    }
}
