// Stand-in of the messaging SDK's messaging factory and screen, written from what this project's
// bridge calls.
package zendesk.messaging.android

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import zendesk.android.events.ZendeskEvent
import zendesk.android.messaging.Messaging
import zendesk.android.messaging.MessagingFactory

class DefaultMessagingFactory : MessagingFactory {
    override fun create(dispatchEvent: (ZendeskEvent) -> Unit) = Messaging(dispatchEvent)
}

/** The messaging screen: shows the conversation's tags and fields. */
class MessagingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = "Tags: ${intent.getStringArrayListExtra(EXTRA_TAGS)}\nFields: ${intent.getSerializableExtra(EXTRA_FIELDS)}"
        })
    }

    companion object {
        const val EXTRA_TAGS = "conversation_tags"
        const val EXTRA_FIELDS = "conversation_fields"
    }
}
