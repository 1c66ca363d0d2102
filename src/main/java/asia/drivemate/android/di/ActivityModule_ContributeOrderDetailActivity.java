/*
 * Registers OrderDetailActivity in the dagger.android injector map, keyed by its class, with a
 * subcomponent factory as the value that injects the activity's members.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.orderdetail.OrderDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The subcomponents attribute installs the nested subcomponent as a child of whatever component
 * includes this module.
 */
@dagger.Module(subcomponents = ActivityModule_ContributeOrderDetailActivity.OrderDetailActivitySubcomponent.class)
public abstract class ActivityModule_ContributeOrderDetailActivity {
    private ActivityModule_ContributeOrderDetailActivity() {}

    @Binds
    @IntoMap
    @ClassKey(OrderDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OrderDetailActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface OrderDetailActivitySubcomponent extends AndroidInjector<OrderDetailActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OrderDetailActivity> {
        }
    }
}
