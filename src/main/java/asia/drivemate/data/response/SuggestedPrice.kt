/*
 * Moshi model of a suggested daily and monthly price; _id and modelYear are nullable, while both
 * prices are non-null Doubles.
 */
package asia.drivemate.data.response

import com.squareup.moshi.Json

data class SuggestedPrice(
        @Json(name = "_id")
        val _id: String?,
        @Json(name = "modelYear")
        val modelYear: Int?,
        @Json(name = "dailyPrice")
        val dailyPrice: Double,
        @Json(name = "monthlyPrice")
        val monthlyPrice: Double
)
