/*
 * Ties PhotoViewerActivity to its own subcomponent. The class key in the injector map selects this
 * factory, which dagger.android calls with the activity to build an injector for its members.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.photoviewer.PhotoViewerActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ContributePhotoViewerActivity.PhotoViewerActivitySubcomponent.class)
public abstract class ActivityModule_ContributePhotoViewerActivity {
    private ActivityModule_ContributePhotoViewerActivity() {}

    @Binds
    @IntoMap
    @ClassKey(PhotoViewerActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PhotoViewerActivitySubcomponent.Factory builder);

    /**
     * A new subcomponent is made per injection, and it can use bindings from the component that
     * includes this module.
     */
    @Subcomponent
    public interface PhotoViewerActivitySubcomponent extends AndroidInjector<PhotoViewerActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PhotoViewerActivity> {
        }
    }
}
