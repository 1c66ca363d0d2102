/*
 * Lists the kinds of location a LocationItem can carry in its locationType field.
 */
package asia.drivemate.android.ui.home

enum class LocationType { CITY, AIRPORT, CURRENT, NORMAL }
