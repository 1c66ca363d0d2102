/*
 * Supplies the background Scheduler to Dagger. get() delegates to a static helper that calls
 * SchedulersModule.provideBackgroundScheduler on the module held since construction, then rejects
 * a null result.
 */
package asia.drivemate.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulersModule_ProvideBackgroundSchedulerFactory implements Factory<Scheduler> {
  private final SchedulersModule module;

  public SchedulersModule_ProvideBackgroundSchedulerFactory(SchedulersModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideBackgroundScheduler(module);
  }

  public static SchedulersModule_ProvideBackgroundSchedulerFactory create(
      SchedulersModule module) {
    return new SchedulersModule_ProvideBackgroundSchedulerFactory(module);
  }

  public static Scheduler provideBackgroundScheduler(SchedulersModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null. The module
    // method runs again on every call, and this class caches nothing.
    return Preconditions.checkNotNullFromProvides(instance.provideBackgroundScheduler());
  }
}
