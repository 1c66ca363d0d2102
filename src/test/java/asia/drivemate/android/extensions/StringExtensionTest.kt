/*
 * Checks isEmail under Robolectric. Only a complete address passes; an address that ends at the @,
 * one with no @, and one with a leading space are all rejected.
 */
package asia.drivemate.android.extensions

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Robolectric: isEmail uses android.util.Patterns
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StringExtensionTest {

    @Test
    fun isEmailAcceptsOnlyAWholeAddress() {
        assertEquals(listOf(true, false, false, false),
            listOf("name.last@example.co.th", "name@", "name example.com", " name@example.com").map { it.isEmail() })
    }
}
