package unnamed

/** The default transform function: all of them are equal. */
class DefaultTransformFn : MetadataTransform.TransformFn {
    override fun equals(other: Any?) = other is DefaultTransformFn

    override fun hashCode() = DefaultTransformFn::class.hashCode()
}

object HashUtil {
    @JvmStatic fun mix(a: Int, b: Int, c: Int) = (a + b) * c
}
