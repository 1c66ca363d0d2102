/*
 * An RxJava Consumer for a QuotationSaveResponse that forwards its stored booking values and the
 * response to BookingViewModel.onQuotationSaveResponse.
 */
package asia.drivemate.android.screens.booking

import asia.drivemate.android.service.model.OrderRecipe
import asia.drivemate.data.request.order.TaxInvoiceRecipient
import asia.drivemate.data.response.QuotationSaveResponse
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * Compared with ListResponseConsumer it adds the paymentMode and whoPayFuel boxes. Like the other
 * Ref.ObjectRef fields, these are shared by reference, so the handler reads their element as it is
 * when the response arrives.
 */
class QuotationSaveResponseConsumer(val model: BookingViewModel, val recipe: OrderRecipe, val description: String, val returnIna: String, val pickupSpecialFee: String, val pickupLocation: Ref.ObjectRef<*>, val dropOffLocation: Ref.ObjectRef<*>, val pickupInad: Ref.ObjectRef<*>, val returnInad: Ref.ObjectRef<*>, val specialInstruction: Ref.ObjectRef<*>, val bookingTag: Ref.ObjectRef<*>, val paymentMode: Ref.ObjectRef<*>, val whoPayFuel: Ref.ObjectRef<*>, val bookingDate: String, val isInstantBooking: Boolean, val bookingTime: String, val isAllCompleted: Boolean, val isSmartMatch: Boolean, val recipient: TaxInvoiceRecipient)
    : Consumer<QuotationSaveResponse>
{

    override fun accept(t: QuotationSaveResponse)
    {
        // The arguments keep the constructor's order, with the response appended last.
        BookingViewModel.onQuotationSaveResponse(model, recipe, description, returnIna, pickupSpecialFee, pickupLocation, dropOffLocation, pickupInad, returnInad, specialInstruction, bookingTag, paymentMode, whoPayFuel, bookingDate, isInstantBooking, bookingTime, isAllCompleted, isSmartMatch, recipient, t)
    }
}
