/*
 * Two blocks launched through one mutex holder print around a 50 ms delay, so the output shows
 * whether they overlap. A surface setup is awaited while a second coroutine completes it. Upload
 * exception messages built from a string, a constant and a plain number are printed.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** Runs a few of the library's jobs as a caller would, and prints what comes back. */
fun main() = runBlocking {
    val holder = MutexHolder()
    listOf("first", "second").map { name ->
        holder.withLockLaunch(this) {
            println("$name block starts")
            delay(50)
            println("$name block ends")
        }
    }.joinAll()

    val control = DeferredUseCaseCameraRequestControl()
    val setup = async { control.awaitSurfaceSetup() }
    launch { control.surfaceSetup.complete("surfaces ready") }
    println("surface setup: ${setup.await()}")

    println(FileUploadException("timeout").message)
    println(FileUploadException(FileUploadException.MISSING_TYPE).message)
    println(FileUploadException(7).message)
}
