/*
 * Adds fragment transactions and keyboard dismissal to activities and fragments. Each fragment
 * helper builds one transaction on the support fragment manager and commits it asynchronously.
 * Only the replace-and-back-stack variant lets Back undo the change.
 */
package asia.drivemate.android.extensions

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun AppCompatActivity.addFragment(fragment : Fragment, frameId : Int) {
    supportFragmentManager.beginTransaction().add(frameId, fragment).commit()
}


fun AppCompatActivity.hideKeyboard() {
    // Does nothing when no view has focus, because the window token comes from the focused view.
    currentFocus?.let {
        it.clearFocus()
        val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE)
                as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun Fragment.hideKeyboard() {
    activity?.currentFocus?.let {
        it.clearFocus()
        val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE)
                as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun AppCompatActivity.replaceFragment(fragment : Fragment, frameId : Int) {
    supportFragmentManager.beginTransaction().replace(frameId, fragment).commit()
}

fun AppCompatActivity.replaceAndToBackStackFragment(fragment : Fragment, frameId : Int) {
    // The null back stack name means the entry can be popped only in order, not by name.
    supportFragmentManager.beginTransaction().replace(frameId, fragment).addToBackStack(null).commit()
}
