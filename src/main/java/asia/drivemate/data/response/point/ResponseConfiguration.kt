/*
 * Generic wrapper reading the configuration JSON field into the type given by its parameter.
 */
package asia.drivemate.data.response.point

import com.squareup.moshi.Json

/**
 * ResponsePointCalculation here is a type parameter and not the class of that name.
 */
data class ResponseConfiguration<ResponsePointCalculation>(
    @Json(name = "configuration") val configuration: ResponsePointCalculation
)
