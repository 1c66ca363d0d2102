package asia.drivemate.android.utils

/**
 * Whether the soft keyboard is showing, as reported by KeyboardManager.
 */
enum class KeyboardStatus {
    OPENED,
    CLOSED
}
