/*
 * A suspend function object that returns the pipeline's isTorchAsFlash result.
 */
package unnamed

class TorchAsFlashCheck(
    private val capturePipeline: CapturePipeline,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? = capturePipeline.isTorchAsFlash()
}
