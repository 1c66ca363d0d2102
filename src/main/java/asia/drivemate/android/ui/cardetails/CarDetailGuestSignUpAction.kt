package asia.drivemate.android.ui.cardetails

import android.widget.Toast
import asia.drivemate.android.R
import asia.drivemate.android.ui.register.GuestSignupDialogFragment
import asia.drivemate.android.utils.UserInfo

/**
 *
 * On SignUp Success Action of  GuestSignUpDialog:
 * continues the rent flow once an access token is set, otherwise shows an error
 */
class CarDetailGuestSignUpAction(private val fragment: CarDetailFragment,
                                 private val guestSignUpDialogFragment: GuestSignupDialogFragment) : () -> Unit {

    /**
     * Runs after guest sign-up; the dialog is dismissed only when a token exists, so on failure it
     * stays open.
     */
    override fun invoke() {
        if (UserInfo.accessToken.isNotEmpty()) {
            // Resumes the rent flow and records that the guest has signed up before the dialog
            // closes.
            fragment.mPresenter.onRentCarClicked()
            fragment.isGuestUserSignedUp = true
            guestSignUpDialogFragment.dismiss()
        } else {

            val toast = Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
