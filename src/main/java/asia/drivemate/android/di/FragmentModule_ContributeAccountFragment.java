/*
 * Lets dagger-android inject AccountFragment. The subcomponent factory is bound into a map keyed
 * by the fragment's class. Looking up that key yields a factory, which builds a subcomponent to
 * fill the fragment's injected members.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.account.AccountFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeAccountFragment.AccountFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeAccountFragment {
    private FragmentModule_ContributeAccountFragment() {}

    /**
     * The entry is keyed on the exact class, so a subclass of AccountFragment gets no entry from
     * this binding.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AccountFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface AccountFragmentSubcomponent extends AndroidInjector<AccountFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountFragment> {
        }
    }
}
