/*
 * Holds one order invoice as read from JSON with Moshi, where each constructor parameter's Json
 * annotation names the key that fills it. It carries the trip pricing inputs, the commission, tax
 * and VAT split of the owner's earning, the discounts, the insurance and the final total. The
 * class does no arithmetic itself, so these amounts agree only as far as the payload that filled
 * them.
 */
package asia.drivemate.data.response.order

import asia.drivemate.data.response.TaxInfo
import com.squareup.moshi.Json

/**
 * JSON keys are matched exactly as written, so the platformComission spelling and the rewardDisc
 * key behind totalAppliedDiscount must not change. Fields with defaults or nullable types are
 * meant for keys the payload may leave out.
 */
data class Invoice(
    @param:Json(name = "_id")
    val _id: String,
    @param:Json(name = "_assetId")
    val _assetId: String,
    @param:Json(name = "rewardPointsApplied")
    val rewardPointsApplied: Double,
    @param:Json(name = "rewardPointRate")
    val rewardPointRate: Double,
    @param:Json(name = "pricePerDay")
    val pricePerDay: Double,
    @param:Json(name = "tripDays")
    val tripDays: Double,
    @param:Json(name = "discountPercentage")
    val discountPercentage: Double?,
    @param:Json(name = "taxOnOwnerEarning")
    val taxOnOwnerEarning: Double,
    @param:Json(name = "platformComission")
    val platformComission: Double,
    @param:Json(name = "ownerEarning")
    val ownerEarning: Double,
    @param:Json(name = "platformComissionPct")
    val platformComissionPct: Double,
    @param:Json(name = "taxOnOwnerEarningPct")
    val taxOnOwnerEarningPct: Double,
    @param:Json(name = "tripAmount")
    val tripAmount: Double,
    @param:Json(name = "discount")
    val discount: Double?,
    @param:Json(name = "deposit")
    val deposit: Double,
    @param:Json(name = "taxInfo")
    val taxInfo: List<TaxInfo>,
    @param:Json(name = "totalPrice")
    val totalPrice: Double,
    @param:Json(name = "insurancePerDay")
    val insurancePerDay: Double = 0.0,
    @param:Json(name = "isInsuranceIncluded")
    val isInsuranceIncluded: Boolean?,
    @param:Json(name = "totalInsurance")
    val totalInsurance: Double = 0.0,
    @param:Json(name = "_quotationId")
    val _quotationId: String?,
    @param:Json(name = "invoiceStatus")
    val invoiceStatus: Int?,
    @param:Json(name = "vatOnOwnerEarningPct")
    val vatOnOwnerEarningPct: Double = 0.0,
    @param:Json(name = "vatOnOwnerEarning")
    val vatOnOwnerEarning: Double = 0.0,
    @param:Json(name = "rewardDisc")
    val totalAppliedDiscount: Double? = 0.0,
    @param:Json(name = "promoDiscount")
    val promoDiscount: Double? = 0.0,
    @param:Json(name = "platformDiscount")
    val platformDiscount: Double? = 0.0,
    @param:Json(name = "__v")
    val __v: Int
)
