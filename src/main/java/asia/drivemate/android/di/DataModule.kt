/*
 * Builds the networking stack as app-wide singletons: one Moshi instance with custom adapters, two
 * OkHttp clients and three Retrofit service interfaces. The plain client adds a tenant header. The
 * authenticated client adds a bearer token through AuthenticationInterceptor and hands 401
 * responses to ApiManager.TokenAuthenticator. Each API interface gets the client whose @Named
 * qualifier it asks for; the Google API gets none and so uses Retrofit's default client.
 */
package asia.drivemate.android.di

import android.content.Context

import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.utils.AppRating
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.AuthenticationInterceptor
import asia.drivemate.data.ServerURL
import asia.drivemate.data.Supplier
import asia.drivemate.data.api.DriveMateAPI
import asia.drivemate.data.api.DriveMateAuthenticatedAPI
import asia.drivemate.data.api.GoogleAPI
import asia.drivemate.data.jsonAdapters.DeliverOptionAdapter
import asia.drivemate.data.jsonAdapters.ErrorMessageAdapter
import asia.drivemate.data.jsonAdapters.LocalDateAdapter
import asia.drivemate.data.jsonAdapters.LocalDateTimeAdapter
import asia.drivemate.data.jsonAdapters.LocalTimeAdapter
import asia.drivemate.data.jsonAdapters.OffsetDateTimeAdapter

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class DataModule {
    /**
     * These qualifier names are shared by the client providers and the API providers. If a name
     * does not match, Dagger cannot resolve the OkHttpClient and fails at compile time.
     */
    companion object {
        const val NORMAL_OK_HTTP = "NORMAL_OK_HTTP"
        const val AUTHENTICATED_OK_HTTP = "AUTHENTICATED_OK_HTTP"
    }

    /**
     * Created once, so the base URL read from UserInfo at first injection stays fixed for this
     * component even if the stored URL changes later. Retrofit rejects a base URL whose path does
     * not end in a slash.
     */
    @Provides @Singleton
    fun provideDriveMateAPI(baseURL: ServerURL, moshi: Moshi,
        @Named(NORMAL_OK_HTTP) okHttpClient: OkHttpClient
    ): DriveMateAPI =
        Retrofit.Builder()
            .baseUrl(baseURL.url)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .build()
            .create(DriveMateAPI::class.java)

    @Provides @Singleton
    fun provideDriveMateAuthenticatedAPI(baseURL: ServerURL, moshi: Moshi,
          @Named(AUTHENTICATED_OK_HTTP) okHttpClient: OkHttpClient): DriveMateAuthenticatedAPI =
          Retrofit.Builder()
                .baseUrl(baseURL.url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .build()
                .create(DriveMateAuthenticatedAPI::class.java)

    @Provides @Singleton
    fun provideGoogleAPI(@Named("GOOGLE_API_URL") baseURL: ServerURL, moshi: Moshi): GoogleAPI =
        Retrofit.Builder()
            .baseUrl(baseURL.url)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(GoogleAPI::class.java)

    /**
     * Moshi consults adapters in the order they were added. The date, time, error and
     * delivery-option adapters therefore take precedence over KotlinJsonAdapterFactory, which
     * comes last as the reflective fallback for ordinary Kotlin classes.
     */
    @Provides @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(LocalDateAdapter())
        .add(OffsetDateTimeAdapter())
        .add(LocalDateTimeAdapter())
        .add(LocalTimeAdapter())
        .add(ErrorMessageAdapter())
        .add(DeliverOptionAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

    @Named(AUTHENTICATED_OK_HTTP)
    @Singleton
    @Provides
    fun provideAuthenticatedOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .authenticator(ApiManager.TokenAuthenticator)

        // The supplier is queried on each request, so a token saved later is used without
        // rebuilding this singleton client. With no token it returns an empty string instead of a
        // header value.
        val interceptor = AuthenticationInterceptor(object : Supplier<String> {
            override fun get(): String {
                return if (UserInfo.accessToken.isNotEmpty())
                {
                    "Bearer ${UserInfo.accessToken}"
                } else ""
            }
        })

        builder.addInterceptor(interceptor)
        val client = builder.build()
        return client
    }

    /**
     * Used by DriveMateAPI; its requests carry the tenant-id header and use 30-second connect and
     * read timeouts, but this client adds no bearer token.
     */
    @Named(NORMAL_OK_HTTP)
    @Singleton
    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)

        val interceptor = Interceptor { chain -> // adds the tenant header to every request
            val builder = chain.request().newBuilder()
                .addHeader("tenant-id", "drivemate")
            chain.proceed(builder.build())
        }

        builder.addInterceptor(interceptor)
        val client = builder.build()
        return client
    }

    /**
     * Receives the application itself, because AppModule binds DrivemateApplication as Context.
     */
    @Singleton @Provides
    fun provideAppRating(context: Context): AppRating {
        return AppRating(context)
    }
}
