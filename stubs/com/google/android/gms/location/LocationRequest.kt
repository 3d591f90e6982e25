// Stand-in for Google Play services' LocationRequest: keeps the priority that the settings check reads.
package com.google.android.gms.location

import android.os.WorkSource

@Suppress("UNUSED_PARAMETER")
class LocationRequest(
    @JvmField val priority: Int,
    intervalMillis: Long,
    minUpdateIntervalMillis: Long,
    maxUpdateDelayMillis: Long,
    durationMillis: Long,
    expirationRealtimeMillis: Long,
    maxUpdates: Int,
    minUpdateDistanceMeters: Float,
    waitForAccurateLocation: Boolean,
    maxUpdateAgeMillis: Long,
    granularity: Int,
    throttleBehavior: Int,
    moduleId: String?,
    bypass: Boolean,
    workSource: WorkSource,
    impersonation: Any?,
)
