/*
 * Holds optional colour ints for the text and the image, both null by default.
 */
package zendesk.ui.android.conversation.aidisclaimer

import androidx.annotation.ColorInt

data class AiDisclaimerState internal constructor(
    @ColorInt internal val textColor: Int? = null,
    @ColorInt internal val imageColor: Int? = null,
)
