package unnamed

import android.util.Size
import android.view.Surface
import java.util.concurrent.CompletableFuture

abstract class ImageOutput(@JvmField val format: Int, @JvmField val size: Size) {
    abstract fun getSurface(): SurfaceFuture<Surface>
}

/** Owns the one surface that its outputs share. */
class SurfaceSource {
    @JvmField val surface = SurfaceFuture<Surface>()
}

class SurfaceFuture<T> : CompletableFuture<T>()
