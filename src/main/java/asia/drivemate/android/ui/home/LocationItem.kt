/*
 * Immutable holder for one location choice: its title, origin, kind, and an optional place id and
 * coordinates.
 */
package asia.drivemate.android.ui.home

class LocationItem(title:String,source: LocationSourceType, locationType: LocationType, placeId : String? = null, latitude :Double ? = null, longtitude:Double? = null, type: String? = "", cityCode : String? = "") {
    val title = title;
    val source = source;
    val placeId = placeId;
    val latitude = latitude;
    val longtitude = longtitude;
    val locationType = locationType;
}
