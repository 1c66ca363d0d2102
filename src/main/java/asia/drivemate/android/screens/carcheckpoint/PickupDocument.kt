/*
 * Immutable record of one pickup photo with its type and URL.
 */
package asia.drivemate.android.screens.carcheckpoint

data class PickupDocument(
    val typeCode: String,
    val typeName: String,
    val name: String,
    val url: String
)
