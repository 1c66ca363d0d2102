/*
 * Turns a latitude/longitude pair into an Address by calling the Google API with the injected key
 * and running the reply through GoogleResponseTransformer. Only the first result is read. Its
 * country comes from the component typed "country", its state from "locality" or, failing that,
 * "administrative_area_level_1", along with its formatted address.
 */
package asia.drivemate.domain.repositories

import asia.drivemate.data.api.GoogleAPI
import asia.drivemate.data.entities.Address
import asia.drivemate.data.response.google.GoogleResponseTransformer
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class GeoCodingRepository @Inject constructor(private val googleAPI: GoogleAPI,
                                              @Named("GOOGLE_API_KEY") private val googleAPIKey: String) {

    fun getAddressByLatLng(lat: Double, lng: Double): Single<Address>{
        // The coordinates are joined with a comma using Kotlin's Double formatting, so 13.75 and
        // 100.5 become "13.75,100.5".
        return googleAPI.getAddress("$lat,$lng", googleAPIKey)
                .compose(GoogleResponseTransformer())
                .flatMap {
                    // An empty result list yields a default Address() instead of an error.
                    if (it.isEmpty()) return@flatMap Single.just(Address())
                    val googleResponse = it.first()
                    var country = ""
                    var state = ""
                    if (googleResponse.addressComponents.isNotEmpty()){
                        country = googleResponse.addressComponents
                                .firstOrNull { it.types.any { it == "country" } }?.longName ?: ""
                        // Each lookup takes the first component carrying that type and falls back
                        // to an empty string when none matches.
                        state = googleResponse.addressComponents
                                .firstOrNull { it.types.any { it == "locality" } }?.longName ?: ""
                        if (state.isEmpty()){
                            state = googleResponse.addressComponents
                                    .firstOrNull { it.types.any { it == "administrative_area_level_1" } }?.longName ?: ""
                        }
                    }

                    // Arguments are positional: state, then country, then the formatted address.
                    Single.just(Address(state, country, googleResponse.formattedAddress))
                }
    }
}
