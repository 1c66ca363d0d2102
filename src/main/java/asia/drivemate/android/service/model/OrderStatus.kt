/*
 * Maps order states from JSON to display text and colours for a booking screen. Gson matches each
 * JSON string to a constant through its serialized name. getOrderText returns a string resource id
 * and getColor turns a state into a resolved colour int. Both switch on the same constants, so a
 * new state must be added to both, or it falls into their default branches.
 */
package asia.drivemate.android.service.model

import android.content.Context
import androidx.core.content.ContextCompat
import asia.drivemate.android.R
import com.google.gson.annotations.SerializedName

enum class OrderStatus {
    @SerializedName("Incomplete")
    Incomplete,
    @SerializedName("PendingConfirmation")
    PendingConfirmation,
    @SerializedName("SwitchRequired")
    SwitchRequired,
    @SerializedName("CancellationRequired")
    CancellationRequired,
    @SerializedName("ConfirmedByOwner")
    ConfirmedByOwner,
    @SerializedName("Declined")
    Declined,
    @SerializedName("DeclinedBySystem")
    DeclinedBySystem,
    @SerializedName("PendingPayment")
    PendingPayment,
    @SerializedName("PaymentVerificationPending")
    PaymentVerificationPending,
    @SerializedName("PaymentPerformed")
    PaymentPerformed,
    @SerializedName("PaymentFailed")
    PaymentFailed,
    @SerializedName("Confirmed")
    Confirmed,
    @SerializedName("Canceled")
    Canceled,
    @SerializedName("PickedUp")
    PickedUp,
    @SerializedName("DroppedOff")
    DroppedOff,
    @SerializedName("IntermediatePickedUp")
    IntermediatePickedUp,
    @SerializedName("IntermediateDroppedOff")
    IntermediateDroppedOff,
    @SerializedName("ReturnPickedUp")
    ReturnPickedUp,
    @SerializedName("ReturnDroppedOff")
    ReturnDroppedOff,
    @SerializedName("Completed")
    Completed,
    /**
     * Has no serialized name, so Gson matches it only by its constant name; it is the only state
     * that reaches the fallback branch of getOrderText.
     */
    UNKNOWN;

    /**
     * Returns an R.string id, not text, so the caller must resolve it through resources.
     */
    fun getOrderText(paymentMode: String): Int {

        return when (this) {
            Incomplete -> R.string.booking_Incomplete

            // SwitchRequired has no text of its own and shows the same message as
            // PendingConfirmation.
            PendingConfirmation, SwitchRequired -> R.string.booking_pendingConfirmation

            CancellationRequired -> R.string.booking_CancellationRequired

            ConfirmedByOwner -> R.string.booking_ConfirmByOwner

            Declined -> R.string.booking_Declined

            DeclinedBySystem -> R.string.booking_DeclinedBySystem

            // The match is exact and case sensitive: paymentMode "CreditCard" picks the card text,
            // while "creditcard" or any other value picks the general pending-payment text.
            PendingPayment -> if (paymentMode == "CreditCard") R.string.booking_PendingPayment_CreditCard else R.string.booking_PendingPayment

            PaymentVerificationPending -> R.string.booking_PaymentVerificationPending

            PaymentPerformed -> R.string.booking_PaymentPerformed

            PaymentFailed -> R.string.booking_PaymentFailed

            Confirmed -> R.string.booking_Confirmed

            Canceled -> R.string.booking_Cancled

            PickedUp -> R.string.booking_PickedUp

            DroppedOff -> R.string.booking_DroppedOff

            IntermediatePickedUp -> R.string.booking_InterminatePickedUp

            IntermediateDroppedOff -> R.string.booking_InterminateDroppedOff

            ReturnPickedUp -> R.string.booking_ReturnPickedUp

            ReturnDroppedOff -> R.string.booking_ReturnDroppedOff

            Completed -> R.string.booking_Completed

            else -> R.string.booking_status
        }

    }

    /**
     * Resolves the colour resource through ContextCompat, so the result is a packed colour int
     * ready to use, not a resource id.
     */
    fun getColor(context: Context): Int {
        return ContextCompat.getColor(
            context,
            when (this) {
                Incomplete -> R.color.gray74

                // States that wait on the owner or on payment share yellow.
                PendingConfirmation, SwitchRequired, PendingPayment, PaymentVerificationPending -> R.color.yellow

                // Confirmed and in-progress handover states share green, while PickedUp and
                // DroppedOff get their own colours.
                ConfirmedByOwner, PaymentPerformed, Confirmed, IntermediatePickedUp, IntermediateDroppedOff, ReturnPickedUp, ReturnDroppedOff -> R.color.green

                PickedUp -> R.color.picked_up_color

                DroppedOff -> R.color.drop_off_color

                // CancellationRequired, Declined, DeclinedBySystem, PaymentFailed, Canceled and
                // UNKNOWN are not listed, so they all fall through to red.
                Completed -> R.color.light_blue

                else -> R.color.red

            }
        )
    }
}
