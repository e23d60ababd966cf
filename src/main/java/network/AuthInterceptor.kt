/*
 * OkHttp runs this on every request and the token is read anew each time, so a fresh login applies
 * from the next request on.
 */
package network

import app.auth.TokenStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the stored login token to each request as "Authorization: Bearer <token>"; requests go out
 * unchanged while no token is stored.
 */
class AuthInterceptor(private val tokenStore: TokenStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenStore.token ?: return chain.proceed(chain.request())
        // header replaces any Authorization header the request already has.
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
