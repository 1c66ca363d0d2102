package asia.drivemate.android.screens.account.settings

/**
 * isSelected decides whether the row shows the check mark, and rows default to unselected.
 */
data class LanguageItem(
    val name: String,
    val code: String,
    val flagResourceId: Int, // resource id of image
    val isSelected: Boolean = false
)
