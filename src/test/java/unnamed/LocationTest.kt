/*
 * Tests the GMS location source and the provider-change receiver against Robolectric's shadow
 * location manager. The source reads playServices through a lambda, so a test can switch Play
 * services off midway. Helpers enable providers, build fixes with a chosen latitude and time, ask
 * for a current location at priority 102, and broadcast a provider change, idling the main looper
 * to deliver it. Receiver tests collect every callback event in one shared list.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.os.Looper
import android.provider.Settings
import java.time.Duration
import kotlin.time.Duration.Companion.microseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.*

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(LocationManager::class.java)!!
    private val providers = shadowOf(manager)
    private var playServices = true
    // The lambda reads the field on each call, so later assignments take effect without rebuilding
    // the source.
    private val source = GmsLocationSource(FusedLocationClient(manager), GmsApiClient(manager)) { playServices }
    private val events = mutableListOf<LocationEvent>()

    private fun enable(gps: Boolean, network: Boolean) {
        providers.setProviderEnabled(GPS_PROVIDER, gps)
        providers.setProviderEnabled(NETWORK_PROVIDER, network)
    }

    private fun fix(provider: String, latitude: Double, time: Long = 1) =
        Location(provider).apply { this.latitude = latitude; longitude = 2.0; accuracy = 3f; this.time = time }

    private fun current(duration: kotlin.time.Duration) = runBlocking { source.requestCurrentLocation(LocationRequestParams(102, duration)) }

    private fun providersChanged() {
        context.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        // Broadcasts reach registered receivers only once the main looper runs, so it is idled
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun config(accuracy: LocationRequestConfig.Accuracy, interval: Duration = Duration.ofSeconds(1)) =
        LocationRequestConfig(accuracy, interval, Duration.ZERO)

    @Test fun locationUpdatesAreReadyOrStartTheSettingsResolution() = runBlocking {
        enable(gps = false, network = true)
        assertEquals(LocationResult.Success(LocationState.Ready), source.requestLocationUpdates(Activity()))
        enable(gps = false, network = false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A set-up activity can start others, which lets the source open the location settings
        // screen for a result.
        assertEquals(LocationResult.Success(LocationState.ResolutionStarted), source.requestLocationUpdates(activity))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.action)
        assertEquals(1492, started.requestCode)
        // An activity that can't start anything makes the resolution throw.
        assertEquals(LocationResult.Success(LocationState.Failed), source.requestLocationUpdates(Activity()))
    }

    @Test fun locationUpdatesFailWithoutProviderOrPlayServices() = runBlocking {
        providers.removeProvider(GPS_PROVIDER)
        providers.removeProvider(NETWORK_PROVIDER)
        // Without providers the result is Failure; once Play services are off it becomes
        // NotSupported instead.
        assertEquals(LocationResult.Failure, source.requestLocationUpdates(Activity()))
        playServices = false
        assertEquals(LocationResult.NotSupported, source.requestLocationUpdates(Activity()))
    }

    @Test fun currentLocationIsTheFittingFixElseTheNewestKnown() {
        enable(gps = true, network = true)
        providers.setLastKnownLocation(GPS_PROVIDER, fix(GPS_PROVIDER, 5.0, time = 9))
        providers.setLastKnownLocation(NETWORK_PROVIDER, fix(NETWORK_PROVIDER, 1.0))
        assertEquals(LocationResult.Success(DeviceLocation(1.0, 2.0, 3f)), current(5.seconds))
        // A five-second request yields the network fix at latitude 1.0. A zero duration yields the
        // newest known fix, GPS with time 9 over network's 1.
        assertEquals(LocationResult.Success(DeviceLocation(5.0, 2.0, 3f)), current(kotlin.time.Duration.ZERO))
        enable(gps = true, network = false)
        providers.setLastKnownLocation(GPS_PROVIDER, null)
        // Even with network disabled and no GPS fix, the stored network fix is still expected.
        assertEquals(LocationResult.Success(DeviceLocation(1.0, 2.0, 3f)), current(5.seconds))
    }

    @Test fun currentLocationFailures() {
        assertEquals(LocationResult.Failure, current(5.seconds))
        // 500 microseconds is zero whole milliseconds, so the request is rejected with the message
        // checked next.
        val error = assertThrows(IllegalArgumentException::class.java) { current(500.microseconds) }
        assertEquals("durationMillis must be greater than 0", error.message)
        playServices = false
        assertEquals(LocationResult.NotSupported, current(5.seconds))
    }

    @Test fun sourceServiceTypeAndName() {
        assertTrue((source.createLocationSource() as LocationResult.Success).value is FusedLocationSource)
        assertEquals(LocationResult.Success(GmsServiceType::class.java), source.getLocationServiceType())
        // The request's own answer decides, true giving Success and false Failure, and this holds
        // even without Play services.
        assertEquals(LocationResult.Success(GmsServiceType::class.java), source.checkRequestSupport({ true }, "m"))
        assertEquals(LocationResult.Failure, source.checkRequestSupport({ false }, "m"))
        assertEquals("GMS", source.getName())
        playServices = false
        assertEquals(LocationResult.NotSupported, source.createLocationSource())
        // Without Play services the source cannot be created, yet the service type lookup answers
        // Failure rather than NotSupported.
        assertEquals(LocationResult.Failure, source.getLocationServiceType())
        assertEquals(LocationResult.Success(GmsServiceType::class.java), source.checkRequestSupport({ true }, "m"))
    }

    @Test fun receiverDeliversFixesUntilStopped() {
        enable(gps = true, network = true)
        val receiver = LocationProviderReceiver(context, manager)
        assertTrue(receiver.start(config(LocationRequestConfig.Accuracy.HIGH), events::add))
        assertTrue(receiver.isStarted() && receiver.isReceivingUpdates())
        // HIGH picks GPS first, and the one-second interval reaches the manager as 1000 ms.
        assertEquals(1000L, providers.getLegacyLocationRequests(GPS_PROVIDER).single().intervalMillis)
        val gpsFix = fix(GPS_PROVIDER, 7.0)
        providers.simulateLocation(gpsFix)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(LocationEvent.Delivered(gpsFix)), events)
        receiver.stop()
        assertFalse(receiver.isStarted() || receiver.isReceivingUpdates())
        // stop must drop the GPS listener and unregister the receiver from the context.
        assertTrue(providers.getLocationUpdateListeners(GPS_PROVIDER).isEmpty())
        assertFalse(shadowOf(context).registeredReceivers.any { it.broadcastReceiver === receiver })
    }

    @Test fun receiverFollowsProviderChanges() {
        enable(gps = false, network = false)
        val receiver = LocationProviderReceiver(context, manager)
        // With no provider, start returns false, yet the receiver counts as started and waits for
        // a provider to appear.
        assertFalse(receiver.start(config(LocationRequestConfig.Accuracy.HIGH), events::add))
        assertTrue(receiver.isStarted() && !receiver.isReceivingUpdates())
        enable(gps = true, network = false)
        providersChanged()
        val session = receiver.activeSession
        assertEquals(GPS_PROVIDER, session.provider)
        providersChanged()
        // A change that leaves the same provider enabled keeps the existing session object.
        assertSame(session, receiver.activeSession)
        enable(gps = false, network = true)
        providersChanged()
        assertEquals(NETWORK_PROVIDER, receiver.activeSession.provider)
        val networkFix = fix(NETWORK_PROVIDER, 8.0)
        providers.simulateLocation(networkFix)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(LocationEvent.Delivered(networkFix)), events)
    }

    @Test fun failedRequestOnProviderChangeReachesTheCallback() {
        enable(gps = false, network = false)
        val receiver = LocationProviderReceiver(context, manager)
        // A negative interval is accepted while no provider is enabled; the error only surfaces
        // once network appears.
        assertFalse(receiver.start(config(LocationRequestConfig.Accuracy.BALANCED, Duration.ofSeconds(-1)), events::add))
        enable(gps = false, network = true)
        providersChanged()
        // Every event must be an Error wrapping IllegalArgumentException, and no updates may flow
        // afterwards.
        assertTrue(events.isNotEmpty() && events.all { (it as LocationEvent.Error).error is IllegalArgumentException })
        assertFalse(receiver.isReceivingUpdates())
    }
}
