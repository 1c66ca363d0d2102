/*
 * Registers MyCarsFragment with dagger-android. A subcomponent injects the fragment, and that
 * subcomponent's factory is bound into the injector map keyed by fragment class, so a dispatching
 * injector can find it when the fragment asks to be injected. The module takes effect only once a
 * parent component lists it.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.mycars.MyCarsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeMyCarsFragment.MyCarsFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeMyCarsFragment {

    @Subcomponent
    public interface MyCarsFragmentSubcomponent extends AndroidInjector<MyCarsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MyCarsFragment> {}
    }

    @Binds
    @IntoMap
    @ClassKey(MyCarsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MyCarsFragmentSubcomponent.Factory factory);

    private FragmentModule_ContributeMyCarsFragment() {}
}
