package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Base of the protobuf-lite messages: each type registers its default instance. */
abstract class ProtoMessage {
    abstract fun dynamicMethod(method: Int, argument: ProtoMessage?): Any?

    companion object {
        @JvmField val defaultInstances = ConcurrentHashMap<Class<*>, ProtoMessage>()

        @JvmStatic fun registerDefaultInstance(type: Class<*>, instance: ProtoMessage) {
            defaultInstances[type] = instance
        }
    }
}

interface ProtoMessageOrBuilder

class FieldsMessage {
    companion object {
        private val DEFAULT_INSTANCE = FieldsMessage()

        @JvmStatic fun getDefaultInstance() = DEFAULT_INSTANCE
    }
}

class MessageSchemaInfo(
    @JvmField val defaultInstance: ProtoMessage,
    @JvmField val info: String,
    @JvmField val objects: Array<Any>,
)

/** Builds an AppInfoMessage, starting from the one it is given. */
class AppInfoMessageBuilder(@JvmField val message: AppInfoMessage)
