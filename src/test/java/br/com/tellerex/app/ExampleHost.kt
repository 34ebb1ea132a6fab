package br.com.tellerex.app

import android.os.Looper
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import java.lang.reflect.Proxy
import java.util.Base64
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zendesk.android.Zendesk

/**
 * The app's React Native host, as far as this module needs one. React Native's JavaScript engine can't
 * run here, so this plays the host's part: the React context with its queue threads, the module from
 * [ZendeskPackage], and an event emitter that receives what JavaScript would.
 */
class Host {
    /** The events that reached JavaScript, as (name, payload), oldest first. */
    val events = mutableListOf<Pair<String, Any?>>()

    private val emitter = object : RCTDeviceEventEmitter {
        override fun emit(eventName: String, data: Any?) {
            events += eventName to data
        }
    }

    val context: ReactApplicationContext = object : BridgeReactContext(RuntimeEnvironment.getApplication()) {
        // Every JavaScript module requested gets this one emitter; asking for any interface other
        // than RCTDeviceEventEmitter fails in cast with ClassCastException.
        override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = jsInterface.cast(emitter)
    }.apply {
        initializeMessageQueueThreads(ReactQueueConfigurationImpl.create(
            ReactQueueConfigurationSpec.createDefault(),
            object : QueueThreadExceptionHandler {
                // This rethrows rather than handling the exception, so a failure on a React queue
                // thread is not swallowed here.
                override fun handleException(e: Exception) = throw e
            }))
    }

    /**
     * single throws unless exactly one module has this name, and the cast fails if that module is
     * not a ZendeskModule.
     */
    val module = ZendeskPackage().createNativeModules(context).single { it.name == "ZendeskModule" } as ZendeskModule

    /**
     * Calls a bridge method as JavaScript would and tells how its promise settled: the Promise method
     * called ("resolve" or "reject") and its arguments, or "pending". Posts to the UI queue run first.
     */
    fun call(method: ZendeskModule.(Promise) -> Unit): List<Any?> {
        var settled = listOf<Any?>("pending")
        // The proxy keeps whichever Promise method was called last, with its arguments. A method
        // with no arguments passes null args, which leaves only the name.
        val promise = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Promise::class.java)) { _, m, args ->
            settled = listOf(m.name) + args.orEmpty()
        } as Promise
        module.method(promise)
        // This runs what was posted to the main looper, so a promise settled on the UI thread is
        // seen before returning.
        shadowOf(Looper.getMainLooper()).idle()
        return settled
    }
}

/** A JWT whose payload names the user; the messaging SDK reads the user from it. */
fun jwt(payload: String): String =
    listOf("""{"alg":"HS256"}""", payload, "signature")
        .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }

/** The host example: calls the bridge in the order an app would. Run: mvn -q test -Dtest=ExampleHost */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    @Test
    fun run() {
        val host = Host()
        fun printEvents() {
            host.events.forEach { (event, payload) -> println("  JavaScript got $event($payload)") }
            host.events.clear()
        }
        fun show(name: String, method: ZendeskModule.(Promise) -> Unit) {
            // take(3) keeps the method name and its first two arguments: the value for resolve, or
            // the code and message for reject.
            println("$name -> ${host.call(method).take(3)}")
            printEvents()
        }
        show("initialize") { initialize("example-channel-key", it) }
        show("addEventListener UnreadMessageCountChanged") { addEventListener("UnreadMessageCountChanged", it) }
        show("addEventListener AuthenticationFailed") { addEventListener("AuthenticationFailed", it) }
        // This should reject, because the token has no three dot-separated parts. With the
        // listener added above, JavaScript also gets AuthenticationFailed.
        show("login with a bad token") { login("not-a-jwt", it) }
        show("login") { login(jwt("""{"external_id":"customer-42"}"""), it) }
        show("setConversationTags") { setConversationTags(JavaOnlyArray.of("vip", "android"), it) }
        show("setConversationTags with a number") { setConversationTags(JavaOnlyArray.of("vip", 7.0), it) }
        val pairs = JavaOnlyArray.of(JavaOnlyArray.of("plan", "gold"), JavaOnlyArray.of("region"))
        // Only two-element pairs become fields, so ["region"] is dropped and plan=gold is left.
        show("setConversationFields") { setConversationFields(pairs, it) }
        show("sendPageViewEvent") { sendPageViewEvent("Checkout", "https://example.com/checkout", it) }
        println("an agent's message arrives")
        // This is no bridge call, so the looper is idled by hand before the events are printed.
        Zendesk.getInstance().messaging.receiveAgentMessage()
        shadowOf(Looper.getMainLooper()).idle()
        printEvents()
        show("getUnreadMessageCount") { getUnreadMessageCount(it) }
        show("showMessaging") { showMessaging(it) }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        println("  started ${started.component?.className} flags=0x${Integer.toHexString(started.flags)} extras=${started.extras}")
        show("logout") { logout(it) }
        // No user is logged in any more, so this should reject.
        show("logout again") { logout(it) }
    }
}
