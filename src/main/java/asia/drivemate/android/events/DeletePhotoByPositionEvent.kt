/*
 * Pairs an Int photo index with a photo ID string that callers may leave out.
 */
package asia.drivemate.android.events

data class DeletePhotoByPositionEvent(val photoIndex: Int, val photoID: String = "")
