/*
 * Base fragment for injected screens with the same helpers as the bottom sheet base: Rx
 * subscriptions gathered through addDisposable and disposed in onDestroyView, a shared loading
 * dialog, a message dialog and recursive keyboard hiding on touch. The dialogs need an attached
 * fragment, because they take the context with a non-null assertion.
 */
package asia.drivemate.android.ui.base.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.extensions.hideKeyboard
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

abstract class BaseFragment : Fragment(), Injectable {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val disposables = CompositeDisposable()
    /**
     * Created on first use and then reused. Its first use must happen while the fragment is
     * attached. It cannot be cancelled, so the caller has to dismiss it.
     */
    protected val loadDialog by lazy {
        MaterialDialog.Builder(context!!)
            .content(R.string.loading)
            .progress(true, 100)
            .cancelable(false)
            .autoDismiss(true)
            .build()
    }

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Tied to the view lifecycle rather than onDestroy, so back-stack view teardown also stops the
     * work. The container stays reusable after clear().
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * The agree and cancel buttons are added only for non-null callbacks.
     */
    fun showDialogMessage(title: String, message: String, onPositive: (() -> Unit)? = null, onNegative: (() -> Unit)? = null) {
        val builder = MaterialDialog.Builder(context!!)
            .title(title)
            .content(message)

        onPositive?.let {
            builder.positiveText(R.string.agree)
                .onPositive { _, _ ->
                    it.invoke()
                }
        }
        onNegative?.let {
            builder.negativeText(R.string.cancel)
                .onNegative { _, _ ->
                    it.invoke()
                }
        }
        builder.theme(Theme.LIGHT).show()
    }

    /**
     * Call this with a root view. Every non-EditText view in the tree, containers included, gets a
     * listener that hides the keyboard, so tapping outside a text field closes it.
     */
    fun setupUI(view: View) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideKeyboard(this)
                // The event is not consumed, so the view's normal handling still runs.
                false
            }
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (innerView in view.children) {
                setupUI(innerView)
            }
        }
    }
}
