/*
 * Groups the MVP interfaces for the check-point screen. The View exposes UI toggles, upload result
 * callbacks and photo display. The Presenter loads photos and uploads one File per call, together
 * with an order ID, type and state.
 */
package asia.drivemate.android.screens.carcheckpoint

import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

import java.io.File

class CarCheckPointContract {

    interface View : BaseMvpView {
        fun hideConfirmButton()
        fun showConfirmButton()
        fun showRule()
        fun hideRule()

        fun onUploadPhotoSuccess()
        fun onUploadPhotoFail()

        fun scrollToBottom()
        fun setPhotos(photos: List<Any>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadPhotos(orderID: Int, isAccept: Boolean, state: Int)
        fun uploadInspectPhoto(file: File, orderID: Int, type: String, state: Int)
    }
}
