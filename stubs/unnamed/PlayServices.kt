// Stand-in for the Google Play services location client, done against
// the device's own android LocationManager.
package unnamed

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.WorkSource
import android.provider.Settings
import com.google.android.gms.location.LocationRequest
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import kotlinx.coroutines.future.await

/** The providers that can serve a priority: 100 gps; 102 and 104 network or gps; 105 any. */
private fun fittingProviders(priority: Int, manager: LocationManager): List<String> = when (priority) {
    100 -> listOf(LocationManager.GPS_PROVIDER)
    102, 104 -> listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
    else -> manager.allProviders
}

@Suppress("UNUSED_PARAMETER")
class LocationSettingsRequest(@JvmField val requests: List<LocationRequest>, alwaysShow: Boolean, needBle: Boolean)

/** An API call: the remote call and its method code. */
class TaskApiCall(@JvmField val call: CheckSettingsCall?, @JvmField val methodKey: Int) {
    class Builder {
        @JvmField var remoteCall: CheckSettingsCall? = null
        @JvmField var methodKey = 0

        fun build() = TaskApiCall(remoteCall, methodKey)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}

/** The remote call that checks a location settings request: each priority needs an enabled provider. */
class CheckSettingsCall(private val settingsRequest: LocationSettingsRequest) {
    fun check(manager: LocationManager): Exception? {
        for (request in settingsRequest.requests) {
            val fitting = fittingProviders(request.priority, manager).filter { it in manager.allProviders }
            if (fitting.isEmpty()) return IllegalStateException("No location provider for priority ${request.priority}")
            if (fitting.none(manager::isProviderEnabled)) return ResolvableApiException()
        }
        return null
    }
}

class GmsApiClient(private val locationManager: LocationManager) {
    @Suppress("UNUSED_PARAMETER")
    fun doCall(type: Int, call: TaskApiCall): GmsTask<Void?> {
        val task = GmsTask<Void?>()
        val failure = call.call?.check(locationManager)
        if (failure == null) task.future.complete(null) else task.future.completeExceptionally(failure)
        return task
    }
}

/** The location settings are off: resolvable by the user in the system's settings screen. */
class ResolvableApiException : Exception("Location settings are off") {
    fun startResolutionForResult(activity: Activity, requestCode: Int) =
        activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
}

/** A task that completes once, with a value, an exception or a cancel. */
class GmsTask<T> {
    @JvmField val future = CompletableFuture<T>()

    fun addOnSuccessListener(executor: Executor, onSuccess: (T) -> Unit) {
        future.thenAcceptAsync({ onSuccess(it) }, executor)
    }

    fun addOnFailureListener(executor: Executor, onFailure: (Exception) -> Unit) {
        future.whenCompleteAsync({ _, e -> if (e is Exception && e !is CancellationException) onFailure(e) }, executor)
    }

    fun addOnCanceledListener(onCanceled: () -> Unit) {
        future.whenComplete { _, e -> if (e is CancellationException) onCanceled() }
    }

    suspend fun await(): T = future.await()
}

object TaskExecutors {
    /** Runs listeners at once. */
    @JvmField val DIRECT = Executor { it.run() }
}

class FusedLocationClient(private val locationManager: LocationManager) {
    /** The last known fix of an enabled provider that fits the request's priority. */
    fun getCurrentLocation(request: CurrentLocationRequest) = completed(
        fittingProviders(request.priority, locationManager)
            .filter(locationManager::isProviderEnabled)
            .firstNotNullOfOrNull(locationManager::getLastKnownLocation)
    )

    /** The newest last known fix of any provider. */
    val lastLocation: GmsTask<Location?>
        get() = completed(locationManager.allProviders.mapNotNull(locationManager::getLastKnownLocation).maxByOrNull { it.time })

    private fun completed(location: Location?) = GmsTask<Location?>().apply { future.complete(location) }
}

@Suppress("UNUSED_PARAMETER")
class CurrentLocationRequest(
    @JvmField val maxUpdateAgeMillis: Long,
    granularity: Int,
    @JvmField val priority: Int,
    @JvmField val durationMillis: Long,
    bypass: Boolean,
    throttleBehavior: Int,
    moduleId: String?,
    workSource: WorkSource,
    impersonation: Any?,
)

object LocationPriority {
    fun check(priority: Int) =
        require(priority == 100 || priority == 102 || priority == 104 || priority == 105) { "priority $priority must be a Priority constant" }
}

object Preconditions {
    fun checkArgument(message: String, condition: Boolean) = require(condition) { message }
}
