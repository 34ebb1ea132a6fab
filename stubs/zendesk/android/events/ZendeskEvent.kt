// Stand-in of the messaging SDK's events, written from what this project's bridge calls.
package zendesk.android.events

sealed class ZendeskEvent {
    class AuthenticationFailed(val error: Throwable) : ZendeskEvent()

    /** The conversation fields that were refused, by key. */
    class FieldValidationFailed(val keys: List<String>) : ZendeskEvent()

    class UnreadMessageCountChanged(val currentUnreadCount: Int) : ZendeskEvent()
}

fun interface ZendeskEventListener {
    fun onEvent(event: ZendeskEvent)
}

/** Hands each event to its own method; override those of the events to be followed. */
abstract class ZendeskEventListenerAdapter : ZendeskEventListener {
    override fun onEvent(event: ZendeskEvent) = when (event) {
        is ZendeskEvent.AuthenticationFailed -> onAuthenticationFailed(event)
        is ZendeskEvent.FieldValidationFailed -> onFieldValidationFailed(event)
        is ZendeskEvent.UnreadMessageCountChanged -> onUnreadMessageCountChanged(event)
    }

    open fun onAuthenticationFailed(event: ZendeskEvent.AuthenticationFailed) {}

    open fun onFieldValidationFailed(event: ZendeskEvent.FieldValidationFailed) {}

    open fun onUnreadMessageCountChanged(event: ZendeskEvent.UnreadMessageCountChanged) {}
}
