/*
 * Detects a Robolectric test run by loading its class; ClassNotFoundException means not under
 * test.
 */
package zendesk.ui.compose.android.utils

object EnvironmentUtil {
    fun isUnderTest(): Boolean {
        return try {
            Class.forName("org.robolectric.Robolectric")
            true
        } catch (ignored: ClassNotFoundException) {
            false
        }
    }
}
