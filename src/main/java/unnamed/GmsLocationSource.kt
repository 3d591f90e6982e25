/*
 * Provides location through the fused location client and an API client, behind LocationSource.
 * Every entry point except checkRequestSupport first asks playServicesAvailable and returns early
 * when it reports false. requestLocationUpdates sends a single settings request and suspends until
 * its task finishes, then maps the outcome to a LocationState. requestCurrentLocation tries a
 * fresh fix and falls back to the last known location. The class keeps no mutable state, so each
 * call stands alone.
 */
package unnamed

import android.app.Activity
import android.location.Location
import android.os.WorkSource
import com.google.android.gms.location.LocationRequest
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration
import kotlinx.coroutines.suspendCancellableCoroutine

/** Use of gms location APIs. */
class GmsLocationSource(
    private val fusedLocationClient: FusedLocationClient,
    private val gmsApiClient: GmsApiClient,
    private val playServicesAvailable: () -> Boolean,
) : LocationSource {

    override suspend fun requestLocationUpdates(
        activity: Activity
    ): LocationResult<LocationState> {
        // Unavailable services return before any request object is built or any remote call is
        // made.
        if (!playServicesAvailable()) return LocationResult.NotSupported
        val locationRequests = ArrayList<LocationRequest>()
        // Checks the same priority value that the LocationRequest below is built with.
        LocationPriority.check(102)
        locationRequests.add(
            LocationRequest(
                102, 1000L, 1000L, 1000L, Long.MAX_VALUE, Long.MAX_VALUE,
                Int.MAX_VALUE, 0.0f, true, 1000L, 0, 0, null, false, WorkSource(null), null
            )
        )
        val locationSettingsRequest = LocationSettingsRequest(locationRequests, true, false)
        // Other exceptions return Failure at once. A CancellationException, including one raised
        // by the task's canceled listener, is rethrown so that cancellation propagates instead of
        // becoming a result.
        val resultState: LocationState = try {
            // Bridges the callback task into the coroutine. Success resumes with Ready, failure
            // rethrows the task's exception into the catch below, and task cancellation cancels
            // the continuation.
            suspendCancellableCoroutine<LocationState.Ready> { continuation ->
                val apiCall = TaskApiCall.builder()
                apiCall.remoteCall = CheckSettingsCall(locationSettingsRequest)
                apiCall.methodKey = 2426
                val settingsTask = gmsApiClient.doCall(0, apiCall.build())
                // The success and failure listeners run on TaskExecutors.DIRECT, while the
                // canceled listener is registered without an executor.
                settingsTask.addOnSuccessListener(TaskExecutors.DIRECT) {
                    continuation.resume(LocationState.Ready)
                }
                settingsTask.addOnFailureListener(TaskExecutors.DIRECT) {
                    continuation.resumeWithException(it)
                }
                settingsTask.addOnCanceledListener {
                    continuation.cancel()
                }
            }
        } catch (ex: Throwable) {
            // Only a ResolvableApiException counts as a non-fatal outcome; starting its resolution with
            // request code 1492 yields ResolutionStarted, and a throw there yields Failed.
            when (ex) {
                is ResolvableApiException -> ex.runCatching {
                    startResolutionForResult(activity, 1492)
                }
                    .map { LocationState.ResolutionStarted }
                    .getOrElse { LocationState.Failed }
                is CancellationException -> throw ex
                else -> return LocationResult.Failure
            }
        }
        // resultState is Ready, ResolutionStarted or Failed here, and all three are wrapped in
        // Success. A failed resolution start therefore still reports Success at this level.
        return LocationResult.Success(resultState)
    }

    override suspend fun requestCurrentLocation(
        request: LocationRequestParams
    ): LocationResult<DeviceLocation> {
        if (!playServicesAvailable()) return LocationResult.NotSupported
        var location: Location? = null
        // A zero or negative duration skips the fresh fix and reads only the last known location.
        if (request.duration > Duration.ZERO) {
            val priority = toGmsPriority(request.priority)
            LocationPriority.check(priority)
            // inWholeMilliseconds truncates, so a positive duration of 500 microseconds becomes 0
            // and fails the check below.
            val durationMillis = request.duration.inWholeMilliseconds
            Preconditions.checkArgument("durationMillis must be greater than 0", durationMillis > 0L)
            val maxUpdateAgeMillis = request.maxUpdateAge.inWholeMilliseconds
            Preconditions.checkArgument("maxUpdateAgeMillis must be greater than or equal to 0", maxUpdateAgeMillis >= 0L)
            location = fusedLocationClient
                .getCurrentLocation(
                    CurrentLocationRequest(maxUpdateAgeMillis, 0, priority, durationMillis, false, 0, null, WorkSource(null), null)
                )
                .await()
        }
        if (location != null) return LocationResult.Success(location.toDeviceLocation())
        // Reached when the fresh fix was skipped or came back null. A null last location yields
        // Failure.
        location = fusedLocationClient.lastLocation.await()
        return if (location != null) LocationResult.Success(location.toDeviceLocation())
        else LocationResult.Failure
    }

    /**
     * Availability is checked only once, when the provider is created, and the provider shares
     * this fusedLocationClient.
     */
    override fun createLocationSource(): LocationResult<LocationUpdatesProvider> {
        if (!playServicesAvailable()) return LocationResult.NotSupported
        return LocationResult.Success(
            FusedLocationSource(fusedLocationClient))
    }

    override fun checkRequestSupport(
        request: ServiceRequest,
        method: String
    ): LocationResult<Class<out LocationServiceType>> {
        // Depends only on request.isSupported() and does not consult playServicesAvailable.
        return if (!request.isSupported()) {
            LocationResult.Failure
        } else LocationResult.Success(GmsServiceType::class.java)
    }

    override fun getLocationServiceType(): LocationResult<Class<out LocationServiceType>> {
        // Here unavailability yields Failure, where the other methods return NotSupported.
        if (!playServicesAvailable()) return LocationResult.Failure
        return LocationResult.Success(GmsServiceType::class.java)
    }

    override fun getName(): String? = "GMS"
}
