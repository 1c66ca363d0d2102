/*
 * Mutable Gson payload holding one nullable language string.
 */
package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

/**
 * mLanguage is written under the JSON key language.
 */
data class UpdateProfileLanguageRequest(
    @SerializedName("language")
    var mLanguage: String? = null
)
