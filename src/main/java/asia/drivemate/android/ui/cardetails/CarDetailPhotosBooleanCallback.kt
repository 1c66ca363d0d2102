/*
 * Accepts a Boolean callback value and ignores it, doing nothing.
 */
package asia.drivemate.android.ui.cardetails

internal object CarDetailPhotosBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        /**
         * no action
         */
    }
}
