/*
 * Stores four string values as shared preferences through Kotpref property delegates, read and
 * written like plain fields.
 */
package asia.drivemate.android.utils

import com.chibatching.kotpref.KotprefModel

object SearchInfo : KotprefModel(){
    var typeItems by stringPref()
    var featureItems by stringPref()
    var colorItems by stringPref()
    var brandItems by stringPref()
}
