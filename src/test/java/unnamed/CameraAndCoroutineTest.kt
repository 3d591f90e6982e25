/*
 * Robolectric tests of the capture and coroutine helpers. Awaiting surface setup returns the
 * completed value or rethrows its failure, and outputs share their source's surface. The torch
 * stands in for the flash when required, locked blocks run one after another and free the mutex on
 * throw or cancel, and data store init resumes after a suspended task.
 */
package unnamed

import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.util.Size
import android.view.Surface
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraAndCoroutineTest {
    @Test fun awaitSurfaceSetupWaitsForItsResultOrFailure() = runBlocking {
        val control = DeferredUseCaseCameraRequestControl()
        val result = async { control.awaitSurfaceSetup() }
        // yield lets the async block start and suspend on the deferred, so the completion check
        // means something.
        yield()
        assertFalse(result.isCompleted)
        control.surfaceSetup.complete("ready")
        assertEquals("ready", result.await())
        val failing = DeferredUseCaseCameraRequestControl()
        failing.surfaceSetup.completeExceptionally(IllegalStateException("no surface"))
        // The deferred already holds the failure, so the call throws at once with its message.
        val error = assertThrows(IllegalStateException::class.java) { runBlocking { failing.awaitSurfaceSetup() } }
        assertEquals("no surface", error.message)
    }

    @Test fun surfaceOutputsShareTheSourceSurface() {
        val source = SurfaceSource()
        val first = SurfaceOutput(source, Size(640, 480))
        val second = SurfaceOutput(source, Size(320, 240))
        assertEquals(ImageFormat.PRIVATE, first.format)
        assertEquals(Size(320, 240), second.size)
        val surface = Surface(SurfaceTexture(0))
        source.surface.complete(surface)
        assertSame(surface, first.getSurface().get())
        assertSame(surface, second.getSurface().get())
    }

    @Test fun torchStandsInForTheFlash() = runBlocking {
        val pipeline = CapturePipeline(hasFlashUnit = true)
        val check = TorchAsFlashCheck(pipeline)
        // With a flash unit and ONE_SHOT_FLASH the torch is not needed; either switching the type
        // or lacking a flash unit makes the check true.
        assertEquals(false, check())
        pipeline.flashType = CapturePipeline.FlashType.USE_TORCH_AS_FLASH
        assertEquals(true, check())
        assertEquals(true, TorchAsFlashCheck(CapturePipeline(hasFlashUnit = false))())
    }

    @Test fun lockedBlocksRunOneAtATime() = runBlocking {
        val holder = MutexHolder()
        val steps = mutableListOf<String>()
        listOf("a", "b").map { name ->
            holder.withLockLaunch(this) { steps += "$name starts"; delay(20); steps += "$name ends" }
        }.joinAll()
        // b starts only after a ends, because a keeps the mutex across its delay.
        assertEquals(listOf("a starts", "a ends", "b starts", "b ends"), steps)
    }

    @Test fun lockIsFreedAfterThrowOrCancelAndNeverTakenWhenCancelled() = runBlocking {
        val holder = MutexHolder()
        // Unconfined runs each block at once on this thread; the supervisor job and the empty
        // handler keep the thrown exception from failing the test.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, _ -> })
        holder.withLockLaunch(scope) { throw IllegalStateException() }.join()
        assertFalse(holder.mutex.isLocked)
        val waiting = holder.withLockLaunch(scope) { awaitCancellation() }
        assertTrue(holder.mutex.isLocked)
        waiting.cancelAndJoin()
        assertFalse(holder.mutex.isLocked)
        var ran = false
        val cancelled = CoroutineScope(Job().apply { cancel() })
        // With an already cancelled scope the block must not run and the mutex must stay free.
        assertThrows(Exception::class.java) { runBlocking { WithLockLaunchCoroutine(holder) { ran = true }(cancelled) } }
        assertFalse(ran || holder.mutex.isLocked)
    }

    @Test fun dataStoreInitResumesWhereATaskSuspended() = runBlocking {
        val gate = CompletableDeferred<String>()
        // Traced: reading gives 1, and the first task suspends on gate, so data stays 1. Then
        // "abc" makes it 1 + 3 = 4, and the second task makes it 40.
        val store = DataStoreCore({ 1 }, listOf({ it + gate.await().length }, { it * 10 }))
        val init = launch { store.init() }
        yield()
        assertEquals(1, store.data)
        assertFalse(store.initialized)
        gate.complete("abc")
        init.join()
        assertEquals(40, store.data)
        assertTrue(store.initialized)
    }
}
