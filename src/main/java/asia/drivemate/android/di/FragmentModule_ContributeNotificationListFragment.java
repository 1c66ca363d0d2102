/*
 * Lets dagger-android inject NotificationListFragment. It declares a subcomponent for that
 * fragment and enters the subcomponent's factory into the injector map, keyed by the fragment's
 * class.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.notification.NotificationListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeNotificationListFragment.NotificationListFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeNotificationListFragment {

    @Subcomponent
    public interface NotificationListFragmentSubcomponent extends AndroidInjector<NotificationListFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NotificationListFragment> {}
    }

    /**
     * The key is the exact class, so a subclass of NotificationListFragment finds no entry here. A
     * second module keying the same class would be rejected by Dagger as a duplicate map key.
     */
    @Binds
    @IntoMap
    @ClassKey(NotificationListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NotificationListFragmentSubcomponent.Factory factory);

    private FragmentModule_ContributeNotificationListFragment() {}
}
