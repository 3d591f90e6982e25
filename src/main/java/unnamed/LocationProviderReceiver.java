/*
 * Feeds location updates from a single provider, picked by the requested accuracy, and listens for
 * the PROVIDERS_CHANGED broadcast so it can move to a better provider. start records the request,
 * registers a listener and then the receiver. onReceive picks the provider again and re-registers
 * only if the choice changed. stop undoes both steps. activeRequest is non-null exactly while the
 * receiver is registered, and activeSession while a listener is registered. The synchronized
 * methods guard both fields.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Build;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.WeakHashMap;

import kotlin.NoWhenBranchMatchedException;

public final class LocationProviderReceiver extends BroadcastReceiver implements LocationUpdater {
   public final Context context;
   public final LocationManager locationManager;
   public LocationProviderReceiver.ActiveSession activeSession;
   public LocationProviderReceiver.ListenerRequest activeRequest;

   public LocationProviderReceiver(Context context, LocationManager locationManager) {
      super();
      // getClass() throws a NullPointerException early if the manager is null.
      locationManager.getClass();
      this.context = context;
      this.locationManager = locationManager;
   }

   @Override
   public final synchronized boolean isStarted() {
      // Stays true after a start that found no provider, because the receiver is still listening.
      return this.activeRequest != null;
   }

   @Override
   public final synchronized boolean isReceivingUpdates() {
      return this.activeSession != null;
   }

   @Override
   public final synchronized void stop() {
      this.removeLocationUpdates();
      // Unregistering a receiver that is not registered throws, so this only happens while
      // activeRequest shows it is registered.
      if (this.activeRequest != null) {
         this.activeRequest = null;
         this.context.unregisterReceiver(this);
      }

   }

   @Override
   public final synchronized boolean start(LocationRequestConfig config, LocationResultCallback callback) {
      config.getClass();
      // A restart first drops the earlier registration so the receiver is not registered twice
      // below.
      if (this.activeRequest != null) {
         this.activeRequest = null;
         this.context.unregisterReceiver(this);
      }

      this.removeLocationUpdates();
      // A null provider means no updates for now. The receiver is still registered so a later
      // provider change can start them, and start returns false.
      String provider = LocationProviders.selectProvider(config.accuracy, this.context, this.locationManager);
      LocationProviderReceiver.ListenerRequest request = new LocationProviderReceiver.ListenerRequest(config, callback);
      LocationUpdateListener listener;
      if (provider != null) {
         // Failures are not sent to the callback here; the false return reports them instead.
         listener = this.requestLocationUpdates(request, provider, false);
      } else {
         listener = null;
      }

      if (listener != null) {
         this.activeSession = new LocationProviderReceiver.ActiveSession(listener, provider);
      }

      Context receiverContext = this.context;
      IntentFilter filter = new IntentFilter("android.location.PROVIDERS_CHANGED");
      int sdkVersion = Build.VERSION.SDK_INT;
      if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
         ReceiverCompat.Api33.registerReceiver(receiverContext, this, filter);
      } else if (sdkVersion >= Build.VERSION_CODES.O) {
         // Before API 33 the receiver is registered with a permission from ReceiverCompat and a
         // null handler, so broadcasts arrive on the main thread.
         receiverContext.registerReceiver(this, filter, ReceiverCompat.receiverPermission(receiverContext), null);
      } else {
         receiverContext.registerReceiver(this, filter, ReceiverCompat.receiverPermission(receiverContext), null);
      }

      // Set last, once the receiver is registered, so isStarted and stop see a consistent state.
      this.activeRequest = request;
      return listener != null;
   }

   public final void removeLocationUpdates() {
      LocationProviderReceiver.ActiveSession session = this.activeSession;
      if (session != null) {
         // Not synchronized itself; start, stop and onReceive call it while holding the monitor.
         // The session is cleared first so isReceivingUpdates reports false.
         this.activeSession = null;
         LocationManager manager = this.locationManager;
         LocationUpdateListener listener = session.client;
         WeakHashMap<Object, WeakReference<LocationManagerHelper.ListenerTransport>> listeners = LocationManagerHelper.listeners;
         synchronized (listeners) {
            for (WeakReference<LocationManagerHelper.ListenerTransport> reference : listeners.values()) {
               // any transport still registered ends in a NullPointerException
               if (reference.get() != null) {
                  throw null;
               }
            }
         }
         manager.removeUpdates(listener);
      }

   }

   /**
    * Any Throwable raised while building or registering the request becomes an Outcome.Failure.
    * The caller gets the listener on success and null on failure, and the callback hears of the
    * error only when reportErrors is set.
    */
   public final LocationUpdateListener requestLocationUpdates(LocationProviderReceiver.ListenerRequest request, String provider, boolean reportErrors) {
      Object outcome;
      try {
         LocationRequestConfig config = request.request;
         long intervalMillis = Durations.toMillis(config.interval);
         Checks.checkNonNegative(intervalMillis, "intervalMillis");
         int ordinal = config.accuracy.ordinal();
         int quality;
         // Accuracy ordinal 0 maps to high accuracy, 1 to balanced, and 2 or 3 to low power; any
         // other ordinal throws, and the catch below turns that into a failure.
         if (ordinal != 0) {
            if (ordinal != 1) {
               if (ordinal != 2 && ordinal != 3) {
                  throw new NoWhenBranchMatchedException();
               }

               quality = LocationRequest.QUALITY_LOW_POWER;
            } else {
               quality = LocationRequest.QUALITY_BALANCED_POWER_ACCURACY;
            }
         } else {
            quality = LocationRequest.QUALITY_HIGH_ACCURACY;
         }

         boolean validQuality = quality == LocationRequest.QUALITY_LOW_POWER
               || quality == LocationRequest.QUALITY_BALANCED_POWER_ACCURACY || quality == LocationRequest.QUALITY_HIGH_ACCURACY;
         Object[] qualityArgs = new Object[]{quality};
         if (!validQuality) {
            throw new IllegalArgumentException(String.format("quality must be a defined QUALITY constant, not %d", qualityArgs));
         }

         long maxUpdateDelayMillis = Durations.toMillis(config.maxUpdateDelay);
         Checks.checkNonNegative(maxUpdateDelayMillis, "maxUpdateDelayMillis");
         Checks.checkState("passive location requests must have an explicit minimum update interval", intervalMillis != Long.MAX_VALUE);
         // After the non-negative check, Math.min(-1L, intervalMillis) is always -1; for example,
         // an interval of 5000 ms gives -1.
         LocationRequestParams params = new LocationRequestParams(intervalMillis, quality, Long.MAX_VALUE, Integer.MAX_VALUE, Math.min(-1L, intervalMillis), maxUpdateDelayMillis);
         ProviderLocationListener listener = new ProviderLocationListener(request);
         outcome = listener;
         // Updates are delivered on the main looper.
         LocationManagerHelper.requestLocationUpdates(this.locationManager, provider, params, listener, Looper.getMainLooper());
      } catch (Throwable e) {
         outcome = new Outcome.Failure(e);
      }

      Throwable error = Outcome.exceptionOrNull(outcome);
      if (error != null && reportErrors) {
         request.callback.invoke(new LocationEvent.Error(error));
      }

      return (LocationUpdateListener)(outcome instanceof Outcome.Failure ? null : outcome);
   }

   @Override
   public final synchronized void onReceive(Context context, Intent intent) {
      LocationProviderReceiver.ListenerRequest request = this.activeRequest;
      if (request != null) {
         LocationProviderReceiver.ActiveSession session = this.activeSession;
         String provider = LocationProviders.selectProvider(request.request.accuracy, this.context, this.locationManager);
         // If the same provider is still the choice and a listener is active, the broadcast
         // changes nothing. For example, a session on provider A with A still selected returns
         // here, while a switch to B removes A's listener and requests B.
         if (session != null && Objects.equals(session.provider, provider)) {
            return;
         }

         this.removeLocationUpdates();
         LocationUpdateListener listener;
         if (provider != null) {
            // Here the callback does hear of failures, because no caller receives a return value
            // to check.
            listener = this.requestLocationUpdates(request, provider, true);
         } else {
            listener = null;
         }

         if (listener != null) {
            this.activeSession = new LocationProviderReceiver.ActiveSession(listener, provider);
         }
      }

   }

   public static final class ActiveSession {
      public final LocationUpdateListener client;
      public final String provider;

      public ActiveSession(LocationUpdateListener client, String provider) {
         // The provider must be non-null; onReceive compares it with the freshly selected one.
         provider.getClass();
         this.client = client;
         this.provider = provider;
      }
   }

   public static final class ListenerRequest {
      public final LocationRequestConfig request;
      public final LocationResultCallback callback;

      public ListenerRequest(LocationRequestConfig request, LocationResultCallback callback) {
         // The config must be non-null; its accuracy is read on every provider change.
         request.getClass();
         this.request = request;
         this.callback = callback;
      }
   }
}
