/*
 * Supplies RxJava's shared io() Scheduler under the "IO" qualifier, held once per singleton-scoped
 * component.
 */
package asia.drivemate.android.di

import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Named
import javax.inject.Singleton

@Module
class SchedulersModule {

    @Singleton
    @Named("IO")
    @Provides
    fun provideBackgroundScheduler(): Scheduler {
        return Schedulers.io()
    }
}
