/*
 * Pairs a language code with the city name written in that language.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class CityTranslatedName (@SerializedName("languageCode") val languageCode : String,
                               @SerializedName("name") val name : String)
