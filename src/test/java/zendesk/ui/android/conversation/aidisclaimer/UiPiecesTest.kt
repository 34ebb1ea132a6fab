/*
 * Exercises small UI helpers under Robolectric: the AI disclaimer rendering's builder, reading a
 * float dimension resource inside a composition, and the test-environment check.
 */
package zendesk.ui.android.conversation.aidisclaimer

import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zendesk.ui.compose.android.utils.EnvironmentUtil
import zendesk.ui.compose.android.utils.floatResources

@RunWith(RobolectricTestRunner::class)
class UiPiecesTest {
    @Test
    fun renderingAppliesStateUpdatesInOrderAndToBuilderStartsFromItsState() {
        // State updates apply in order, so the second sees the first's textColor: 0xFF0000 + 1
        // gives imageColor 0xFF0001.
        val rendering = AiDisclaimerRendering.Builder()
            .state { it.copy(textColor = 0xFF0000) }
            .state { it.copy(imageColor = it.textColor!! + 1) }
            .build()
        assertEquals(AiDisclaimerState(0xFF0000, 0xFF0001), rendering.state)
        // toBuilder starts from the built state, so changing textColor keeps imageColor at
        // 0xFF0001.
        assertEquals(AiDisclaimerState(0x00FF00, 0xFF0001),
            rendering.toBuilder().state { it.copy(textColor = 0x00FF00) }.build().state)
    }

    @Test
    fun floatResourcesReadsTheValueInsideAComposition() {
        val context = RuntimeEnvironment.getApplication()
        val id = context.resources.getIdentifier("disabled_alpha_material_light", "dimen", "android")
        var value = 0f
        // Nothing is emitted into a node tree, so a no-op applier over Unit is enough to host the
        // composition.
        val applier = object : AbstractApplier<Unit>(Unit) {
            override fun insertTopDown(index: Int, instance: Unit) {}
            override fun insertBottomUp(index: Int, instance: Unit) {}
            override fun remove(index: Int, count: Int) {}
            override fun move(from: Int, to: Int, count: Int) {}
            override fun onClear() {}
        }
        // setContent runs the first composition at once, so value is set before the assertion.
        Composition(applier, Recomposer(EmptyCoroutineContext)).setContent {
            // LocalContext is given the application context, whose resources hold the id.
            CompositionLocalProvider(LocalContext provides context) { value = floatResources(id) }
        }
        assertEquals(0.26f, value, 0f)
    }

    @Test
    fun environmentIsUnderTestWithRobolectric() {
        assertTrue(EnvironmentUtil.isUnderTest())
    }
}
