/*
 * Shows or hides the soft keyboard for an edit field. It also checks that the trimmed text is
 * non-empty and reports a failure as an error message built from the field's hint.
 */
package asia.drivemate.android.extensions

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import asia.drivemate.android.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

fun EditText.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
    if (this.hasFocus()) {
        clearFocus()
    }
}

fun EditText.showKeyboard() {
    this.requestFocus()
    val inputMethodManager =
        context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT is only a soft request, so the system may decline to show the keyboard.
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun TextInputEditText.validateNonEmpty(): Boolean {
    val value = text.toString().trim()
    // When the accessibility parent is a TextInputLayout, the error is set on that layout and
    // cleared on success. Otherwise it goes on the field itself.
    val parent = parentForAccessibility
    if (parent is TextInputLayout) {
        return if (value.isEmpty()) {
            parent.isErrorEnabled = true
            parent.error = context.getString(R.string.error_required, parent.hint.toString())
            false
        } else {
            parent.isErrorEnabled = false
            true
        }
    } else {
        if (value.isEmpty()) {
            error = context.getString(R.string.error_required, hint)
            return false
        } else {
            error = null
            return true
        }
    }
}

fun EditText.validateNonEmpty(): Boolean {
    val value = text.toString().trim()
    // Unlike the TextInputEditText version, a valid value leaves any earlier error in place.
    return if (value.isEmpty()) {
        error = context.getString(R.string.error_required, hint)
        false
    } else {
        true
    }
}
