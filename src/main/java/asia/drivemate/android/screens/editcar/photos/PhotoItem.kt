/*
 * Photo entry with an optional tag and URL, where only order can change after creation.
 */
package asia.drivemate.android.screens.editcar.photos

data class PhotoItem(
    val name: String,
    val tagCode: String?,
    val tagDisplayName: String?,
    var order: Int,
    val url: String?
)
