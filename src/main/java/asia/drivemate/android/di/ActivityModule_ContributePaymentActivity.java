/*
 * Makes PaymentActivity injectable through dagger.android by putting a factory for its
 * subcomponent into the class-keyed injector map.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.payment.PaymentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ContributePaymentActivity.PaymentActivitySubcomponent.class)
public abstract class ActivityModule_ContributePaymentActivity {
    /**
     * No instances are made; only the binding matters.
     */
    private ActivityModule_ContributePaymentActivity() {}

    /**
     * Without this entry, injecting PaymentActivity through the dispatching injector would find no
     * factory and fail at runtime.
     */
    @Binds
    @IntoMap
    @ClassKey(PaymentActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PaymentActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface PaymentActivitySubcomponent extends AndroidInjector<PaymentActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PaymentActivity> {
        }
    }
}
