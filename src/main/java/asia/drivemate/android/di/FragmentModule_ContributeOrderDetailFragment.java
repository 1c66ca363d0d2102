/*
 * Makes OrderDetailFragment injectable through dagger-android. It declares a subcomponent for the
 * fragment and maps its factory under the fragment's class for dispatch-time lookup.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.orderdetail.OrderDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeOrderDetailFragment.OrderDetailFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeOrderDetailFragment {

    @Subcomponent
    public interface OrderDetailFragmentSubcomponent extends AndroidInjector<OrderDetailFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OrderDetailFragment> {}
    }

    @Binds
    @IntoMap
    @ClassKey(OrderDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OrderDetailFragmentSubcomponent.Factory factory);

    private FragmentModule_ContributeOrderDetailFragment() {}
}
