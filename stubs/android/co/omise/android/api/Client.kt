// Stand-in for Omise Android SDK's co.omise.android.api (Client, Request, RequestListener), written
// for this project because the SDK is not served. Omise is billing, so this answers UNPAID: send()
// fails every request through onRequestFailed. Only tests may set Client.paid = true, which makes
// send() answer with the request's result (a token with a generated id). Nothing leaves the device;
// the answer is delivered on the main thread, as the SDK does.
package co.omise.android.api

import android.os.Handler
import android.os.Looper
import java.io.IOException

class Client(publicKey: String) {

    fun <T> send(request: Request<T>, listener: RequestListener<T>) {
        Handler(Looper.getMainLooper()).post {
            if (paid) listener.onRequestSucceed(request.answer())
            else listener.onRequestFailed(IOException("card payments are not available: the card was refused"))
        }
    }

    companion object {
        /** Billing switch, false (unpaid) by default. Set only by tests. */
        @JvmStatic
        var paid = false
    }
}

/** A request the client can send; [answer] makes what a paid request returns. */
class Request<T> internal constructor(internal val answer: () -> T)

interface RequestListener<T> {
    fun onRequestSucceed(model: T)
    fun onRequestFailed(throwable: Throwable)
}
