/*
 * An immutable rendering that wraps an AiDisclaimerState. To change it, copy it into a Builder
 * with toBuilder, apply state transforms, and call build.
 */
package zendesk.ui.android.conversation.aidisclaimer

class AiDisclaimerRendering internal constructor(builder: Builder) {
    internal val state = builder.state

    constructor() : this(Builder())

    fun toBuilder(): Builder = Builder(this)

    class Builder {

        internal var state = AiDisclaimerState()

        constructor()

        constructor(rendering: AiDisclaimerRendering) {
            state = rendering.state
        }

        // Each call passes the current state to the lambda and replaces it with the result, so
        // chained calls apply in order.
        fun state(stateUpdate: (AiDisclaimerState) -> AiDisclaimerState) = apply {
            state = stateUpdate(state)
        }

        fun build() = AiDisclaimerRendering(this)
    }
}
