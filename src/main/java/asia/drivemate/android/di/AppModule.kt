/*
 * Aliases bindings without provider bodies: the application instance satisfies any Context
 * request, and ViewModelFactory is supplied wherever a ViewModelProvider.Factory is injected.
 */
package asia.drivemate.android.di

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import asia.drivemate.android.DrivemateApplication
import asia.drivemate.android.viewmodel.ViewModelFactory

import dagger.Binds
import dagger.Module

@Module
abstract class AppModule {
    @Binds
    abstract fun bindContext(mainApplication: DrivemateApplication): Context

    @Binds
    abstract fun bindViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory
}
