/*
 * Pickup section config whose documents list is nullable and reassignable.
 */
package asia.drivemate.android.screens.carcheckpoint

class PickupConfig(
    val code: String,
    val displayName: String,
    val isRequired: Boolean,
    var pickupDocuments: List<PickupDocument>? = null
)
