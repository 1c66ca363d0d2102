/*
 * Makes OrderListFragment injectable through dagger-android. It declares a subcomponent for the
 * fragment and enters that subcomponent's factory into the class-keyed injector map.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.orderlist.OrderListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeOrderListFragment.OrderListFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeOrderListFragment {

    @Subcomponent
    public interface OrderListFragmentSubcomponent extends AndroidInjector<OrderListFragment> {
        /**
         * The factory's create method takes the fragment instance and returns a subcomponent whose
         * inject method fills that fragment's injected members.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OrderListFragment> {}
    }

    @Binds
    @IntoMap
    @ClassKey(OrderListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OrderListFragmentSubcomponent.Factory factory);

    private FragmentModule_ContributeOrderListFragment() {}
}
