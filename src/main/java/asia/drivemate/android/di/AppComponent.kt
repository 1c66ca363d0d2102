/*
 * Root Dagger component: the builder takes the running DrivemateApplication as a bound instance,
 * and inject fills the application's @Inject fields from the listed modules. Their @Singleton
 * bindings live as long as this component does.
 */
package asia.drivemate.android.di

import asia.drivemate.android.DrivemateApplication

import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, FragmentModule::class, DataModule::class, ConfigurationModule::class,
    ViewModelModule::class, ActivityModule::class, SchedulersModule::class, AndroidSupportInjectionModule::class])
interface AppComponent {
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(mainApplication: DrivemateApplication): Builder
        fun build(): AppComponent
    }

    fun inject(mainApplication: DrivemateApplication)
}
