/*
 * Moshi model of a tax line with a name, a whole-number percentage and an amount; taxId is
 * nullable and defaults to null.
 */
package asia.drivemate.data.response

import com.squareup.moshi.Json

data class TaxInfo(
        @Json(name = "taxId")
        val id: String? = null,
        @Json(name = "taxName")
        val name: String,
        @Json(name = "taxPercentage")
        val taxPercentage: Int,
        @Json(name = "taxValue")
        val value: Double
)
