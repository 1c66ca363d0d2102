/*
 * Shows the entry screen that sends the user to login or to sign-up type selection, each started
 * on top of this activity so it stays on the back stack. System back is ignored, so the close
 * icon, which finishes the activity, is the only way to leave without picking one of the two
 * options.
 */
package asia.drivemate.android.ui.onboarding

import android.os.Bundle
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseMvpActivity
import asia.drivemate.android.ui.login.LoginActivity
import asia.drivemate.android.ui.signuptype.SignUpTypeActivity
import kotlinx.android.synthetic.main.activity_on_boarding.*
import org.jetbrains.anko.startActivity

class OnBoardingActivity : BaseMvpActivity<OnBoardingContract.OnBoardingView, OnBoardingContract.OnBoardingPresenter>(), OnBoardingContract.OnBoardingView {
    override var mPresenter: OnBoardingContract.OnBoardingPresenter = OnBoardingPresenter()

    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)
        loadBackgroundImage()
        btnLogin.setOnClickListener {
            startActivity<LoginActivity>()
        }
        btnSignUp.setOnClickListener {
            startActivity<SignUpTypeActivity>()
        }
        ivClose.setOnClickListener {
            finish()
        }
    }
}
