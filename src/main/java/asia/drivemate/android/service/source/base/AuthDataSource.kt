/*
 * Email login, Facebook login, logout and password-reset requests as Observables; login and reset
 * results are raw JsonObject, and logout returns a Response<Any>.
 */
package asia.drivemate.android.service.source.base

import asia.drivemate.android.service.response.Response

import com.google.gson.JsonObject

import io.reactivex.Observable

interface AuthDataSource {
	fun loginWithEmail(email: String, password: String): Observable<JsonObject>

	fun loginWithFacebook(): Observable<JsonObject>

	fun logout(): Observable<Response<Any>>

	fun requestResetPassword(email: String): Observable<JsonObject>
}
