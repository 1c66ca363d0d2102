/*
 * Holds one parsed JSON document configuration: four code and display-name pairs (provider
 * business party, provider customer type, rental category, owner type), and under "docs" the list
 * of DocumentsResponse entries in DocumentsResponse.kt.
 */
package asia.drivemate.data.response.documents

import com.squareup.moshi.Json

/**
 * Every property is nullable, so a JSON null for any field, docs included, parses as null and
 * callers must check it. Timestamps stay unparsed strings.
 */
data class DocumentConfigurableResponse(
    @Json(name = "providerBusinessPartyCode")
    val providerBusinessPartyCode: String?,

    @Json(name = "providerBusinessPartyDisplayName")
    val providerBusinessPartyDisplayName: String?,

    @Json(name = "providerCustomerTypeCode")
    val providerCustomerTypeCode: String?,

    @Json(name = "providerCustomerTypeDisplayName")
    val providerCustomerTypeDisplayName: String?,

    @Json(name = "rentalCategoryCode")
    val rentalCategoryCode: String?,

    @Json(name = "rentalCategoryDisplayName")
    val rentalCategoryDisplayName: String?,

    @Json(name = "ownerTypeCode")
    val ownerTypeCode: String?,

    @Json(name = "ownerTypeDisplayName")
    val ownerTypeDisplayName: String?,

    @Json(name = "docs")
    val docs: List<DocumentsResponse>?,

    @Json(name = "createdAt")
    val createdAt: String?,

    @Json(name = "updatedAt")
    val updatedAt: String?
)
