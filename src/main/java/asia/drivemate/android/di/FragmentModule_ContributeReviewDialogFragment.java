/*
 * Makes ReviewDialogFragment injectable through dagger-android. It declares a subcomponent for the
 * dialog fragment and binds that subcomponent's factory into the class-keyed injector map.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.reviewdialog.ReviewDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeReviewDialogFragment.ReviewDialogFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeReviewDialogFragment {

    @Subcomponent
    public interface ReviewDialogFragmentSubcomponent extends AndroidInjector<ReviewDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ReviewDialogFragment> {}
    }

    /**
     * This map entry is the only link between the dialog class and its subcomponent. Without it,
     * injecting a ReviewDialogFragment finds no factory for its class.
     */
    @Binds
    @IntoMap
    @ClassKey(ReviewDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReviewDialogFragmentSubcomponent.Factory factory);

    private FragmentModule_ContributeReviewDialogFragment() {}
}
