/*
 * Moshi binds a JSON object holding one member's profile fields and an access token to this
 * immutable value, mapping each snake_case key to a Kotlin property.
 */
package asia.drivemate.data.response.register

import asia.drivemate.data.entities.Gender
import com.squareup.moshi.Json
import org.threeten.bp.LocalDate

/**
 * Only telNo is nullable, so a missing or null value for any other key makes parsing fail;
 * birthday needs a LocalDate adapter registered with Moshi.
 */
data class RegisterResponse(
    @Json(name = "username") val username: String,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    @Json(name = "email") val email: String,
    @Json(name = "birthday") val birthday: LocalDate,
    @Json(name = "sex") val sex: Gender,
    @Json(name = "about_me") val aboutMe: String,
    @Json(name = "work") val work: String,
    @Json(name = "lives") val lives: String,
    @Json(name = "telephone_numbers") val telNo: String?,
    @Json(name = "access_token") val accessToken: String
)
