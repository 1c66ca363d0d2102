package asia.drivemate.android.screens.editcar.details

import android.view.View

/**
 * Adapts a Kotlin function to View.OnClickListener by passing the clicked view to it.
 */
class ViewClickListener(val function : (View) -> Unit) : View.OnClickListener {
    override fun onClick(view : View) {
        function.invoke(view)
    }
}
