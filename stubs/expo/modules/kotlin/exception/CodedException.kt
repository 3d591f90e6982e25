// Stand-in for Expo modules' CodedException.
package expo.modules.kotlin.exception

open class CodedException(message: String?) : Exception(message)
