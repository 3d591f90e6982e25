package unnamed

import java.util.Collections

fun interface TypeApplier {
    fun apply(value: Any, context: Any)
}

annotation class Tag(val tag: Int)

object PropertyMap {
    /** One property type mapped to its value. */
    @JvmStatic fun of(type: Class<*>, value: Any): Map<Class<*>, Any> = Collections.singletonMap(type, value)
}

object PropertyMaps {
    /** An unmodifiable copy of the map, sized for the expected number of properties. */
    @JvmStatic fun wrap(map: Map<Class<*>, Any>, expectedSize: Int): Map<Class<*>, Any> =
        Collections.unmodifiableMap(HashMap<Class<*>, Any>(expectedSize).apply { putAll(map) })
}

/** The descriptor of a field, holding its properties. */
class FieldDescriptor(@JvmField val properties: Map<Class<*>, Any>)

object DescriptorFactory {
    @JvmStatic fun build(properties: Map<Class<*>, Any>) = FieldDescriptor(properties)
}

interface EncodedMessage

interface EncoderContext
