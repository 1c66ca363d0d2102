/*
 * Makes OwnerDashboardFragment injectable through dagger-android. It declares a subcomponent for
 * the fragment and maps the subcomponent's factory under the fragment's class, so a dispatching
 * injector can find it.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeOwnerDashboardragment.OwnerDashboardFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeOwnerDashboardragment {

    @Subcomponent
    public interface OwnerDashboardFragmentSubcomponent extends AndroidInjector<OwnerDashboardFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OwnerDashboardFragment> {}
    }

    @Binds
    @IntoMap
    @ClassKey(OwnerDashboardFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OwnerDashboardFragmentSubcomponent.Factory factory);

    /**
     * The private constructor stops anyone creating an instance. Dagger only reads this class's
     * annotations and abstract methods.
     */
    private FragmentModule_ContributeOwnerDashboardragment() {}
}
