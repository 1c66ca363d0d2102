/*
 * An RxJava Consumer for a QuotationResponse that does no work itself: it carries the booking
 * values given at construction and passes them, with the response last, to
 * BookingViewModel.onQuotationResponse.
 */
package asia.drivemate.android.screens.booking

import asia.drivemate.android.service.model.OrderRecipe
import asia.drivemate.data.request.order.TaxInvoiceRecipient
import asia.drivemate.data.response.QuotationResponse
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * The parameter order differs from the other response consumers, with the model near the end. The
 * Ref.ObjectRef boxes are shared by reference, so later writes to their element are visible when
 * the response arrives.
 */
class QuotationResponseConsumer(val recipe: OrderRecipe, val bookingDate: String, val bookingTime: String, val description: String, val returnIna: String, val isInstantBooking: Boolean, val pickupSpecialFee: String, val pickupLocation: Ref.ObjectRef<*>, val dropOffLocation: Ref.ObjectRef<*>, val pickupInad: Ref.ObjectRef<*>, val returnInad: Ref.ObjectRef<*>, val specialInstruction: Ref.ObjectRef<*>, val bookingTag: Ref.ObjectRef<*>, val isGetNewPriceCar: Boolean, val recipient: TaxInvoiceRecipient, val carAvgRating: Int, val quantity: Int, val model: BookingViewModel)
    : Consumer<QuotationResponse>
{

    override fun accept(t: QuotationResponse)
    {
        BookingViewModel.onQuotationResponse(recipe, bookingDate, bookingTime, description, returnIna, isInstantBooking, pickupSpecialFee, pickupLocation, dropOffLocation, pickupInad, returnInad, specialInstruction, bookingTag, isGetNewPriceCar, recipient, carAvgRating, quantity, model, t)
    }
}
