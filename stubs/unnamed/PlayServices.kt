// Stand-in for the Google Play services location client (called under its renamed names), done
// against the device's own android LocationManager.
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
class ms3(@JvmField val requests: List<LocationRequest>, alwaysShow: Boolean, needBle: Boolean)

/** An API call: the remote call and its method code. */
class kf6(@JvmField val call: hr7?, @JvmField val methodCode: Int) {
    class Builder {
        @JvmField var a: hr7? = null
        @JvmField var d = 0

        fun a() = kf6(a, d)
    }

    companion object {
        @JvmStatic fun a() = Builder()
    }
}

/** The remote call that checks a location settings request: each priority needs an enabled provider. */
class hr7(private val settingsRequest: ms3) {
    fun check(manager: LocationManager): Exception? {
        for (request in settingsRequest.requests) {
            val fitting = fittingProviders(request.priority, manager).filter { it in manager.allProviders }
            if (fitting.isEmpty()) return IllegalStateException("No location provider for priority ${request.priority}")
            if (fitting.none(manager::isProviderEnabled)) return lo5()
        }
        return null
    }
}

class GmsApiClient(private val locationManager: LocationManager) {
    @Suppress("UNUSED_PARAMETER")
    fun d(type: Int, call: kf6): GmsTask<Void?> {
        val task = GmsTask<Void?>()
        val failure = call.call?.check(locationManager)
        if (failure == null) task.future.complete(null) else task.future.completeExceptionally(failure)
        return task
    }
}

/** The location settings are off: resolvable by the user in the system's settings screen. */
class lo5 : Exception("Location settings are off") {
    fun a(activity: Activity, requestCode: Int) =
        activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
}

/** A task that completes once, with a value, an exception or a cancel. */
class GmsTask<T> {
    @JvmField val future = CompletableFuture<T>()

    fun h(executor: Executor, onSuccess: (T) -> Unit) {
        future.thenAcceptAsync({ onSuccess(it) }, executor)
    }

    fun f(executor: Executor, onFailure: (Exception) -> Unit) {
        future.whenCompleteAsync({ _, e -> if (e is Exception && e !is CancellationException) onFailure(e) }, executor)
    }

    fun a(onCanceled: () -> Unit) {
        future.whenComplete { _, e -> if (e is CancellationException) onCanceled() }
    }

    suspend fun await(): T = future.await()
}

object of6 {
    /** Runs listeners at once. */
    @JvmField val a = Executor { it.run() }
}

class FusedLocationClient(private val locationManager: LocationManager) {
    /** The last known fix of an enabled provider that fits the request's priority. */
    fun getCurrentLocation(request: l61) = completed(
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
class l61(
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

object fq5 {
    fun c(priority: Int) =
        require(priority == 100 || priority == 102 || priority == 104 || priority == 105) { "priority $priority must be a Priority constant" }
}

object gx4 {
    fun a(message: String, condition: Boolean) = require(condition) { message }
}
