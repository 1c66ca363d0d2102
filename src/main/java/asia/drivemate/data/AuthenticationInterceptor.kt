/*
 * Adds an Authorization header to each outgoing OkHttp request, asking the supplier for the token
 * on every call so that a changed token applies from the next request on.
 */
package asia.drivemate.data

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AuthenticationInterceptor(private val accessTokenSupplier: Supplier<String>) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = accessTokenSupplier.get()
        return chain.proceed(
                chain.request()
                        .newBuilder()
                        .header("Authorization", accessToken)
                        .build())
    }
}
