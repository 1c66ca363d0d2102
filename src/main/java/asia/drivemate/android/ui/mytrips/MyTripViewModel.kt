/*
 * Holds the values that one trip row shows or hands on. year is matched as text to size it in the
 * title. rentCategory and pickNDropCount choose between a single time and a range, paymentMode and
 * status select the status text, and id, status, withDriver, assetId and rentCategory go to the
 * click callback.
 */
package asia.drivemate.android.ui.mytrips

import asia.drivemate.android.service.model.OrderStatus

import org.threeten.bp.LocalDateTime

data class MyTripViewModel(val tripNumber: String,
                           val brand: String,
                           val model: String,
                           val thumbnail: String,
                           val year: Int,
                           val id: String,
                           val status: OrderStatus,
                           val withDriver: Boolean,
                           val pickupTime: LocalDateTime,
                           val returnTime: LocalDateTime,
                           val isConfirm: Boolean,
                           val assetId: String,
                           val rentCategory: String,
                           val pickNDropCount: Int,
                           val paymentMode: String)
