/*
 * Makes PromotionFragment injectable through dagger-android. It declares a subcomponent for the
 * fragment and enters its factory into the injector map keyed by the fragment's class.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.promotion.PromotionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributePromotionFragment.PromotionFragmentSubcomponent.class)
public abstract class FragmentModule_ContributePromotionFragment {

    @Subcomponent
    public interface PromotionFragmentSubcomponent extends AndroidInjector<PromotionFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PromotionFragment> {}
    }

    /**
     * The map value is typed with a wildcard, so factories for different fragment types can share
     * one map. The class key picks the right one at runtime.
     */
    @Binds
    @IntoMap
    @ClassKey(PromotionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PromotionFragmentSubcomponent.Factory factory);

    private FragmentModule_ContributePromotionFragment() {}
}
