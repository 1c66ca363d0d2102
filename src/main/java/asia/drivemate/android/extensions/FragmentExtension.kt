package asia.drivemate.android.extensions

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Removes every fragment this manager holds, e.g. a page's children before the page goes.
 */
fun FragmentManager.cleanChildFragments() {
    val transaction = beginTransaction()
    fragments.forEach { transaction.remove(it) }
    transaction.commit()
}

/**
 * Same as Fragment.hideKeyboard(), for callers that pass the fragment.
 */
fun hideKeyboard(fragment: Fragment) {
    fragment.hideKeyboard()
}

/**
 * Hides the soft keyboard opened for view, whether or not it still has focus.
 */
fun Fragment.hideKeyboard(view: View) {
    val inputMethodManager =
        view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Same transaction as AppCompatActivity.replaceFragment, with the activity passed as context.
 */
fun replaceFragment(context: AppCompatActivity, targetFragment: Fragment, frameId: Int) {
    context.replaceFragment(targetFragment, frameId)
}
