/*
 * Adds GalleryPhotoViewFragment to the class-keyed map of injector factories. Injecting that
 * fragment looks up this entry, creates the subcomponent declared here and injects the fragment's
 * members through it.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.photoviewer.GalleryPhotoViewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeGalleryPhotoViewFragment.GalleryPhotoViewFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeGalleryPhotoViewFragment {
  /**
   * The private constructor prevents instantiation, since the abstract module holds only
   * declarations read by Dagger.
   */
  private FragmentModule_ContributeGalleryPhotoViewFragment() {}

  @Binds
  @IntoMap
  @ClassKey(GalleryPhotoViewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GalleryPhotoViewFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface GalleryPhotoViewFragmentSubcomponent extends AndroidInjector<GalleryPhotoViewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GalleryPhotoViewFragment> {}
  }
}
