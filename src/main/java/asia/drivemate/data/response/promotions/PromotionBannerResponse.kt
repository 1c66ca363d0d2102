/*
 * Describes one promotion banner, with every field nullable so that keys missing from the JSON
 * become null.
 */
package asia.drivemate.data.response.promotions

import com.squareup.moshi.Json

/**
 * Keys mix snake_case (_id, expiry_date, alt_text) and camelCase (updatedAt, createdAt), and the
 * Json names map both onto camelCase properties; dates stay raw strings and are not parsed here.
 */
data class PromotionBannerResponse(

    @param:Json(name = "_id")
    val id: String?,

    @param:Json(name = "name")
    val name: String?,

    @param:Json(name = "image")
    val image: String?,

    @param:Json(name = "priority")
    val priority: Int?,

    @param:Json(name = "status")
    val status: String?,

    @param:Json(name = "expiry_date")
    val expiryDate: String?,

    @param:Json(name = "updatedAt")
    val updatedAt: String?,

    @param:Json(name = "createdAt")
    val createdAt: String?,

    @param:Json(name = "alt_text")
    val altText: String?,

    @param:Json(name = "path")
    val path: String?
)
