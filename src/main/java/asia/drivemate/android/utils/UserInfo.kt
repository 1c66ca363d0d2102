/*
 * Keeps the user's tokens, profile, document flags, app settings and service keys in one
 * process-wide object. Each property reads and writes a preference through a Kotpref delegate, so
 * values survive restarts and callers simply get or set them.
 */
package asia.drivemate.android.utils

import android.annotation.SuppressLint
import com.chibatching.kotpref.KotprefModel
import java.util.Date

/**
 * The lint suppression covers the context reference that KotprefModel holds inside this static
 * object.
 */
@SuppressLint("StaticFieldLeak")
object UserInfo : KotprefModel() {
    var refreshToken by stringPref()
    var accessToken by stringPref()
    var firstname by stringPref()
    var lastname by stringPref("")
    var profileImage by stringPref()
    var memberID by stringPref()
    var userType by stringPref("")
    var ownerTypeCode by stringPref("")
    var ownerTypeDisplayName by stringPref("")
    var registeredOneSignal by booleanPref(false)
    var playerID by stringPref()
    var languageLocale by stringPref("en")
    /**
     * The default is computed once, when the object is first created, so until a value is stored,
     * reads return that process's start-up time.
     */
    var installDate by longPref(Date().time)
    var launchTimes by intPref()

    var documentCitizenID by booleanPref(false)
    var documentDriverLicense by booleanPref(false)
    var documentIDConfirm by booleanPref(false)
    var documentPayroll by booleanPref(false)
    /**
     * Like installDate, this falls back to the object's creation time until a value is stored.
     */
    var remindDate by longPref(Date().time)
    var shouldShowDialog by booleanPref(true)

    var applicationMode by intPref(0)

    var isGuestSignUp by booleanPref(false)
    var emailAddress by stringPref("")

    var azureBaseUrl by stringPref("")
    var pusherKey by stringPref("")
    var pusherClusterAPI by stringPref("")
    var omiseKey by stringPref("")
    var googleAPIKey by stringPref("")
    var baseURL by stringPref("https://")

    var baseFiltersURL by stringPref("https://")

    var is3DsEnabled by booleanPref(false)

    var daysForCar by intPref(3)
    var daysForCarDriver by intPref(1)

}
