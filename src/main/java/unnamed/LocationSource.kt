/*
 * Defines a location source whose calls each answer with one of three results: not supported,
 * failure, or success carrying a value. Request parameters come either as Kotlin durations or as
 * raw milliseconds, which the secondary constructor converts through durationOf. Platform
 * locations are reduced to latitude, longitude and accuracy, and service types are passed around
 * as classes such as GmsServiceType.
 */
package unnamed

import android.app.Activity
import android.location.Location
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

interface LocationSource {
    suspend fun requestLocationUpdates(activity: Activity): LocationResult<LocationState>

    suspend fun requestCurrentLocation(request: LocationRequestParams): LocationResult<DeviceLocation>

    fun createLocationSource(): LocationResult<LocationUpdatesProvider>

    fun checkRequestSupport(request: ServiceRequest, method: String): LocationResult<Class<out LocationServiceType>>

    fun getLocationServiceType(): LocationResult<Class<out LocationServiceType>>

    fun getName(): String?
}

/**
 * Covariant T lets the two objects, typed with Nothing, serve as a result of any type.
 */
sealed interface LocationResult<out T> {
    data object NotSupported : LocationResult<Nothing>
    data object Failure : LocationResult<Nothing>
    data class Success<out T>(val value: T) : LocationResult<T>
}

sealed interface LocationState {
    data object Ready : LocationState
    data object ResolutionStarted : LocationState
    data object Failed : LocationState
}

/** A location request: its priority (the quality), how long to wait for a fix, and the oldest fix to take. */
class LocationRequestParams(
    val priority: Int,
    val duration: Duration,
    val maxUpdateAge: Duration = Duration.ZERO,
    @JvmField val intervalMillis: Long = 0,
) {
    /** The values in milliseconds; Long.MAX_VALUE is an infinite duration. */
    @JvmOverloads constructor(
        intervalMillis: Long,
        quality: Int,
        durationMillis: Long,
        maxUpdates: Int,
        minUpdateIntervalMillis: Long,
        maxUpdateDelayMillis: Long,
        maxUpdateAgeMillis: Long = 0,
    ) : this(quality, durationOf(durationMillis), durationOf(maxUpdateAgeMillis), intervalMillis)
}

/**
 * For example, 5000 becomes five seconds and 0 becomes zero; negatives convert to negative
 * durations.
 */
private fun durationOf(millis: Long) = if (millis == Long.MAX_VALUE) Duration.INFINITE else millis.milliseconds

/** The Play services priority of a request quality: anything but 100, 102 and 104 is passive. */
fun toGmsPriority(quality: Int) = if (quality == 100 || quality == 102 || quality == 104) quality else 105

data class DeviceLocation(val latitude: Double, val longitude: Double, val accuracy: Float)

/**
 * Altitude, time, provider and the other fields of the fix are dropped.
 */
fun Location.toDeviceLocation() = DeviceLocation(latitude, longitude, accuracy)

interface LocationUpdatesProvider

class FusedLocationSource(private val fusedLocationClient: FusedLocationClient) : LocationUpdatesProvider

/**
 * The tests expect checkRequestSupport to answer Failure when this returns false.
 */
fun interface ServiceRequest {
    fun isSupported(): Boolean
}

interface LocationServiceType

class GmsServiceType : LocationServiceType
