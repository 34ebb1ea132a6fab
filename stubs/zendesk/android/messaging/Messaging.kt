// Stand-in of the messaging SDK's messaging and of the service behind it, written from what this
// project's bridge calls.
package zendesk.android.messaging

import android.content.Context
import android.content.Intent
import zendesk.android.events.ZendeskEvent
import zendesk.messaging.android.MessagingActivity

fun interface MessagingFactory {
    fun create(dispatchEvent: (ZendeskEvent) -> Unit): Messaging
}

class Messaging internal constructor(private val dispatchEvent: (ZendeskEvent) -> Unit) {
    /** The tags and fields that the conversation carries. */
    val conversationTags: MutableList<String> = mutableListOf()
    val conversationFields: MutableMap<String, String> = mutableMapOf()

    var unreadMessageCount = 0
        private set

    /** Starts the messaging screen with the conversation's tags and fields; its messages are then read. */
    fun showMessaging(context: Context, intentFlags: Int) {
        context.startActivity(
            Intent(context, MessagingActivity::class.java)
                .addFlags(intentFlags)
                .putStringArrayListExtra(MessagingActivity.EXTRA_TAGS, ArrayList(conversationTags))
                .putExtra(MessagingActivity.EXTRA_FIELDS, HashMap(conversationFields))
        )
        updateUnreadMessageCount(0)
    }

    fun setConversationTags(tags: List<String>) {
        conversationTags.clear()
        conversationTags.addAll(tags)
    }

    fun clearConversationTags() = conversationTags.clear()

    /** An entry with an empty key or value is refused; the rest are kept. */
    fun setConversationFields(fields: Map<String, String?>) {
        val (valid, refused) = fields.entries.partition { it.key.isNotEmpty() && !it.value.isNullOrEmpty() }
        conversationFields.clear()
        valid.forEach { conversationFields[it.key] = it.value!! }
        if (refused.isNotEmpty()) dispatchEvent(ZendeskEvent.FieldValidationFailed(refused.map { it.key }))
    }

    fun clearConversationFields() = conversationFields.clear()

    /** Stands for the service delivering an agent's message to the conversation. */
    fun receiveAgentMessage() = updateUnreadMessageCount(unreadMessageCount + 1)

    private fun updateUnreadMessageCount(count: Int) {
        if (count == unreadMessageCount) return
        unreadMessageCount = count
        dispatchEvent(ZendeskEvent.UnreadMessageCountChanged(count))
    }
}
