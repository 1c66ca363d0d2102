package asia.drivemate.android.screens.referral

import androidx.lifecycle.ViewModel

import asia.drivemate.domain.repositories.OrderRepository

import javax.inject.Inject

/**
 * Holds the referral code of the refer-a-friend screen. No API offers referral data, so the code
 * is the member id that AccountFragment passes; the injected repository is not called.
 */
class ReferralViewModel @Inject constructor(
    orderRepository: OrderRepository
) : ViewModel() {

    /**
     * Empty until the screen sets it from EXTRA_USER_ID; kept across configuration changes.
     */
    var referralCode: String = ""
}
