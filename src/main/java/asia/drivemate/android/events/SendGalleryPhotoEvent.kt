/*
 * Bundles an order ID, photo type ID and name, an Int view type, a pickup flag and photos; only
 * the two type fields have defaults.
 */
package asia.drivemate.android.events

import asia.drivemate.android.screens.carcheckpoint.CarCheckPointViewModel

data class SendGalleryPhotoEvent(
    val orderID: String,
    val mPhotoTypeId: String? = "",
    val mPhotoTypeName: String = "",
    val viewPhotoType: Int,
    val isPickup: Boolean,
    val mPhoto: List<CarCheckPointViewModel.Photo>)
