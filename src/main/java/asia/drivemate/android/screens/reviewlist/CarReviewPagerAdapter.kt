/*
 * Gives the review screen two fixed pages: page 0 holds reviews written by the user and page 1
 * holds reviews about the user. In "owner" mode these are the CarByYou and RenterAboutMe types.
 * Every other mode uses RenterByYou and CarAboutMe instead.
 */
package asia.drivemate.android.screens.reviewlist

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import asia.drivemate.android.R
import asia.drivemate.android.screens.reviewlist.CarReviewViewModel.ReviewType

class CarReviewPagerAdapter(val context: Context, private val mode: String, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): CarReviewFragment {
        if (mode == "owner") {
            // Any position other than 0 gets the second page.
            return if (position == 0) CarReviewFragment.newInstance(ReviewType.CarByYou.value)
            else CarReviewFragment.newInstance(ReviewType.RenterAboutMe.value)
        } else {
            return if (position == 0) CarReviewFragment.newInstance(ReviewType.RenterByYou.value)
            else CarReviewFragment.newInstance(ReviewType.CarAboutMe.value)
        }
    }
    /**
     * Titles depend only on position, so both modes share the same labels.
     */
    override fun getPageTitle(position: Int): CharSequence = context.getString(if(position == 0) {
        R.string.review_by_me
    } else{
        R.string.review_about_me
    })
    override fun getCount(): Int = 2
}
