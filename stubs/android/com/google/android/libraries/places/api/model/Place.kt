// Stand-in for the Places SDK's model classes Place (with Place.Field) and PlaceLikelihood, written
// for this project (the served 6.x Places lacks Field.NAME/ADDRESS/LAT_LNG and getName/getLatLng).
// A Place carries only the fields that were asked for; the others are null, as in the SDK.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place internal constructor(val id: String?, val name: String?, val address: String?, val latLng: LatLng?) {

    enum class Field { ID, NAME, ADDRESS, LAT_LNG }

    internal fun only(fields: List<Field>) = Place(
        id.takeIf { Field.ID in fields },
        name.takeIf { Field.NAME in fields },
        address.takeIf { Field.ADDRESS in fields },
        latLng.takeIf { Field.LAT_LNG in fields }
    )
}

class PlaceLikelihood internal constructor(val place: Place)
