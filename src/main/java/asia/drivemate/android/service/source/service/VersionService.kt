/*
 * Sends a version id to the Android version-check path and emits the reply body as a String.
 */
package asia.drivemate.android.service.source.service

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path

interface VersionService {
    @GET("tenants/configs/check-android-app-version/{versionID}")
    fun getAppUpdatingStatus(@Path("versionID") versionID: String): Observable<String>
}
