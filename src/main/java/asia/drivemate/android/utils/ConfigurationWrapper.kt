package asia.drivemate.android.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Builds contexts whose resources use a chosen language, for attachBaseContext.
 */
object ConfigurationWrapper {

    /**
     * The given context is left as it is; only the returned context resolves resources in locale.
     */
    fun wrapLocale(context: Context, locale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
