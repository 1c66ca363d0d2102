/*
 * Fetches the owner and superhost dashboards through the authenticated API for a given language
 * code.
 */
package asia.drivemate.android.screens.ownerdashbaord

import asia.drivemate.data.api.DriveMateAuthenticatedAPI
import asia.drivemate.data.response.dashboards.OwnerDashboard
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class OwnerDashboardRepository @Inject constructor(
        private val api: DriveMateAuthenticatedAPI
) {
    /**
     * Both methods follow one pattern: the request runs on the IO scheduler and its result or
     * error arrives on the main thread. Because a Single is lazy, nothing is sent until something
     * subscribes.
     */
    fun getOwnerDashboard(languageCode: String): Single<OwnerDashboard> {
        return api.getOwnerDashboard(languageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSuperHostDashboard(languageCode: String): Single<OwnerDashboard> {
        return api.getSuperHostDashboard(languageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
