/*
 * Shows the signed-in or guest account screen and reacts to profile, error, deletion-check and
 * deletion results from AccountViewModel. Once the stub layout is inflated, the fragment sets card
 * visibility from the stored token and application mode, wires the click handlers, and asks the
 * view model for data. All results come back through one LiveData observer that switches on the
 * Status subtype. Account deletion takes two steps: getIncompleteBookings first, then deleteUser
 * only after the user confirms, and logout runs when the deletion result says data was erased. The
 * fragment is registered on RxBus from onCreate to onDestroy, so profile-change events can reload
 * data.
 */
package asia.drivemate.android.screens.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.SwitchToOwnerEvent
import asia.drivemate.android.events.UserInfoDataUpdated
import asia.drivemate.android.screens.account.contact.ContactSupportActivity
import asia.drivemate.android.screens.account.settings.SettingsActivity
import asia.drivemate.android.screens.chatlist.MessagesActivity
import asia.drivemate.android.screens.chatlist.MessagesViewModel
import asia.drivemate.android.screens.editprofile.EditProfileActivity
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardActivity
import asia.drivemate.android.screens.referral.ReferralActivity
import asia.drivemate.android.screens.reviewlist.CarReviewActivity
import asia.drivemate.android.screens.travelcredit.YourTravelCreditActivity
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.lazylload.BaseViewStubFragment
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.ui.login.LoginActivity
import asia.drivemate.android.ui.profile.ProfileActivity
import asia.drivemate.android.ui.signuptype.SignUpTypeActivity
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.android.utils.UserInfo
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.login.LoginManager
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.onesignal.OneSignal
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

