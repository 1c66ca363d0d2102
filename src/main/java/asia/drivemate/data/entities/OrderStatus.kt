/*
 * Enumerates order states by the exact strings Moshi maps, and each annotated name equals its
 * constant, so the annotations keep the JSON the same if a constant is renamed.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

/**
 * Declaration order fixes ordinal and compareTo, so inserting or moving a constant changes any
 * ordering comparison between states.
 */
enum class OrderStatus {
    @Json(name = "Incomplete")
    Incomplete,
    @Json(name = "PendingConfirmation")
    PendingConfirmation,
    @Json(name = "SwitchRequired")
    SwitchRequired,
    @Json(name = "CancellationRequired")
    CancellationRequired,
    @Json(name = "ConfirmedByOwner")
    ConfirmedByOwner,
    @Json(name = "Declined")
    Declined,
    @Json(name = "DeclinedBySystem")
    DeclinedBySystem,
    @Json(name = "PendingPayment")
    PendingPayment,
    @Json(name = "PaymentVerificationPending")
    PaymentVerificationPending,
    @Json(name = "PaymentPerformed")
    PaymentPerformed,
    @Json(name = "PaymentFailed")
    PaymentFailed,
    @Json(name = "Confirmed")
    Confirmed,
    @Json(name = "Canceled")
    Canceled,
    @Json(name = "PickedUp")
    PickedUp,
    @Json(name = "DroppedOff")
    DroppedOff,
    @Json(name = "IntermediatePickedUp")
    IntermediatePickedUp,
    @Json(name = "IntermediateDroppedOff")
    IntermediateDroppedOff,
    @Json(name = "ReturnPickedUp")
    ReturnPickedUp,
    @Json(name = "ReturnDroppedOff")
    ReturnDroppedOff,
    @Json(name = "Completed")
    Completed,
    /**
     * It is unannotated, so Moshi writes it to JSON as UNKNOWN.
     */
    UNKNOWN
}
