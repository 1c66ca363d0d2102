/*
 * Makes ReviewModalDialog, from the home UI package, injectable the same way as the fragments. It
 * declares a subcomponent for it and maps that subcomponent's factory under its class.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.ui.home.ReviewModalDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeReviewModalDialog.ReviewModalDialogSubcomponent.class)
public abstract class FragmentModule_ContributeReviewModalDialog {

    /**
     * The subcomponent is typed to ReviewModalDialog, so its inject method accepts only that class
     * and fills its injected members.
     */
    @Subcomponent
    public interface ReviewModalDialogSubcomponent extends AndroidInjector<ReviewModalDialog> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ReviewModalDialog> {}
    }

    @Binds
    @IntoMap
    @ClassKey(ReviewModalDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReviewModalDialogSubcomponent.Factory factory);

    private FragmentModule_ContributeReviewModalDialog() {}
}
