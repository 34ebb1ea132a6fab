// Stand-in of the messaging SDK's entry point and of the service behind it, written from what this
// project's bridge calls: it works from its input alone, on this device, and talks to no server.
package zendesk.android

import android.content.Context
import org.json.JSONObject
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import zendesk.android.events.ZendeskEvent
import zendesk.android.events.ZendeskEventListener
import zendesk.android.messaging.Messaging
import zendesk.android.messaging.MessagingFactory
import zendesk.android.pageviewevents.PageView
import zendesk.logger.Logger

fun interface SuccessCallback<T> {
    fun onSuccess(value: T)
}

fun interface FailureCallback<E> {
    fun onFailure(error: E)
}

class ZendeskUser(val id: String, val externalId: String)

class Zendesk private constructor(messagingFactory: MessagingFactory) {
    private val listeners = CopyOnWriteArrayList<ZendeskEventListener>()
    private var user: ZendeskUser? = null

    val messaging: Messaging = messagingFactory.create(::dispatch)

    /** The page views this instance was sent, oldest first. */
    val pageViews: MutableList<PageView> = CopyOnWriteArrayList()

    fun addEventListener(listener: ZendeskEventListener) {
        listeners.add(listener)
    }

    fun removeEventListener(listener: ZendeskEventListener) {
        listeners.remove(listener)
    }

    /**
     * The user is read from the token itself: its payload, the middle base64url part, is a JSON object
     * whose external_id names the user. Any other token is refused.
     */
    fun loginUser(jwt: String, success: SuccessCallback<ZendeskUser>, failure: FailureCallback<Throwable>) {
        // Only the payload is decoded and the signature part is never checked, unlike the real
        // SDK, where the service verifies the token.
        val externalId = runCatching {
            val parts = jwt.split('.')
            require(parts.size == 3) { "A JWT has three parts" }
            JSONObject(String(Base64.getUrlDecoder().decode(parts[1]))).getString("external_id")
                .also { require(it.isNotBlank()) { "The JWT names no external_id" } }
        }.getOrElse { error ->
            Logger.i(TAG, "Login refused: ${error.message}")
            dispatch(ZendeskEvent.AuthenticationFailed(error))
            failure.onFailure(error)
            return
        }
        val loggedIn = ZendeskUser(UUID.randomUUID().toString(), externalId)
        user = loggedIn
        Logger.i(TAG, "Logged in $externalId")
        success.onSuccess(loggedIn)
    }

    fun logoutUser(success: SuccessCallback<Unit>, failure: FailureCallback<Throwable>) {
        if (user == null) {
            failure.onFailure(IllegalStateException("No user is logged in"))
            return
        }
        user = null
        Logger.i(TAG, "Logged out")
        success.onSuccess(Unit)
    }

    fun sendPageView(pageView: PageView, success: SuccessCallback<Unit>, failure: FailureCallback<Throwable>) {
        pageViews.add(pageView)
        Logger.i(TAG, "Page view $pageView")
        success.onSuccess(Unit)
    }

    private fun dispatch(event: ZendeskEvent) {
        listeners.forEach { it.onEvent(event) }
    }

    companion object {
        private const val TAG = "MessagingStandIn"
        private var instance: Zendesk? = null

        /** A blank channel key is refused; any other makes the one instance, with its messaging. */
        @JvmStatic
        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: SuccessCallback<Zendesk>,
            failureCallback: FailureCallback<Throwable>,
            messagingFactory: MessagingFactory,
        ) {
            if (channelKey.isBlank()) {
                failureCallback.onFailure(IllegalArgumentException("The channel key is blank"))
                return
            }
            val zendesk = Zendesk(messagingFactory)
            instance = zendesk
            Logger.i(TAG, "Initialized for ${context.packageName}")
            successCallback.onSuccess(zendesk)
        }

        @JvmStatic
        fun getInstance(): Zendesk = checkNotNull(instance) { "initialize has not succeeded" }
    }
}
