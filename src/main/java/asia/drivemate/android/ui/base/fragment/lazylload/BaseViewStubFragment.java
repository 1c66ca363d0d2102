package asia.drivemate.android.ui.base.fragment.lazylload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import asia.drivemate.android.R;
import asia.drivemate.android.ui.base.fragment.BaseFragment;

/**
 * The injected counterpart of BaseViewStubMVPFragment: a wrapper layout holding a ViewStub is
 * shown first, and the stub is swapped for getViewStubLayoutResource() the first time the fragment
 * is visible.
 */
public abstract class BaseViewStubFragment extends BaseFragment {

    private ViewStub mViewStub;
    private Bundle mSavedInstanceState;
    private boolean mHasInflated = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_viewstub, container, false);
        mViewStub = view.findViewById(R.id.fragmentViewStub);
        mViewStub.setLayoutResource(getViewStubLayoutResource());
        // Kept so the state can still be passed on when inflation happens later, in
        // setUserVisibleHint.
        mSavedInstanceState = savedInstanceState;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Already visible when the view is created (for example the pager's current page).
        if (getUserVisibleHint() && !mHasInflated) {
            inflateViewStub();
        }
    }

    protected abstract int getViewStubLayoutResource();

    /**
     * Runs once per created view, after the real layout has replaced the stub.
     */
    protected abstract void onCreateViewAfterViewStubInflated(View inflatedView, @Nullable Bundle savedInstanceState);

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers hints that arrive before onCreateView has found the stub.
        if (isVisibleToUser && mViewStub != null && !mHasInflated) {
            inflateViewStub();
        }
    }

    /**
     * The flag is set before the subclass callback, so a hint arriving from inside it does not
     * inflate the stub a second time.
     */
    private void inflateViewStub() {
        mHasInflated = true;
        View inflatedView = mViewStub.inflate();
        onCreateViewAfterViewStubInflated(inflatedView, mSavedInstanceState);
        View loading = getView() != null ? getView().findViewById(R.id.avl_loading) : null;
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view created again later gets a new stub that has to be inflated.
        mHasInflated = false;
        mViewStub = null;
    }
}
