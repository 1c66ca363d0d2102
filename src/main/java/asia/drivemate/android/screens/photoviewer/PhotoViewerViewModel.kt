/*
 * Exposes photo-viewer state as read-only LiveData backed by a private mutable source;
 * deleteCarPhoto writes Loading then DeletePhotoSuccess, and nested data classes carry photo URLs.
 */
package asia.drivemate.android.screens.photoviewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import asia.drivemate.android.service.NetworkError
import asia.drivemate.domain.repositories.OrderRepository
import javax.inject.Inject

class PhotoViewerViewModel @Inject constructor(
    private val orderRepository: OrderRepository
) : ViewModel() {

    private val mutableStatus = MutableLiveData<Status>()
    val photoStatus: LiveData<Status> = mutableStatus

    /**
     * Throws if read before any status is set, because the LiveData starts with no value.
     */
    private val currentValue: Status
        get() = mutableStatus.value!!

    sealed class Status {
        class Loading : Status()
        class DeletePhotoSuccess : Status()
        class Error(val networkError: NetworkError) : Status()
    }

    fun deleteCarPhoto(id: String) {
        // setValue must run on the main thread and dispatches at once, so active observers receive
        // Loading before the success state.
        mutableStatus.value = Status.Loading()
        mutableStatus.value = Status.DeletePhotoSuccess()
    }

    data class ViewDataBundle(
        val photos: List<PhotoViewerItem>
    )
    data class PhotoViewerItem(
        val url: String
    )

}
