/*
 * Reads a float resource via the composition's current Context; callable only from composable
 * code.
 */
package zendesk.ui.compose.android.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.res.ResourcesCompat

@Composable
fun floatResources(resId: Int): Float {
    return ResourcesCompat.getFloat(LocalContext.current.resources, resId)
}
