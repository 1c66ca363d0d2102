/*
 * An RxJava Consumer that does no work itself: it keeps every booking value it was built with and,
 * when a list arrives, hands all of them plus that list to BookingViewModel.onListResponse.
 */
package asia.drivemate.android.screens.booking

import asia.drivemate.android.service.model.OrderRecipe
import asia.drivemate.data.request.order.TaxInvoiceRecipient
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * The Ref.ObjectRef parameters are mutable boxes held by reference, so onListResponse sees
 * whatever their element holds when the list arrives, not what it held when this consumer was
 * created.
 */
class ListResponseConsumer(val model: BookingViewModel, val recipe: OrderRecipe, val description: String, val returnIna: String, val pickupSpecialFee: String, val pickupLocation: Ref.ObjectRef<*>, val dropOffLocation: Ref.ObjectRef<*>, val pickupInad: Ref.ObjectRef<*>, val returnInad: Ref.ObjectRef<*>, val specialInstruction: Ref.ObjectRef<*>, val bookingTag: Ref.ObjectRef<*>, val bookingDate: String, val isInstantBooking: Boolean, val bookingTime: String, val isAllCompleted: Boolean, val isSmartMatch: Boolean, val recipient: TaxInvoiceRecipient)
    : Consumer<List<*>>
{

    override fun accept(t: List<*>)
    {
        BookingViewModel.onListResponse(model, recipe, description, returnIna, pickupSpecialFee, pickupLocation, dropOffLocation, pickupInad, returnInad, specialInstruction, bookingTag, bookingDate, isInstantBooking, bookingTime, isAllCompleted, isSmartMatch, recipient, t)
    }
}
