/*
 * Connects DocumentsActivity to dagger.android injection. It registers a subcomponent for the
 * activity and binds its factory into the map keyed by activity class, which the dispatching
 * injector consults when the activity asks to be injected.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.document.DocumentsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ActivityModule_ContributeDocumentsActivity.DocumentsActivitySubcomponent.class})
public abstract class ActivityModule_ContributeDocumentsActivity {
    private ActivityModule_ContributeDocumentsActivity() {}

    @Subcomponent
    public interface DocumentsActivitySubcomponent extends AndroidInjector<DocumentsActivity> {

        /**
         * Dagger generates the implementation. Its create method builds an injector from the
         * DocumentsActivity instance passed to it.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<DocumentsActivity> {
        }
    }

    @Binds
    @ClassKey(DocumentsActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DocumentsActivitySubcomponent.Factory factory);
}
