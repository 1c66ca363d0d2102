package asia.drivemate.data

/**
 * A base URL handed to Retrofit through Dagger; it must end in "/".
 */
data class ServerURL(val url: String)
