package unnamed

import kotlinx.coroutines.CoroutineScope

// Block that awaitSurfaceSetup runs sequentially; it resolves to the awaited result.
internal fun awaitSurfaceSetupLambda(control: DeferredUseCaseCameraRequestControl): suspend CoroutineScope.() -> Any? = {
    control.surfaceSetup.await()
}
