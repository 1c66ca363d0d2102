/*
 * Declares the empty view and presenter interfaces that pair the onboarding screen with its
 * presenter through the shared base MVP types.
 */
package asia.drivemate.android.ui.onboarding

import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

class OnBoardingContract {
    interface OnBoardingPresenter : BaseMvpPresenter<OnBoardingView> {
    }

    interface OnBoardingView: BaseMvpView {
    }
}
