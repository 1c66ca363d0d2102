/*
 * None of these providers is scoped, so each request reads UserInfo again and creates a new
 * presenter. A @Singleton consumer still keeps the first value it received. The Google base URL
 * ends in a slash, as Retrofit requires.
 */
package asia.drivemate.android.di

import asia.drivemate.android.ui.cardetails.pickupandreturn.PickupAndReturnPresenter
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.ServerURL

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class ConfigurationModule {
    @Provides
    fun provideBaseURL(): ServerURL = ServerURL(UserInfo.baseURL)

    @Provides @Named("GOOGLE_API_URL")
    fun provideGoogleAPIURL(): ServerURL = ServerURL("https://maps.googleapis.com/")

    @Provides @Named("GOOGLE_API_KEY")
    fun provideGoogleAPIKey(): String = UserInfo.googleAPIKey

    @Provides
    fun providePickupAndReturnPresenter(): PickupAndReturnPresenter = PickupAndReturnPresenter()
}
