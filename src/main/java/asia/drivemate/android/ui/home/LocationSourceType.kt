/*
 * Names the three origins a LocationItem can record in its source field.
 */
package asia.drivemate.android.ui.home

enum class LocationSourceType { GOOGLE, BACKEND, CURRENT }
