/*
 * Holds one city entry: its title, location source, optional id and code, places, and an active
 * flag.
 */
package asia.drivemate.android.ui.home

import asia.drivemate.android.service.model.Place

class CityItem(
        val title: String,
        val source: LocationSourceType,
        val id : String? = null,
        val code: String? = "",
        var locationItems: ArrayList<Place> = ArrayList(),
        var isActive: Boolean? = false
)
