/*
 * Makes OwnerIdentityFragment injectable through dagger-android. It declares a subcomponent for
 * the fragment and binds the subcomponent's factory into the injector map under the fragment's
 * class.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeOwnerIdentityFragment.OwnerIdentityFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeOwnerIdentityFragment {

    /**
     * A fresh subcomponent is created for each injection request. That is what lets its bindings
     * receive the particular fragment instance being injected.
     */
    @Subcomponent
    public interface OwnerIdentityFragmentSubcomponent extends AndroidInjector<OwnerIdentityFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OwnerIdentityFragment> {}
    }

    @Binds
    @IntoMap
    @ClassKey(OwnerIdentityFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OwnerIdentityFragmentSubcomponent.Factory factory);

    private FragmentModule_ContributeOwnerIdentityFragment() {}
}
