package asia.drivemate.android.host

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's part: on a phone Play services answer the location settings check (here: location
 * on, SUCCESS); the Robolectric host has no Play services to answer it. LocationServices.SettingsApi
 * is Play services' zzbk. Registered for all tests in robolectric.properties, so the job tests keep one sandbox
 * (and one backend stand-in on port 443).
 */
@Implements(className = "com.google.android.gms.internal.location.zzbk")
class ShadowSettingsApi {
    @Implementation
    fun checkLocationSettings(client: GoogleApiClient, request: LocationSettingsRequest): PendingResult<LocationSettingsResult> =
        PendingResults.immediatePendingResult(LocationSettingsResult(Status.RESULT_SUCCESS))
}
