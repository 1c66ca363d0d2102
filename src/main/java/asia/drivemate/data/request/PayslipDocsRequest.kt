package asia.drivemate.data.request

import com.squareup.moshi.Json

/**
 * Sends PickupAndReturnDocument entries under the JSON key payslipDocs, not carPickupDocs.
 */
data class PayslipDocsRequest (
    @Json(name = "payslipDocs")
    val carPickupDocs: List<PickupAndReturnDocument>
)
