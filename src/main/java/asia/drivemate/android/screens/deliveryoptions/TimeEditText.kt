/*
 * An EditText that shows a 24-hour HH:MM time and edits it one digit at a time, handling the keys
 * itself instead of taking normal text input. Four digits are the state, and hour and minutes are
 * derived from them. Every change rebuilds the shown text through updateText, which highlights the
 * digit at currentPosition. Key presses from the hardware keyboard (via onKeyDown) and from the
 * soft keyboard (via the custom input connection) all go through onKeyEvent, which checks digits,
 * moves the cursor and handles delete, space and enter. Focus and touch put the cursor on the
 * first digit, while Done and focus loss clear it.
 */
package asia.drivemate.android.screens.deliveryoptions

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class TimeEditText @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyle: Int = 0) : EditText(context, attrs, defStyle) {

    /**
     * Stores hour tens, hour units, minute tens and minute units in that order; indexes 0 to 3
     * match currentPosition.
     */
    private val digits = intArrayOf(0, 0, 0, 0)

    /**
     * Index of the digit being edited, 0 to 3, or POSITION_NONE when no digit is highlighted.
     */
    internal var currentPosition = POSITION_NONE
    /**
     * Keeps the imeOptions read from the layout attributes for merging in onCreateInputConnection;
     * they are not read in the layout editor.
     */
    private var mImeOptions = 0

    init {
        this.setFocusableInTouchMode(true)
        if (attrs != null && !isInEditMode()) {
            mImeOptions = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                    "imeOptions", 0)
        }
        this.updateText()
    }

    /**
     * Setting the hour wraps it modulo 24 before splitting into digits, so 25 is stored as 0 and
     * 1.
     */
    var hour: Int
        get() = digits[0] * 10 + digits[1]
        set(hour) {
            var hour = hour
            hour %= 24
            digits[0] = hour / 10
            digits[1] = hour % 10
            this.updateText()
        }

    /**
     * Setting the minutes wraps them modulo 60, so 75 becomes 15 and is stored as digits 1 and 5.
     */
    var minutes: Int
        get() = digits[2] * 10 + digits[3]
        set(min) {
            var min = min
            min %= 60
            digits[2] = min / 10
            digits[3] = min % 10
            this.updateText()
        }

    /**
     * Gaining focus starts editing at the first hour digit; losing focus removes the highlight.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        currentPosition = if (focused) 0 else POSITION_NONE
        this.updateText()
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    /**
     * Rebuilds the whole text from the digits on each call, so the view always shows the formatted
     * time and nothing typed directly.
     */
    internal fun updateText() {
        // The updated position is the character index in the displayed string; positions
        // after the hour digits skip the ':' separator.
        val updatedPosition = if (currentPosition > 1) currentPosition + 1 else currentPosition

        // Keeps the RGB of the default text color but replaces its alpha byte, which dims the
        // digits not being edited.
        val alpha = 0xA0000000.toInt()

        val baseColor = textColors.defaultColor
        val mask = 0x00FFFFFF
        val inactiveColor = baseColor and mask or alpha

        val timeString = String.format("%02d:%02d", hour, minutes)

        val s = SpannableString(timeString)
        val updatedFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        // Nothing is styled when no digit is being edited. Otherwise, for example, currentPosition
        // 2 maps to index 3, which is the '3' in "12:34".
        if (updatedPosition >= 0) {
            // Change the color of the string NOT being edited.
            // Change the current position to bold black with a semi-transparent gray
            // background.
            s.setSpan(ForegroundColorSpan(inactiveColor),
                    0, 5, updatedFlag)
            s.setSpan(StyleSpan(Typeface.BOLD),
                    updatedPosition, updatedPosition + 1, updatedFlag)
            s.setSpan(ForegroundColorSpan(Color.BLACK),
                    updatedPosition, updatedPosition + 1, updatedFlag)
            s.setSpan(BackgroundColorSpan(0x40808080),
                    updatedPosition, updatedPosition + 1, updatedFlag)
        }

        this.setText(s)
    }

    /**
     * Consumes every touch, so the base EditText never places its own cursor. On release it takes
     * focus, shows the soft keyboard and starts at the first digit if none is selected.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            this.requestFocusFromTouch()
            val imm = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0)
            if (currentPosition == POSITION_NONE) {
                currentPosition = 0
                updateText()
            }
        }
        return true
    }

    /**
     * Returns true when the key is consumed. A null event comes from the input connection's delete
     * path, and key-up or other non-down actions are ignored.
     */
    internal fun onKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && event.action != KeyEvent.ACTION_DOWN) {
            return false
        }

        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Delete moves back to the previous position
            currentPosition = if (currentPosition >= 0) (currentPosition + 3) % 4 else 3
            this.updateText()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
            // Space moves forward and wraps 3 to 0; from POSITION_NONE (-1) it lands on 0.
            currentPosition = (currentPosition + 1) % 4
            this.updateText()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            var handled = false

            // Move focus to the next view, or hide the keyboard.
            val nextView = focusSearch(FOCUS_DOWN)
            if (nextView != null) {
                // If no view below accepts focus, the keyboard is hidden and editing ends.
                handled = nextView.requestFocus(FOCUS_DOWN)
            }
            if (!handled) {
                hideKeyboard()
                currentPosition = POSITION_NONE
                this.updateText()
            }
            return true
        }

        // Only reached with a non-null event, because the null-event caller sends delete, which is
        // handled above.
        val c = event!!.getUnicodeChar().toChar()
        if (c >= '0' && c <= '9') {
            val value = c - '0'

            // A digit typed with nothing selected goes to the first hour digit.
            var newPosition = if (currentPosition == POSITION_NONE) 0 else currentPosition

            val valid: Boolean
            when (newPosition) {
                0 // hour
                -> {
                    valid = value <= 2
                }
                1 // hour
                -> {
                    // The hour units digit may be 0 to 9 unless the tens digit is 2, so typing 2
                    // and then 4 refuses the 4.
                    valid = digits[0] < 2 || value <= 3
                }
                2 // min
                -> {
                    valid = value < 6
                }
                else // min
                -> {
                    // Position 3, the minute units, accepts any digit.
                    valid = newPosition == 3
                }
            }

            // Stored before the check, so a refused digit leaves the cursor on that same position.
            currentPosition = newPosition

            if (valid) {
                // Example: with hour 17, typing 2 at position 0 would give 27, so the units digit
                // is clamped to 3 and the hour becomes 23.
                if (newPosition == 0 && value == 2 && digits[1] > 3) {
                    // Keep the hour at 23 or below.
                    digits[1] = 3
                }

                digits[newPosition] = value

                // After the last minute digit, editing ends and the highlight goes away.
                newPosition = if (newPosition < 3) newPosition + 1 else POSITION_NONE

                currentPosition = newPosition

                this.updateText()
            }

            // Every digit key is consumed, even a refused one; other keys fall through to false.
            return true
        }

        return false
    }

    internal fun hideKeyboard() {
        val imm = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(getWindowToken(), 0)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return onKeyEvent(keyCode, event)
    }

    /**
     * The connection passes key events and deletes into onKeyEvent and answers editor actions
     * itself, so the keyboard never edits the text directly.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // Generate a simple text-editing input connection that delegates to our
        // implementation of onKeyEvent().
        outAttrs.actionLabel = null
        outAttrs.label = "time"
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        // Make sure we don't conflict with imeOptions specified in xml.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or mImeOptions

        // The code chooses an action only when the layout set none: Next if there is a view below
        // to move to, and Done otherwise.
        if (outAttrs.imeOptions and EditorInfo.IME_MASK_ACTION == 0) {
            // Guess which action to show on the keyboard based on whether
            // there's a nextFocus.
            if (focusSearch(FOCUS_DOWN) != null) {
                outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_ACTION_NEXT
            } else {
                outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_ACTION_DONE
            }
        }

        return object : BaseInputConnection(this, false) {
            override fun performEditorAction(actionCode: Int): Boolean {
                when (actionCode) {
                    EditorInfo.IME_ACTION_DONE -> {
                        hideKeyboard()
                        currentPosition = POSITION_NONE
                        updateText()
                    }

                    EditorInfo.IME_ACTION_NEXT -> {
                        val nextView = focusSearch(FOCUS_DOWN)
                        nextView?.requestFocus(FOCUS_DOWN)
                    }
                }
                // Every editor action is reported as handled, including actions not matched above.
                return true
            }

            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                // A delete of any length counts as one delete and moves the cursor back a single
                // digit.
                this@TimeEditText.onKeyEvent(KeyEvent.KEYCODE_DEL, null)
                return true
            }

            override fun sendKeyEvent(event: KeyEvent): Boolean {
                // The result of onKeyEvent is ignored, so every key event is reported as handled.
                this@TimeEditText.onKeyEvent(event.keyCode, event)

                return true
            }
        }
    }

    companion object {
        private const val POSITION_NONE = -1
    }
}
