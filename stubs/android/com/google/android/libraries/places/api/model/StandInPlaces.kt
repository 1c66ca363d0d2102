// The small list of places that the Places SDK stand-in and the PingPlacePicker stand-in answer
// from, written for this project (there is no Google service here). All are in Thailand; ids are
// fixed so a fetch by id finds the same place again.
package com.google.android.libraries.places.api.model

import android.location.Location
import com.google.android.gms.maps.model.LatLng

internal object StandInPlaces {
    /** Country (ISO code) of every place in the list. */
    const val COUNTRY = "TH"

    val all: List<Place> = listOf(
        place("bkk-suvarnabhumi", "Suvarnabhumi Airport", "999 Nong Prue, Bang Phli District, Samut Prakan 10540, Thailand", 13.6900, 100.7501),
        place("bkk-don-mueang", "Don Mueang International Airport", "222 Vibhavadi Rangsit Rd, Sanambin, Don Mueang, Bangkok 10210, Thailand", 13.9126, 100.6068),
        place("bkk-siam-paragon", "Siam Paragon", "991 Rama I Rd, Pathum Wan, Bangkok 10330, Thailand", 13.7462, 100.5347),
        place("bkk-centralworld", "CentralWorld", "999/9 Rama I Rd, Pathum Wan, Bangkok 10330, Thailand", 13.7466, 100.5393),
        place("bkk-mbk", "MBK Center", "444 Phaya Thai Rd, Wang Mai, Pathum Wan, Bangkok 10330, Thailand", 13.7446, 100.5300),
        place("bkk-hua-lamphong", "Hua Lamphong Railway Station", "1 Rong Mueang Rd, Pathum Wan, Bangkok 10330, Thailand", 13.7393, 100.5170),
        place("bkk-lumphini", "Lumphini Park", "Rama IV Rd, Lumphini, Pathum Wan, Bangkok 10330, Thailand", 13.7314, 100.5414),
        place("bkk-silom", "Silom Complex", "191 Silom Rd, Silom, Bang Rak, Bangkok 10500, Thailand", 13.7286, 100.5350),
        place("bkk-chatuchak", "Chatuchak Weekend Market", "587/10 Kamphaeng Phet 2 Rd, Chatuchak, Bangkok 10900, Thailand", 13.7999, 100.5500),
        place("bkk-grand-palace", "The Grand Palace", "Na Phra Lan Rd, Phra Borom Maha Ratchawang, Phra Nakhon, Bangkok 10200, Thailand", 13.7500, 100.4913),
        place("bkk-iconsiam", "ICONSIAM", "299 Charoen Nakhon Rd, Khlong Ton Sai, Khlong San, Bangkok 10600, Thailand", 13.7267, 100.5104),
        place("pattaya-walking-street", "Walking Street Pattaya", "Pattaya Sai 2 Rd, Bang Lamung District, Chon Buri 20150, Thailand", 12.9279, 100.8730),
        place("hkt-airport", "Phuket International Airport", "222 Mai Khao, Thalang District, Phuket 83110, Thailand", 8.1132, 98.3169),
        place("cnx-airport", "Chiang Mai International Airport", "60 Mahidol Rd, Suthep, Mueang Chiang Mai District, Chiang Mai 50200, Thailand", 18.7668, 98.9626)
    )

    private fun place(id: String, name: String, address: String, lat: Double, lng: Double) =
        Place(id, name, address, LatLng(lat, lng))

    fun byId(id: String): Place? = all.firstOrNull { it.id == id }

    /** Case-insensitive: the text occurs in the name or the address (blank text matches all). */
    fun matches(place: Place, text: String) =
        place.name.orEmpty().contains(text, ignoreCase = true) || place.address.orEmpty().contains(text, ignoreCase = true)

    /** Nearest first; list order when there is no origin. */
    fun byDistanceFrom(origin: LatLng?): List<Place> =
        if (origin == null) all else all.sortedBy { distance(origin, it.latLng!!) }

    private fun distance(a: LatLng, b: LatLng): Float {
        val result = FloatArray(1)
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result)
        return result[0]
    }
}
