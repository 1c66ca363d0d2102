/*
 * Defers inflating a fragment's real layout until the fragment is visible. onCreateView inflates a
 * shell that holds a ViewStub and points the stub at the subclass's layout. The stub is then
 * inflated either in onViewCreated, if the visible hint is already true, or later in
 * setUserVisibleHint. Each path passes the inflated view and the saved state from onCreateView to
 * the subclass, then hides the loading indicator and marks the stub as used. onDestroyView clears
 * that mark so a new view inflates again.
 */
package asia.drivemate.android.ui.base.fragment.lazylload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView
import asia.drivemate.android.ui.base.fragment.BaseMvpFragment

import com.wang.avi.AVLoadingIndicatorView

abstract class BaseViewStubMVPFragment<V : BaseMvpView, T : BaseMvpPresenter<in V>> : BaseMvpFragment<V, T>(), BaseMvpView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that window and
     * setUserVisibleHint inflates nothing then.
     */
    private var mViewStub: ViewStub? = null
    /**
     * Kept because inflation from setUserVisibleHint can happen later, when no bundle is passed
     * in.
     */
    private var mSavedInstanceState: Bundle? = null
    /**
     * Guards the single inflation a ViewStub allows, since a stub that has already replaced itself
     * in its parent cannot inflate again.
     */
    private var mHasInflated: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_viewstub, container, false).apply {
            mViewStub = findViewById(R.id.fragmentViewStub)
            mViewStub?.layoutResource = getViewStubLayoutResource()

            mSavedInstanceState = savedInstanceState
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //if the fragment is already visible before the view is created (ex: in adapter), then inflate now
        if (userVisibleHint && !mHasInflated) {
            // Fragment's visible hint defaults to true, so a fragment whose hint was never set
            // inflates here.
            onCreateViewAfterViewStubInflated(mViewStub?.inflate(), mSavedInstanceState)
            afterViewStubInflated(view)
        }
    }

    protected abstract fun getViewStubLayoutResource(): Int

    /**
     * This method will be trigger if [onViewCreated] is called AND fragment is visible, or when the fragment becomes visible later
     */
    protected abstract fun onCreateViewAfterViewStubInflated(inflatedView: View?, savedInstanceState: Bundle?)

    private fun afterViewStubInflated(originalViewContainerWithViewStub: View?) {
        mHasInflated = true
        if (originalViewContainerWithViewStub != null) {
            // Searches the fragment's current root view; the argument only decides whether to
            // search.
            val view: AVLoadingIndicatorView? = view?.findViewById(R.id.avl_loading)
            view?.visibility = View.GONE
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && mViewStub != null && !mHasInflated) {
            onCreateViewAfterViewStubInflated(mViewStub?.inflate(), mSavedInstanceState)
            afterViewStubInflated(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that a recreated view inflates its stub again.
        mHasInflated = false
        mViewStub = null
    }
}
