/*
 * Registers DriverLanguageDialogFragment for member injection. A subcomponent is declared for this
 * dialog fragment and its factory is bound into the class-keyed map, so dagger-android finds it by
 * the same lookup used for other fragments.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeDriverLanguageDialogFragment.DriverLanguageDialogFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeDriverLanguageDialogFragment {
    private FragmentModule_ContributeDriverLanguageDialogFragment() {}

    /**
     * The map key is the exact dialog class, so no other fragment type shares this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(DriverLanguageDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DriverLanguageDialogFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface DriverLanguageDialogFragmentSubcomponent extends AndroidInjector<DriverLanguageDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DriverLanguageDialogFragment> {
        }
    }
}
