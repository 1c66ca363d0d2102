/*
 * Shows a screen with a login button and a sign-up button, which start LoginActivity and
 * SignUpTypeActivity with no extras, and switches its EmptyView to the content state once the view
 * exists. Vector drawables from resources are enabled in onCreate, before onCreateView inflates
 * the layout. The root frame's background drawable is set in onResume and cleared in onStop, so
 * the fragment holds the drawable only while it is between those two callbacks.
 */
package asia.drivemate.android.ui.empty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import asia.drivemate.android.R
import asia.drivemate.android.ui.login.LoginActivity
import asia.drivemate.android.ui.signuptype.SignUpTypeActivity
import asia.drivemate.android.ui.views.EmptyView
import org.jetbrains.anko.internals.AnkoInternals

class EmptyFragment : Fragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is a static AppCompat switch, so it affects every later inflation in the process,
        // not only this fragment.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_empty, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btnLogin).setOnClickListener {
            // The empty pair array means the started intent carries no extras.
            AnkoInternals.internalStartActivity(
                requireActivity(),
                LoginActivity::class.java,
                emptyArray<Pair<String, Any?>>()
            )
        }

        requireView().findViewById<Button>(R.id.btnSignUp).setOnClickListener {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                SignUpTypeActivity::class.java,
                emptyArray<Pair<String, Any?>>()
            )
        }

        requireView().findViewById<EmptyView>(R.id.emptyView).showContent()

    }


    override fun onResume() {
        super.onResume()
        requireView().findViewById<FrameLayout>(R.id.rootFrame).background =
            ContextCompat.getDrawable(context!!, R.drawable.background_home)



    }

    override fun onStop() {
        super.onStop()
        // Clearing the background here pairs with onResume, which sets it again each time the
        // fragment comes back.
        requireView().findViewById<FrameLayout>(R.id.rootFrame).background = null


    }
}
