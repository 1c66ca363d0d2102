// Stand-in for Anko's org.jetbrains.anko.support.v4 helpers (androidx Fragment receivers), written
// for this project because Anko is not served. They start the Activity / show the toast through the
// Fragment's host activity, as Anko does.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)

inline fun Fragment.toast(message: CharSequence): Toast = requireActivity().toast(message)
