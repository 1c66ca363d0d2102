/*
 * Lets EsignatureActivity receive its injected members through dagger.android by mapping the
 * activity class to a factory for its own subcomponent.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.eSignature.EsignatureActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declare Android Injector model for {@link asia.drivemate.android.screens.eSignature.EsignatureActivity}
 */
@dagger.Module(subcomponents = ActivityModule_ContributeEsignatureActivity.EsignatureActivitySubcomponent.class)
public abstract class ActivityModule_ContributeEsignatureActivity {
    private ActivityModule_ContributeEsignatureActivity() {}

    /**
     * Puts the subcomponent factory in the map under the EsignatureActivity key.
     */
    @Binds
    @IntoMap
    @ClassKey(EsignatureActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EsignatureActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface EsignatureActivitySubcomponent extends AndroidInjector<EsignatureActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EsignatureActivity> {
        }
    }
}
