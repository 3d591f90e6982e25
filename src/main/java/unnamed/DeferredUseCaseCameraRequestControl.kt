package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope

class DeferredUseCaseCameraRequestControl {
    /** Completed by whoever sets the surfaces up. */
    val surfaceSetup = CompletableDeferred<Any?>()

    suspend fun awaitSurfaceSetup(): Any? = coroutineScope(awaitSurfaceSetupLambda(this))
}
