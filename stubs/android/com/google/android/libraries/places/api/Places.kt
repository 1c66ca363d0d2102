// Stand-in for the Places SDK's com.google.android.libraries.places.api.Places, written for this
// project (the served 6.x Places lacks the calls the app makes). Initialising only records the key;
// createClient() returns a client that answers from the place list in
// api/model/StandInPlaces.kt and, like the SDK, refuses before initialize().
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.Locale

object Places {
    private var apiKey: String? = null

    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, apiKey: String, locale: Locale = Locale.getDefault()) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first." }
        return PlacesClient(context.applicationContext)
    }
}
