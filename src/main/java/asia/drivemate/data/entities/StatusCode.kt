/*
 * Lists the approval states of a listing under their Moshi JSON names and derives one from four
 * flags; from never returns UnDefined or LISTING_INCOMPLETE.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

enum class StatusCode {
    @Json(name="Approved") Approved,
    @Json(name="ApprovalDenied") ApprovalDenied,
    @Json(name="PendingApproval") PendingApproval,
    @Json(name="Blocked") Blocked,
    @Json(name="Incomplete") Incomplete,
    @Json(name="LISTING_INCOMPLETE") LISTING_INCOMPLETE,
    UnDefined;

    companion object {
        fun from(isPublish: Boolean, isSuccess: Boolean, isBan: Boolean, isListingNotComplete: Boolean): StatusCode {
            // Checked in order, so an incomplete listing outranks a ban.
            return if (isListingNotComplete) {
                StatusCode.Incomplete
            } else if (isBan) {
                StatusCode.Blocked
            } else if (!isPublish && !isSuccess && !isBan) {
                // Neither published nor successful means the listing still awaits approval.
                StatusCode.PendingApproval
            } else if (isPublish && isSuccess && !isBan) {
                StatusCode.Approved
            } else {
                // Any mixed pair ends up here, e.g. published but not successful gives
                // ApprovalDenied.
                StatusCode.ApprovalDenied
            }
        }
    }
}
