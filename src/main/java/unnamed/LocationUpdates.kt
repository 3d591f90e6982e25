/*
 * Supports receiving platform location updates: a request config picks the first enabled provider
 * that fits its accuracy, a listener wraps each fix as a delivered event for the result callback,
 * and a helper registers that listener with the manager on a given looper. Failures travel as
 * error events or as Outcome.Failure values. Smaller helpers clamp durations to milliseconds,
 * check arguments and states, and register receivers for provider changes.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.WeakHashMap

interface LocationUpdater {
    fun isStarted(): Boolean
    fun isReceivingUpdates(): Boolean
    fun stop()
    fun start(config: LocationRequestConfig, callback: LocationResultCallback): Boolean
}

class LocationRequestConfig(
    @JvmField val accuracy: Accuracy,
    @JvmField val interval: Duration,
    @JvmField val maxUpdateDelay: Duration,
) {
    enum class Accuracy { HIGH, BALANCED, LOW, PASSIVE }
}

object Durations {
    /** Whole milliseconds; Long.MAX_VALUE for a duration too long to count, such as an infinite one. */
    @JvmStatic fun toMillis(duration: Duration): Long =
        try { duration.toMillis() } catch (e: ArithmeticException) { Long.MAX_VALUE }
}

object Checks {
    /**
     * A negative value throws IllegalArgumentException; for example, checkNonNegative(-1,
     * "interval") gives "interval must not be negative: -1", while zero passes.
     */
    @JvmStatic fun checkNonNegative(value: Long, name: String) = require(value >= 0) { "$name must not be negative: $value" }

    /**
     * The message comes before the condition; a false condition throws IllegalStateException
     * carrying that message.
     */
    @JvmStatic fun checkState(message: String, condition: Boolean) = check(condition) { message }
}

object LocationProviders {
    /** The enabled provider that fits the accuracy, or null. */
    @JvmStatic fun selectProvider(accuracy: LocationRequestConfig.Accuracy, context: Context, locationManager: LocationManager): String? {
        val gps = LocationManager.GPS_PROVIDER
        val network = LocationManager.NETWORK_PROVIDER
        // Each list is in order of preference. HIGH tries GPS then network, and BALANCED and LOW
        // try the reverse, so with GPS off HIGH still yields network.
        val fitting = when (accuracy) {
            LocationRequestConfig.Accuracy.HIGH -> listOf(gps, network)
            LocationRequestConfig.Accuracy.BALANCED, LocationRequestConfig.Accuracy.LOW -> listOf(network, gps)
            LocationRequestConfig.Accuracy.PASSIVE -> listOf(LocationManager.PASSIVE_PROVIDER)
        }
        // Null when no fitting provider is enabled, for example PASSIVE while the passive provider
        // is off.
        return fitting.firstOrNull(locationManager::isProviderEnabled)
    }
}

interface LocationUpdateListener : LocationListener

class ProviderLocationListener(private val request: LocationProviderReceiver.ListenerRequest) : LocationUpdateListener {
    /**
     * No filtering happens: each fix reaches the callback of the request that owns this listener.
     */
    override fun onLocationChanged(location: Location) = request.callback.invoke(LocationEvent.Delivered(location))
}

fun interface LocationResultCallback {
    fun invoke(event: LocationEvent)
}

sealed interface LocationEvent {
    data class Error(val error: Throwable) : LocationEvent
    data class Delivered(val location: Location) : LocationEvent
}

object Outcome {
    class Failure(@JvmField val exception: Throwable)

    /**
     * Null for anything but a Failure, including null itself.
     */
    @JvmStatic fun exceptionOrNull(outcome: Any?) = (outcome as? Failure)?.exception
}

object ReceiverCompat {
    object Api33 {
        /** Exported, as PROVIDERS_CHANGED comes from the system. */
        @JvmStatic fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) =
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    }

    @JvmStatic fun receiverPermission(context: Context) = context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
}

object LocationManagerHelper {
    class ListenerTransport

    /** Transports kept for listeners that the platform can't take itself; this platform takes them all. */
    @JvmField val listeners = WeakHashMap<Any, WeakReference<ListenerTransport>>()

    /**
     * The minimum distance is 0, so only the interval in milliseconds spaces the updates.
     */
    @JvmStatic fun requestLocationUpdates(
        locationManager: LocationManager, provider: String, params: LocationRequestParams, listener: LocationListener, looper: Looper,
    ) = locationManager.requestLocationUpdates(provider, params.intervalMillis, 0f, listener, looper)
}
