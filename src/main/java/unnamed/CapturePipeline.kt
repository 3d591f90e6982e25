package unnamed

/** The capture pipeline of one camera. */
class CapturePipeline(private val hasFlashUnit: Boolean) {
    enum class FlashType { ONE_SHOT_FLASH, USE_TORCH_AS_FLASH }

    var flashType = FlashType.ONE_SHOT_FLASH

    /** Whether the torch must stand in for the flash. */
    fun isTorchAsFlash() = !hasFlashUnit || flashType == FlashType.USE_TORCH_AS_FLASH
}
