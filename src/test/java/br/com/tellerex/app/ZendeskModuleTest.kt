/*
 * Drives the bridge module through Host the way JavaScript would, and checks how each promise
 * settles and what the messaging SDK then holds. Host.call returns the Promise method's name and
 * then its arguments, so index 0 is "resolve" or "reject" and index 1 is the resolved value or the
 * reject code. Each test after the first initializes before its calls, and initialize replaces the
 * SDK's single instance, so tags, fields, counts and page views start empty.
 */
package br.com.tellerex.app

import android.content.Intent
import com.facebook.react.bridge.JavaOnlyArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zendesk.android.Zendesk
import zendesk.android.pageviewevents.PageView
import zendesk.messaging.android.MessagingActivity

/** The messaging SDK keeps one instance per process, so the test before initialize runs first. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ZendeskModuleTest {
    /**
     * JUnit makes a new class instance per test, so each test gets its own Host and event list.
     */
    private val host = Host()

    private fun initialized() = host.apply { call { initialize("channel-key", it) } }

    /**
     * Read on each use, so it follows the instance that the latest initialize made.
     */
    private val messaging get() = Zendesk.getInstance().messaging

    @Test
    fun a_beforeInitializeCallsReject() {
        // No initialize has run yet in this process, so each method rejects, with a code that
        // differs per method.
        assertEquals("SHOW_MESSAGING_ERROR", host.call { showMessaging(it) }[1])
        assertEquals("ZENDESK_INSTANCE_ERROR", host.call { sendPageViewEvent("Home", "id", it) }[1])
        assertEquals("ZENDESK_INSTANCE_ERROR", host.call { login(jwt("""{"external_id":"customer-42"}"""), it) }[1])
        assertEquals("ZENDESK_INSTANCE_ERROR", host.call { logout(it) }[1])
        assertEquals("EVENT_LISTENER_ERROR", host.call { addEventListener("UnreadMessageCountChanged", it) }[1])
        host.call { initialize("channel-key", it) }
        assertEquals("Listener added successfully", host.call { addEventListener("UnreadMessageCountChanged", it) }[1])
    }

    @Test
    fun hostFindsTheModuleByName() {
        // The name must match the one Host picks with single, and exactly one module must be
        // offered.
        assertEquals(listOf("ZendeskModule"), ZendeskPackage().createNativeModules(host.context).map { it.name })
        assertTrue(ZendeskPackage().createViewManagers(host.context).isEmpty())
    }

    @Test
    fun initializeResolvesAndABlankKeyRejects() {
        assertEquals("resolve", host.call { initialize("channel-key", it) }[0])
        // A key of only whitespace counts as blank and is refused.
        assertEquals("INIT_ERROR", host.call { initialize(" ", it) }[1])
    }

    @Test
    fun loginResolvesWithTheUserAndLogoutForgetsIt() {
        val host = initialized()
        host.call { addEventListener("AuthenticationFailed", it) }
        // A payload without external_id fails the login and also raises AuthenticationFailed,
        // which reaches JavaScript with a null payload as the only event.
        assertEquals("LOGIN_USER_ERROR", host.call { login(jwt("""{"name":"no external id"}"""), it) }[1])
        assertEquals(listOf("AuthenticationFailed" to null), host.events)
        val login = host.call { login(jwt("""{"external_id":"customer-42"}"""), it) }
        // The resolved message ends with the SDK user's id, a random UUID of 36 characters.
        assertTrue(login.toString(), login[1].toString().matches(Regex("User logged in successfully: [0-9a-f-]{36}")))
        assertEquals("resolve", host.call { logout(it) }[0])
        // With no user logged in any more, a second logout rejects.
        assertEquals("LOGOUT_USER_ERROR", host.call { logout(it) }[1])
    }

    @Test
    fun showMessagingStartsTheScreenInANewTask() {
        val host = initialized()
        assertEquals("resolve", host.call { showMessaging(it) }[0])
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MessagingActivity::class.java.name, started.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun unreadCountIsTheSdksCountNow() {
        val host = initialized()
        // Each agent message adds one, so two messages give a count of 2, resolved as an Int.
        repeat(2) { messaging.receiveAgentMessage() }
        assertEquals(listOf("resolve", 2), host.call { getUnreadMessageCount(it) })
    }

    @Test
    fun pageViewIsRecorded() {
        val host = initialized()
        assertEquals("resolve", host.call { sendPageViewEvent("Checkout", "client-7", it) }[0])
        // The first argument becomes the page view's name and the second its client identity.
        assertEquals(listOf(PageView("Checkout", "client-7")), Zendesk.getInstance().pageViews)
    }

    @Test
    fun tagsAreSetOnlyWhenAllAreStrings() {
        val host = initialized()
        // JavaScript numbers arrive as doubles, and one non-string element rejects the whole call
        // and leaves the tags as they were.
        assertEquals("SET_TAGS_ERROR", host.call { setConversationTags(JavaOnlyArray.of("vip", 7.0), it) }[1])
        assertEquals(emptyList<String>(), messaging.conversationTags)
        host.call { setConversationTags(JavaOnlyArray.of("vip", "android"), it) }
        assertEquals(listOf("vip", "android"), messaging.conversationTags)
        host.call { clearConversationTags(it) }
        assertEquals(emptyList<String>(), messaging.conversationTags)
    }

    @Test
    fun fieldPairsBecomeAMapAndOtherLengthsAreSkipped() {
        val host = initialized()
        // Only two-element entries become a key and value; the one- and three-element entries are
        // dropped, yet the call still resolves.
        val pairs = JavaOnlyArray.of(JavaOnlyArray.of("plan", "gold"), JavaOnlyArray.of("region"),
            JavaOnlyArray.of("a", "b", "c"))
        assertEquals("resolve", host.call { setConversationFields(pairs, it) }[0])
        assertEquals(mapOf("plan" to "gold"), messaging.conversationFields)
        host.call { clearConversationFields(it) }
        assertEquals(emptyMap<String, String>(), messaging.conversationFields)
    }

    @Test
    fun eventsReachJavaScriptOnceUntilRemoved() {
        val host = initialized()
        assertEquals("Listener added successfully", host.call { addEventListener("UnreadMessageCountChanged", it) }[1])
        // A second add of the same event resolves with another message and registers no second
        // listener, as the single event below shows.
        assertEquals("Listener already registered", host.call { addEventListener("UnreadMessageCountChanged", it) }[1])
        messaging.receiveAgentMessage()
        // Host.call idles the main looper, so the event for the count going from 0 to 1 has been
        // delivered before it is checked.
        host.call { getUnreadMessageCount(it) }
        assertEquals(listOf("UnreadMessageCountChanged" to 1), host.events)
        assertEquals("resolve", host.call { removeEventListener("UnreadMessageCountChanged", it) }[0])
        messaging.receiveAgentMessage()
        host.call { getUnreadMessageCount(it) }
        // After removal the count moving to 2 sends nothing, so only the first event remains.
        assertEquals(1, host.events.size)
    }
}
