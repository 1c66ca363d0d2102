/*
 * An edit text that shows a trailing drawable whenever it holds text and clears itself on a tap
 * released in its right padding zone. Every constructor calls setupButton, which loads the
 * drawable, attaches a text watcher that toggles it, and installs the touch listener. onClearText
 * lets callers react after a clear.
 */
package asia.drivemate.android.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import asia.drivemate.android.R
import asia.drivemate.android.extensions.showKeyboard

class EditTextWithClear: AppCompatEditText{
    constructor(context: Context) : super(context){
        setupButton()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        setupButton()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        setupButton()
    }

    /**
     * Assigned in setupButton, which each constructor runs before any text change can read it.
     */
    private lateinit var mClearButtonImage: Drawable

    /**
     * Called after the text is emptied and the keyboard is requested.
     */
    var onClearText: (()->Unit)? = null
    private fun setupButton(){
        mClearButtonImage =  ResourcesCompat.getDrawable(resources, R.drawable.ic_group, null)!!

        this.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Empty text removes every compound drawable; any text sets only the end drawable.
                if(s?.isEmpty()!!){
                    setCompoundDrawablesRelativeWithIntrinsicBounds( null, null, null, null)
                }else {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mClearButtonImage, null)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Tapping inside the trailing drawable area clears the text
        this.setOnTouchListener { _, event ->
            if(event.action == MotionEvent.ACTION_UP){
                // compoundPaddingRight covers the right drawable's width plus padding. With a
                // width of 600 and a compoundPaddingRight of 80, any release at x of 520 or more
                // clears the text. With no drawable shown, only the padding zone is left to
                // trigger a clear.
                if(event.x >= (this.width - this.compoundPaddingRight)){
                    // Setting empty text fires afterTextChanged, which hides the drawable again.
                    this.setText("")
                    this.showKeyboard()
                    onClearText?.invoke()
                    // Returning true consumes the touch; false lets normal cursor and selection
                    // handling go ahead.
                    true
                }else {
                    false
                }
            }else {
                false
            }
        }
    }
}
