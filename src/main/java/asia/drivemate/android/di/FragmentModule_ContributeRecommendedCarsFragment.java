/*
 * Makes RecommendedCarsFragment, found in the promotion screens package, injectable through
 * dagger-android. It declares a subcomponent for it and maps the subcomponent's factory under its
 * class.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.promotion.RecommendedCarsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeRecommendedCarsFragment.RecommendedCarsFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeRecommendedCarsFragment {

    /**
     * Extending AndroidInjector gives this subcomponent a single inject method for
     * RecommendedCarsFragment. Dagger generates the implementation that fills the fragment's
     * injected fields.
     */
    @Subcomponent
    public interface RecommendedCarsFragmentSubcomponent extends AndroidInjector<RecommendedCarsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RecommendedCarsFragment> {}
    }

    @Binds
    @IntoMap
    @ClassKey(RecommendedCarsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecommendedCarsFragmentSubcomponent.Factory factory);

    private FragmentModule_ContributeRecommendedCarsFragment() {}
}
