/*
 * Lets ChatRoomFragment be injected through the class-keyed injector map. Its entry is the factory
 * for a subcomponent that injects that fragment.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.chatroom.ChatRoomFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeChatRoomFragment.ChatRoomFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeChatRoomFragment {
  private FragmentModule_ContributeChatRoomFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChatRoomFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatRoomFragmentSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector gives this subcomponent its inject method for ChatRoomFragment,
   * which is the method the dispatch calls on the fragment instance.
   */
  @Subcomponent
  public interface ChatRoomFragmentSubcomponent extends AndroidInjector<ChatRoomFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChatRoomFragment> {}
  }
}
