/*
 * Declares a two-argument callback type and a chain of owner, state and settings objects ending in
 * two mutable integers.
 */
package unnamed

interface CallbackHost {
    fun interface Callback {
        fun onCallback(source: CallbackSource, args: CallbackArgs)
    }
}

class CallbackSource

class CallbackArgs

class SettingsOwner {
    @JvmField val state = SettingsState()
}

class SettingsState {
    @JvmField val settings = IntSettings()
}

class IntSettings {
    var mode = 0
    var option = 0
}
