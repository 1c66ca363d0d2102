/*
 * Builds AppRating through DataModule.provideAppRating, which needs a Context. The Context comes
 * from an injected provider and is looked up each time get() runs, and then the non-null result is
 * returned.
 */
package asia.drivemate.android.di;

import android.content.Context;

import asia.drivemate.android.utils.AppRating;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAppRatingFactory implements Factory<AppRating> {
  private final DataModule module;

  /**
   * Resolved lazily inside get() rather than at construction, so creating the factory does not
   * touch the Context.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideAppRatingFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppRating get() {
    return provideAppRating(module, contextProvider.get());
  }

  public static DataModule_ProvideAppRatingFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideAppRatingFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static AppRating provideAppRating(DataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppRating(context));
  }
}
