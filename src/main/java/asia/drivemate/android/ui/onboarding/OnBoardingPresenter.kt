/*
 * Presenter for onboarding; it declares no members beyond the base implementation.
 */
package asia.drivemate.android.ui.onboarding

import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl

class OnBoardingPresenter : BaseMvpPresenterImpl<OnBoardingContract.OnBoardingView>(), OnBoardingContract.OnBoardingPresenter {
}
