/*
 * Sends an app version string and returns, as an Observable, a Response wrapping
 * AppVersionResponse.
 */
package asia.drivemate.android.service.source.base

import asia.drivemate.android.service.model.AppVersionResponse
import asia.drivemate.android.service.response.Response

import io.reactivex.Observable

interface VersionDataSource {
    fun checkVersion(version: String): Observable<Response<AppVersionResponse>>
}
