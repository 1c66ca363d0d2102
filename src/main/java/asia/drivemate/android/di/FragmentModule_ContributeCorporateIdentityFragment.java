/*
 * Registers CorporateIdentityFragment for injection. The module declares a subcomponent for that
 * fragment and binds the subcomponent's Factory into the injector map under
 * CorporateIdentityFragment.class, so an injection request for the fragment finds a factory.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editcar.owneridentity.CorporateIdentityFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCorporateIdentityFragment.CorporateIdentityFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCorporateIdentityFragment {
  private FragmentModule_ContributeCorporateIdentityFragment() {}

  /**
   * If this binding is removed, the map has no entry for the fragment, and injecting it fails at
   * runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(CorporateIdentityFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CorporateIdentityFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CorporateIdentityFragmentSubcomponent extends AndroidInjector<CorporateIdentityFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CorporateIdentityFragment> {}
  }
}
