/*
 * Makes MessagesFragment injectable. Its subcomponent factory is stored in the injector map under
 * MessagesFragment.class, and injection of the fragment is dispatched through that entry.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.chatlist.MessagesFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeMessagesFragment.MessagesFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeMessagesFragment {
  private FragmentModule_ContributeMessagesFragment() {}

  /**
   * Because the binding is a plain type binding, no provider method runs, and the subcomponent
   * Factory itself becomes the map value.
   */
  @Binds
  @IntoMap
  @ClassKey(MessagesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MessagesFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MessagesFragmentSubcomponent extends AndroidInjector<MessagesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MessagesFragment> {}
  }
}
