/*
 * Holds a paged list of rental orders for a screen and publishes it as a single Status through
 * LiveData. reload() resets to page 1 and emits Loading with an empty list. On success it replaces
 * that list with the first page. loadMore() fetches the next page and appends it to the current
 * list. Both run the repository call on the IO scheduler and write results on the main thread,
 * sharing currentPage, hasNext and the in-flight page request. Every Status carries the orders
 * shown so far, so an error keeps the existing rows visible.
 */
package asia.drivemate.android.screens.orderlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.entities.OrderStatus
import asia.drivemate.data.entities.order.OrderPhotos
import asia.drivemate.domain.repositories.OrderRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.threeten.bp.LocalDateTime

class OrderListViewModel @Inject constructor(
        private val orderRepository: OrderRepository
) : DisposableViewModel() {

    /**
     * Every state carries the list to display, so observers can render rows whatever the state;
     * Success also says whether another page exists.
     */
    sealed class Status(val orders: List<Order>) {
        class Loading(orders: List<Order>) : Status(orders)
        class Success(orders: List<Order>, val hasNext: Boolean = true) : Status(orders)
        class Error(val error: Throwable, orders: List<Order>) : Status(orders)
        class LoadMore(orders: List<Order>) : Status(orders)
    }

    private val mutableStatus = MutableLiveData<Status>()
    val myCarsStatus: LiveData<Status> = mutableStatus

    /**
     * The most recent next-page request; while it is still active loadMore() refuses to start
     * another, and reload() disposes it.
     */
    private var loadingMoreSubscription: Disposable? = null
    /**
     * Last page successfully loaded; it advances only when a next-page request succeeds.
     */
    private var currentPage: Int = 1
    /**
     * Stays false until a page response says more pages remain, so loadMore() does nothing before
     * the first successful load.
     */
    private var hasNext: Boolean = false

    init {
        //start in loading state
        mutableStatus.value = Status.Loading(emptyList())
    }

    /**
     * The value is non-null because init sets it before any caller can reach this, and every later
     * write stores a Status.
     */
    private fun getCurrentValue(): Status {
        return mutableStatus.value!!
    }

    /**
     * Starts over from page 1 and drops any next-page request, so its rows can't be appended to
     * the new list.
     */
    fun reload() {
        loadingMoreSubscription?.dispose()
        currentPage = 1
        hasNext = false
        mutableStatus.value = Status.Loading(emptyList())

        // This is the full set of order states requested; loadMore() sends the same list, so later
        // pages match the first.
        val status = "Canceled,Declined,DeclinedBySystem,PaymentFailed,CancellationRequired,PendingConfirmation,ConfirmedByOwner,PendingPayment,PaymentVerificationPending,PaymentPerformed,Confirmed,PickedUp,ReturnPickedUp,IntermediatePickedUp,Completed,DroppedOff,ReturnDroppedOff,IntermediateDroppedOff"

        val subscription = orderRepository.getOrders(currentPage, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ orderResponse ->
                    hasNext = orderResponse.page < orderResponse.pages
                    // hasNext compares the response's page with its page count: page 1 of 3 gives
                    // true, and page 3 of 3 gives false.
                    mutableStatus.value = Status.Success(orderResponse.bookings.map { orderListItem ->
                        val thumbnail = if (orderListItem.car != null && !orderListItem.car!!.photos.isNullOrEmpty()) {
                            // Only the first car photo supplies the thumbnail; a missing car,
                            // photo list or thumbnail path gives an empty string.
                            orderListItem.car!!.photos!![0].imagePaths?.thumbnail ?: ""
                        } else {
                            ""
                        }

                        // The booking id fills orderId, roomId and orderDisplayId. Missing dates
                        // fall back to the current time, missing text to empty strings, and a
                        // missing pick-and-drop count to 1.
                        Order(
                                orderId = orderListItem.bookingId,
                                roomId = orderListItem.bookingId,
                                orderDisplayId = orderListItem.bookingId,
                                thumbnailUri = thumbnail,
                                pickUpDate = orderListItem.startDate ?: LocalDateTime.now(),
                                returnDate = orderListItem.endDate ?: LocalDateTime.now(),
                                make = orderListItem.car?.makeName ?: "",
                                model = orderListItem.car?.carModel ?: "",
                                modelYear = orderListItem.car?.releaseYear ?: "",
                                photos = orderListItem.car?.photos ?: emptyList(),
                                mIsConfirm = false,
                                orderStatus = orderListItem.status,
                                rentalCategory = orderListItem.rent?.rentalCategoryCode ?: "",
                                pickNDropCounts = orderListItem.pickNDropsCount?:1,
                                paymentMode = orderListItem.paymentMode?.code ?: ""
                        )
                    }, hasNext)
                }, { error ->
                    error.printStackTrace()
                    // The failure keeps whatever rows the current status held; right after
                    // reload() that list is empty.
                    mutableStatus.value = Status.Error(error, getCurrentValue().orders)
                })
        addDisposable(subscription)
    }

    fun loadMore() {
        val currentSubscription = loadingMoreSubscription

        // Returns early when the last response reported no further page or a page request is still
        // active, so scrolling can call this repeatedly without duplicate fetches.
        if (!hasNext || (currentSubscription != null && !currentSubscription.isDisposed)) {
            //return if no next page available yet or it is loading now
            return
        }

        // The page number is computed now but stored only on success, so after a failure the next
        // call asks for the same page again.
        val page = currentPage + 1

        val status = "Canceled,Declined,DeclinedBySystem,PaymentFailed,CancellationRequired,PendingConfirmation,ConfirmedByOwner,PendingPayment,PaymentVerificationPending,PaymentPerformed,Confirmed,PickedUp,ReturnPickedUp,IntermediatePickedUp,Completed,DroppedOff,ReturnDroppedOff,IntermediateDroppedOff"

        loadingMoreSubscription = orderRepository.getOrders(page, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ myCarsResp ->
                    hasNext = myCarsResp.page < myCarsResp.pages
                    currentPage = page

                    // New rows are appended to whatever list the current status holds. reload()
                    // disposes this request, so its rows never land after a fresh page 1.
                    val combinedOrders = getCurrentValue().orders
                            .plus(myCarsResp.bookings.map { orderListItem ->
                                val thumbnail = if (orderListItem.car != null && !orderListItem.car!!.photos.isNullOrEmpty()) {
                                    orderListItem.car!!.photos!![0].imagePaths?.thumbnail ?: ""
                                } else {
                                    ""
                                }

                                // Rows are mapped exactly as in reload(), so both paths produce
                                // the same Order fields.
                                Order(
                                        orderId = orderListItem.bookingId,
                                        roomId = orderListItem.bookingId,
                                        orderDisplayId = orderListItem.bookingId,
                                        thumbnailUri = thumbnail,
                                        pickUpDate = orderListItem.startDate ?: LocalDateTime.now(),
                                        returnDate = orderListItem.endDate ?: LocalDateTime.now(),
                                        make = orderListItem.car?.makeName ?: "",
                                        model = orderListItem.car?.carModel ?: "",
                                        modelYear = orderListItem.car?.releaseYear ?: "",
                                        photos = orderListItem.car?.photos ?: emptyList(),
                                        mIsConfirm = false,
                                        orderStatus = orderListItem.status,
                                        rentalCategory = orderListItem.rent?.rentalCategoryCode ?: "",
                                        pickNDropCounts = orderListItem.pickNDropsCount?:1,
                                        paymentMode = orderListItem.paymentMode?.code ?: ""

                                )
                            })

                    // For example, 20 rows already shown plus 20 from page 2 publish 40 rows, with
                    // hasNext taken from page 2's response.
                    mutableStatus.value = Status.Success(combinedOrders, hasNext)
                }, { error ->
                    mutableStatus.value = Status.Error(error, getCurrentValue().orders)
                })
        loadingMoreSubscription?.let { addDisposable(it) }
    }

    /**
     * One row of the list, flattened from a booking with its car, rent and payment details;
     * thumbnailUri is the only mutable field.
     */
    data class Order(val orderId: String,
                     val roomId: String?,
                     val orderDisplayId: String,
                     var thumbnailUri: String,
                     val pickUpDate: LocalDateTime,
                     val returnDate: LocalDateTime,
                     val make: String,
                     val model: String,
                     val photos: List<OrderPhotos>,
                     val modelYear: String,
                     val mIsConfirm: Boolean,
                     val orderStatus: OrderStatus,
                     val rentalCategory: String,
                     val pickNDropCounts: Int,
                     val paymentMode: String)
}
