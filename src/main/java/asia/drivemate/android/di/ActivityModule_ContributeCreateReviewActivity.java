/*
 * Registers CreateReviewActivity with the injection graph. A subcomponent is declared for this
 * activity, and its factory is added to the map keyed by activity class. The dispatching injector
 * reads that map to serve the activity's injection request.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.createreview.CreateReviewActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ActivityModule_ContributeCreateReviewActivity.CreateReviewActivitySubcomponent.class})
public abstract class ActivityModule_ContributeCreateReviewActivity {
    private ActivityModule_ContributeCreateReviewActivity() {}

    @Subcomponent
    public interface CreateReviewActivitySubcomponent extends AndroidInjector<CreateReviewActivity> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<CreateReviewActivity> {
        }
    }

    // Only a declaration. Dagger emits the map entry and never invokes this method.
    @Binds
    @ClassKey(CreateReviewActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateReviewActivitySubcomponent.Factory factory);
}