/**
 * A simple [Fragment] subclass.
 * Use the [AccountFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class AccountFragment : BaseViewStubFragment(), Injectable {

    /**
     * Assigned only in onCreateViewAfterViewStubInflated, so bus events that arrive earlier must
     * check isInitialized before using it.
     */
    lateinit var accountViewModel: AccountViewModel

    /**
     * Layout resource handed to the base class; every view looked up below by id comes from this
     * layout.
     */
    override fun getViewStubLayoutResource(): Int = R.layout.fragment_account

    /**
     * All view setup lives here rather than in onCreate, because each requireView().findViewById
     * call needs the inflated layout to exist.
     */
    override fun onCreateViewAfterViewStubInflated(inflatedView: View?, savedInstanceState: Bundle?) {
        accountViewModel = ViewModelProvider(this, viewModelFactory).get(AccountViewModel::class.java)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. Each Status
        // subtype drives a different part of the screen.
        accountViewModel.accountStatus.observe(viewLifecycleOwner, { status ->
            when (status) {
                is AccountViewModel.Status.Success -> {
                    requireView().findViewById<TextView>(R.id.tvName).text = status.profile.name
                    requireView().findViewById<SimpleDraweeView>(R.id.ciAvatar).setImageURI(status.profile.profileUrl)

                    // These listeners are set again on every Success, so each click captures the
                    // memberId from the latest profile rather than an earlier one.
                    requireView().findViewById<RelativeLayout>(R.id.rlProfile).setOnClickListener {
                        requireActivity().startActivity<ProfileActivity>("EXTRA_USER_ID" to status.profile.memberId)
                    }
                    requireView().findViewById<CardView>(R.id.cardReferFriend).setOnClickListener {
                        requireActivity().startActivity<ReferralActivity>("EXTRA_USER_ID" to status.profile.memberId)
                    }

                    // The super-host badge is changed only when the flag is present; a null owner
                    // or null flag leaves whatever visibility the badge already has.
                    if (status.profile.owner?.isSuperHost != null) {
                        if (status.profile.owner?.isSuperHost!!) {
                            requireView().findViewById<ImageView>(R.id.ivSuperHost).visibility = View.VISIBLE
                        } else requireView().findViewById<ImageView>(R.id.ivSuperHost).visibility = View.GONE
                    }
                }
                is AccountViewModel.Status.Error -> {
                    // A server error body is checked first; if it parses, its localized message is
                    // shown and the return skips the generic network handling below.
                    val errorResponse = OTOZErrorResponse.getErrorResponse(status.error)
                    if (errorResponse != null) {
                        val errorMessage = OTOZErrorResponse.getLocatizedMessgeFromErrorCode(context!!, OTOZErrorResponse.getErrorCodeFromJson(errorResponse))
                        Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
                        return@observe
                    }
                    // Otherwise the raw error is classified. Only DEFAULT and NO_CONNECTION show a
                    // toast; every other state is ignored silently.
                    when (NetworkError(status.error).appErrorState) {
                        NetworkError.ErrorState.DEFAULT -> {
                            Toast.makeText(requireActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                        }
                        NetworkError.ErrorState.NO_CONNECTION -> {
                            Toast.makeText(requireActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                        }
                    }
                }
                is AccountViewModel.Status.IncompleteBookingSuccess -> {
                    // An empty list means no booking blocks deletion, so the dialog's positive
                    // action calls deleteUser. A non-empty list only explains the reasons, and
                    // both dialog actions do nothing.
                    if (status.incompletionList.isEmpty()) {
                        showDialogMessage(getString(R.string.delete_account), getString(R.string.delete_account_description),
                                { accountViewModel.deleteUser() }, {})
                    } else {
                        // Each localized reason ends with its own newline. For example,
                        // ["000800021_TRIP_UPCOMING", "000800024_ORDER_UPCOMING"] builds "- <trip
                        // text> \n- <order text> \n".
                        var reasonsString = ""
                        for (i in status.incompletionList.indices) {
                            reasonsString += getLocalizedMessage(status.incompletionList[i])
                        }
                        showDialogMessage("", getString(R.string.incomplete_reasons) + " \n \n " + reasonsString, {}, {})
                    }
                }
                is AccountViewModel.Status.UserDeletionSuccess -> {
                    // Logout runs only when the server reports that data was erased; a success
                    // with eraseData false leaves the session in place.
                    if (status.eraseData)
                        logout()
                }
            }
        })

        // Raises the profile header above the cards below it; 4f is in pixels, as
        // ViewCompat.setElevation expects.
        ViewCompat.setElevation(requireView().findViewById<RelativeLayout>(R.id.rlProfile), 4f)
        requireView().findViewById<CardView>(R.id.cardProfile).setOnClickListener {
            requireActivity().startActivity<EditProfileActivity>()
        }
        // An empty token marks a guest, who sees only the sign-in and sign-up cards and no profile
        // request is made. A null token throws here because of the !! operator.
        if (UserInfo.accessToken!!.isEmpty()) {
            requireView().findViewById<CardView>(R.id.cardProfile).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cardReferFriend).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cardMyPoints).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cardSwitchToHost).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cardSignIn).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.cardSignUp).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.cardLogout).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cardReview).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cardDashboard).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cardMessages).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cardDeleteUser).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llProfileText).visibility = View.GONE
        } else {
            requireView().findViewById<CardView>(R.id.cardProfile).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.cardReferFriend).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.cardMyPoints).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.cardSwitchToHost).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.cardSignIn).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cardSignUp).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cardLogout).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.cardReview).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.cardDeleteUser).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llProfileText).visibility = View.VISIBLE
            // The dashboard and owner messages cards are shown only in PARTNER mode. In every
            // other mode they stay hidden even for signed-in users.
            if (UserInfo.applicationMode == MainActivity.ApplicationMode.PARTNER.id) {
                requireView().findViewById<CardView>(R.id.cardDashboard).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cardMessages).visibility = View.VISIBLE
            } else {
                requireView().findViewById<CardView>(R.id.cardDashboard).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.cardMessages).visibility = View.GONE
            }
            // The profile is loaded only for signed-in users; its result arrives as Status.Success
            // in the observer above.
            accountViewModel.loadProfile()
        }

        requireView().findViewById<CardView>(R.id.cardMyPoints).setOnClickListener {
            requireActivity().startActivity<YourTravelCreditActivity>()
        }
        requireView().findViewById<CardView>(R.id.cardContact).setOnClickListener {
            requireActivity().startActivity<ContactSupportActivity>()
        }
        requireView().findViewById<CardView>(R.id.cardSwitchToHost).setOnClickListener {
            // This fragment does not change the mode itself; it only posts the event, and whoever
            // subscribes to SwitchToOwnerEvent does the switch.
            RxBus.get().post(SwitchToOwnerEvent(true))
        }
        requireView().findViewById<CardView>(R.id.cardSignIn).setOnClickListener {
            requireActivity().startActivity<LoginActivity>()
        }
        requireView().findViewById<CardView>(R.id.cardSignUp).setOnClickListener {
            requireActivity().startActivity<SignUpTypeActivity>()
        }
        requireView().findViewById<CardView>(R.id.cardReview).setOnClickListener {
            // The review screen's mode follows the current application mode: PARTNER opens "owner"
            // reviews and any other mode opens "renter".
            requireActivity().startActivity<CarReviewActivity>("EXTRA_REVIEW_MODE" to
                    if (UserInfo.applicationMode == MainActivity.ApplicationMode.PARTNER.id)
                        "owner" else "renter")
        }
        requireView().findViewById<CardView>(R.id.cardDashboard).setOnClickListener {
            requireActivity().startActivity<OwnerDashboardActivity>()
        }
        requireView().findViewById<CardView>(R.id.cardMessages).setOnClickListener {
            requireActivity().startActivity<MessagesActivity>("EXTRA_MESSAGES_FLOW" to MessagesViewModel.MessagesFlow.OwnerFlow.value)
        }

        // Only RENTER mode offers "switch to host"; any other mode, including an unset one, shows
        // the "switch to renter" texts.
        requireView().findViewById<TextView>(R.id.tvMode).text = getString(if (UserInfo.applicationMode == MainActivity.ApplicationMode.RENTER.id) R.string.switch_to_host else R.string.switch_to_renter)
        requireView().findViewById<TextView>(R.id.tvModeDescription).text = getString(if (UserInfo.applicationMode == MainActivity.ApplicationMode.RENTER.id) R.string.switch_to_host_desc else R.string.switch_to_renter_desc)

        requireView().findViewById<CardView>(R.id.cardLogout).setOnClickListener {
            val title = getString(R.string.logout)
            val message = getString(R.string.logout_message)
            // Logout needs explicit confirmation; the negative action is a no-op.
            showDialogMessage(title, message, { logout() }, {})
        }
        requireView().findViewById<CardView>(R.id.cardSettings).setOnClickListener {
            requireActivity().startActivity<SettingsActivity>()
        }
        requireView().findViewById<CardView>(R.id.cardDeleteUser).setOnClickListener {
            // Deletion starts with a booking check, not a delete call. The result comes back as
            // IncompleteBookingSuccess and decides which dialog appears.
            accountViewModel.getIncompleteBookings()
        }
    }

    private fun deleteUser() {
        accountViewModel.deleteUser()
    }

    /**
     * Called through RxBus whenever the fragment is registered, which covers the time between
     * onCreate and the view's inflation.
     */
    @Subscribe
    fun onUserInfoDataUpdated(e: UserInfoDataUpdated) {
        // Any change to the stored user info reloads the profile once the view model exists, so
        // the name and avatar refresh through the observer.
        if (::accountViewModel.isInitialized) accountViewModel.loadProfile()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with the unregister call in onDestroy, so the subscription
        // outlives any single view of this fragment.
        RxBus.get().register(this)
    }

    /**
     * Clears every stored credential and identity field, then the search filter, the Facebook
     * login session and OneSignal notifications, so a later screen sees an empty accessToken and
     * treats the user as a guest.
     */
    internal fun logout() {
        UserInfo.accessToken = ""
        UserInfo.refreshToken = ""
        UserInfo.firstname = ""
        UserInfo.lastname = ""
        UserInfo.memberID = ""
        UserInfo.playerID = ""
        UserInfo.registeredOneSignal = false
        UserInfo.emailAddress = ""
        SearchFilter.clearFilter()
        LoginManager.getInstance().logOut()
        OneSignal.clearOneSignalNotifications()
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the
        // task, so the user returns to MainActivity at page 4 instead of stacking a new copy.
        val startHomeIntent = requireActivity().intentFor<MainActivity>("EXTRA_PAGE" to 4)
        startHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(startHomeIntent)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops the bus from holding and calling a destroyed fragment.
        RxBus.get().unregister(this)
    }

    /**
     * Each known code becomes a bullet line "- text \n", so the caller can join them into a list.
     * An unrecognized code returns the bare UNKNOWN_ERROR string with no bullet and no newline.
     */
    fun getLocalizedMessage(messageCode: String): String {
        when (messageCode) {
            "000800021_TRIP_UPCOMING" -> {
                return "- " + getString(R.string.TRIP_UPCOMING) + " \n"
            }
            "000800022_TRIP_CANCELLATION_REQUIRED" -> {
                return "- " + getString(R.string.TRIP_CANCELLATION_REQUIRED) + " \n"
            }
            "000800024_ORDER_UPCOMING" -> {
                return "- " + getString(R.string.ORDER_UPCOMING) + " \n"
            }
            "00080014_INVALID_VALUE" -> {
                return "- " + getString(R.string.INCOMPLETE_BOOKING_INVALID_VALUE) + " \n"
            }
            "000800020_TRIP_APPROVAL_PENDING" -> {
                return "- " + getString(R.string.TRIP_APPROVAL_PENDING) + " \n"
            }
            "00080027_PENDING_INVOICES_FOUND" -> {
                return "- " + getString(R.string.PENDING_INVOICES_FOUND) + " \n"
            }
            "000800025_ORDER_CANCELLATION_REQUIRED" -> {
                return "- " + getString(R.string.ORDER_CANCELLATION_REQUIRED) + " \n"
            }
            "000800023_ORDER_APPROVAL_PENDING" -> {
                return "- " + getString(R.string.ORDER_APPROVAL_PENDING) + " \n "
            }
            "00080026_UNABLE_TO_GET_INACTIVE_DETAILS" -> {
                return "- " + getString(R.string.INCOMPLETE_BOOKING_INVALID_VALUE) + " \n"
            }
            else -> {
                return getString(R.string.UNKNOWN_ERROR)
            }
        }
    }

    companion object {

        /**
         * Creates the fragment with an empty arguments Bundle; no values are put into it.
         */
        fun newInstance(): AccountFragment {
            return AccountFragment().apply {
                arguments = Bundle()
            }
        }
    }

}
