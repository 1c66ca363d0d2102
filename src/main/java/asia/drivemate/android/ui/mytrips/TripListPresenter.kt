/*
 * Fetches the user's trips one page at a time and turns each trip into a MyTripViewModel for the
 * attached view. The optional status filter set through setStatus goes with every request, and
 * each subscription is added to compositeDisposable. A result with no data sends an empty list,
 * and a failure goes to the view's error handler.
 */
package asia.drivemate.android.ui.mytrips

import asia.drivemate.android.service.model.OrderStatus
import asia.drivemate.android.service.source.remote.TripRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class TripListPresenter : BaseMvpPresenterImpl<TripListContract.View>(),
    TripListContract.Presenter {

    private var status = ""

    override fun setStatus(status: String) {
        this.status = status
    }

    override fun loadMyTrips(page: Int) {
        // Each request asks for 10 trips per page.
        val myTripRDS = TripRemoteDataSource.instance
        compositeDisposable.add(
            myTripRDS.list(page, 10, status).subscribe({
                if (it.data != null) {
                    mView?.setTripList(
                        it.data.map {

                            // The trailing Z matches only as a literal, so the time is read as
                            // written with no zone conversion; a missing date falls back to the
                            // current time below.
                            val startDate = it.startDate?.let {
                                LocalDateTime.parse(
                                    it,
                                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                )
                            }

                            val endDate = it.endDate?.let {
                                LocalDateTime.parse(
                                    it,
                                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                )
                            }

                            val bookingStatus = it.status

                            MyTripViewModel(
                                it.bookingId,
                                it.asset.makeName,
                                it.asset.assetModelName,
                                it.asset.pictures.let {
                                    // Uses the first picture's thumbnail, or an empty string when
                                    // there are no pictures or no thumbnail path.
                                    if (it.isEmpty()) "" else it[0].imagePaths?.thumbnail ?: ""
                                },
                                it.asset.modelYear,
                                it.bookingId,
                                enumValueOf(it.status),
                                it.rent.rentalCategoryCode == "CarWithDriver",
                                startDate ?: LocalDateTime.now(),
                                endDate ?: LocalDateTime.now(),
                                isConfirm = enumValueOf<OrderStatus>(bookingStatus) == OrderStatus.Confirmed,
                                assetId = it._assetId,
                                rentCategory = it.rent.rentalCategoryCode,
                                pickNDropCount = it.pickNDropsCount ?: 1,
                                paymentMode = it.paymentMode?.code ?: ""
                            )
                        }, it.page < it.pages)
                } else {
                    // A response without data gives the view an empty list, which shows the empty
                    // state.
                    mView?.setTripList(listOf(), false)
                }
            }, {
                it.printStackTrace()
                // The error goes to the view, which checks whether it is still attached.
                mView?.loadMyTripError(it)
            })
        )
    }
}
