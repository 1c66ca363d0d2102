/*
 * Names the kinds of document the app handles, and sets the lowercase snake_case string Moshi
 * reads and writes for each.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class DocumentType {
    @Json(name = "gov_id")
    GOV_ID,
    @Json(name = "driver_license")
    DRIVER_LICENSE,
    @Json(name = "payroll")
    PAYROLL,
    @Json(name = "face_with_id")
    FACE_WITH_ID,
    @Json(name = "car_act")
    CAR_ACT,
    @Json(name = "car_license")
    CAR_LICENSE,
    @Json(name = "")
    OTHER
}
