/*
 * Decides, when constructed, whether to show a rate-this-app dialog, using the launch count,
 * install date, remind date and show flag kept in UserInfo. The dialog appears only when the flag
 * is set, the install-day check passes, launches exceed 15 and the count is a multiple of 6. Its
 * buttons clear the flag or record a new remind date. Because the check runs in init, a following
 * count() call raises the launch count only after this launch's check.
 */
package asia.drivemate.android.utils

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import asia.drivemate.android.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import java.util.Date

class AppRating(val context: Context) {

    private var installDay: Int = 0
    private val launchTime = 15
    private val remindInterval = 6

    init {
        shouldShowDialog()
        // When the flag is off, the remind date is checked against a 10-day span. If that check
        // passes, the date is refreshed and the flag is set back to true.
        if (!isShouldShowDialog()) {
            val remindDate = Date(UserInfo.remindDate)
            if (isOverDate(remindDate, 10)) {
                setRemindDate()
                clearShouldShowDialog()
            }
        }
    }

    private fun shouldShowDialog() {
        if (isShouldShowDialog() && isOverInstallDay() && isOverLaunchTime() && isOverRemindInterval()) {
            showRatingDialog()
        }
    }

    private fun isOverRemindInterval(): Boolean {
        // Only exact multiples pass, so once launches exceed 15 the dialog can come up at 18, 24,
        // 30 and so on.
        return if (UserInfo.launchTimes % remindInterval == 0) {
            true
        } else false
    }

    private fun isOverLaunchTime(): Boolean {
        return launchTime < UserInfo.launchTimes
    }

    private fun isOverInstallDay(): Boolean {
        val installDate = Date(UserInfo.installDate)
        return isOverDate(installDate, installDay)
    }

    fun count(): AppRating {
        UserInfo.launchTimes += 1
        return this
    }

    private fun isShouldShowDialog(): Boolean {
        return UserInfo.shouldShowDialog
    }

    private fun clearShouldShowDialog() {
        UserInfo.shouldShowDialog = true
    }

    private fun setRemindDate() {
        UserInfo.remindDate = Date().time
    }

    /**
     * Builds the day span in Int milliseconds. It returns true when start equals start plus
     * dayPass days or lies after it, so with dayPass 0, as installDay is, it is always true.
     */
    private fun isOverDate(start: Date, dayPass: Int): Boolean {
        val until = Date(start.time + dayPass * 24 * 60 * 60 * 1000)

        return if (start == until) {
            true
        } else start.after(until)

    }

    private fun showRatingDialog() {
        val dialog = MaterialDialog.Builder(context)
            .title(context.getString(R.string.rating_title))
            .content(context.getString(R.string.rating_content))
            .theme(Theme.LIGHT)
            .positiveText(context.getString(R.string.review))
            .negativeText(context.getString(R.string.never))
            .neutralText(context.getString(R.string.later))
            .buttonRippleColor(Color.parseColor("#ffd6d7d7"))
            .onPositive { _, _ ->
                UserInfo.shouldShowDialog = false
                // Opens the store listing for this app's own package through the market URI
                // scheme.
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=${
                                context.packageName
                            }"
                        )
                    )
                )
            }
            .onNegative { _, _ ->
                UserInfo.shouldShowDialog = false
            }
            .onNeutral { _, _ ->
                setRemindDate()
            }
            .build()

        dialog.show()
    }

}
