/*
 * Exposes the Zendesk messaging SDK to React Native JavaScript as a native module whose methods
 * each settle the caller's Promise, either from the SDK's success and error callbacks or right
 * after a synchronous call. initialize must succeed before the other methods can work, since each
 * one fetches the SDK singleton through Zendesk.getInstance and rejects when that throws. Event
 * listeners are built per event type name, handed to the SDK and tracked in a map keyed by that
 * name, so duplicates are refused and each can later be removed or detached in invalidate. SDK
 * events are forwarded to JavaScript through the device event emitter.
 */
package br.com.tellerex.app;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zendesk.android.Zendesk;
import zendesk.android.events.ZendeskEvent;
import zendesk.android.events.ZendeskEventListener;
import zendesk.android.events.ZendeskEventListenerAdapter;
import zendesk.android.messaging.Messaging;
import zendesk.android.pageviewevents.PageView;
import zendesk.logger.Logger;
import zendesk.messaging.android.DefaultMessagingFactory;

public class ZendeskModule extends ReactContextBaseJavaModule {

    /**
     * Serves as both the log tag and the module name returned by getName, so changing it changes
     * the key JavaScript uses to look the module up.
     */
    private static final String TAG = "ZendeskModule";
    /**
     * Keyed by the same event type strings that JavaScript passes to addEventListener and
     * removeEventListener, with at most one listener per key.
     */
    private final Map<String, ZendeskEventListener> eventListeners = new HashMap<>();
    private ZendeskEventListener zendeskEventListener;

    public ZendeskModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void initialize(String channelKey, Promise promise) {
        // Turns on SDK logging before initialization, so the initialization itself is logged too.
        Logger.setLoggable(true);
        // Initialization is asynchronous: this method returns at once and the promise is settled
        // later by whichever of the two callbacks the SDK invokes.
        Zendesk.initialize(
                getReactApplicationContext(),
                channelKey,
                zendesk -> {
                    Log.i(TAG, "Zendesk initialization successful");
                    promise.resolve("Zendesk initialized successfully");
                },
                (error) -> {
                    Log.e(TAG, "Zendesk initialization failed", error);
                    promise.reject("INIT_ERROR", "Failed to initialize Zendesk", error);
                },
                new DefaultMessagingFactory()
        );
    }

    @ReactMethod
    public void login(String jwt, Promise promise) {
        try {
            // getInstance throws until initialize has succeeded, which rejects with
            // ZENDESK_INSTANCE_ERROR below.
            Zendesk zendesk = Zendesk.getInstance();
            // The resolved message carries the user's id, while the log line carries the external
            // id.
            zendesk.loginUser(jwt,
                    user -> {
                        Log.i(TAG, "User logged in successfully: " + user.getExternalId());
                        promise.resolve("User logged in successfully: " + user.getId());
                    },
                    error -> {
                        Log.e(TAG, "Zendesk initialization failed", error);
                        promise.reject("LOGIN_USER_ERROR", "Failed to log in user", error);
                    }
            );
        } catch (Exception exception) {
            promise.reject("ZENDESK_INSTANCE_ERROR", "Zendesk is not initialized");
        }
    }

    @ReactMethod
    public void logout(Promise promise) {
        try {
            // Same ordering as login: getInstance runs inside the try block.
            Zendesk zendesk = Zendesk.getInstance();
            // The unit argument carries no data; success is signalled only by the callback being
            // invoked.
            zendesk.logoutUser(
                    unit -> {
                        Log.i(TAG, "User successfully logged out");
                        promise.resolve("User successfully logged out");
                    },
                    error -> {
                        Log.e(TAG, "Zendesk initialization failed", error);
                        promise.reject("LOGOUT_USER_ERROR", "Failed to logged out", error);
                    }
            );
        } catch (Exception exception) {
            promise.reject("ZENDESK_INSTANCE_ERROR", "Zendesk is not initialized");
        }
    }

    @ReactMethod
    public void showMessaging(Promise promise) {
        try {
            Zendesk zendesk = Zendesk.getInstance();
            Messaging messaging = zendesk.getMessaging();
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application context used here.
            messaging.showMessaging(getReactApplicationContext(), Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolves as soon as showMessaging returns, not when the screen is actually visible.
            promise.resolve("Zendesk messaging displayed successfully");
        } catch (Exception exception) {
            Log.i(TAG, "Failed to display Zendesk messaging", exception);
            promise.reject("SHOW_MESSAGING_ERROR", "Failed to display Zendesk messaging", exception);
        }
    }

    @ReactMethod
    public void getUnreadMessageCount(Promise promise) {
        try {
            Zendesk zendesk = Zendesk.getInstance();
            Messaging messaging = zendesk.getMessaging();
            // A synchronous read, so the count is resolved directly as the promise value; a
            // failing getInstance lands in the same catch and rejects with this method's own code.
            promise.resolve(messaging.getUnreadMessageCount());
        } catch (Exception exception) {
            Log.i(TAG, "Failed to get unread message count", exception);
            promise.reject("FAILED TO GET UNREAD MSG COUNT", "Failed to get unread message count", exception);
        }
    }

    @ReactMethod
    public void sendPageViewEvent(String pageViewName, String clientIdentity, Promise promise) {
        try {
            Zendesk zendesk = Zendesk.getInstance();
            // The constructor arguments are passed in the order JavaScript supplies them: page
            // name first, client identity second.
            PageView pageView = new PageView(
                    pageViewName,
                    clientIdentity
            );
            zendesk.sendPageView(
                    pageView,
                    data -> {
                        Log.i(TAG, "Success to set page view");
                        promise.resolve("Success to set page view");
                    },
                    error -> {
                        Log.i(TAG, "Failed to set page view", error);
                        promise.reject("SET_PAGE_VIEW_ERROR", "Failed to set page view", error);
                    }
            );
        } catch (Exception exception) {
            // Only synchronous failures, from getInstance or the PageView constructor, reach this
            // catch; failures while sending arrive through the error callback above.
            Log.i(TAG, "Zendesk is not initialized", exception);
            promise.reject("ZENDESK_INSTANCE_ERROR", "Zendesk is not initialized", exception);
        }
    }

    @ReactMethod
    public void setConversationTags(ReadableArray tags, Promise promise) {
        try {
            // The array is copied before the SDK is touched, so any exception while reading it
            // rejects with SET_TAGS_ERROR without calling the SDK; duplicates and order are kept
            // as given.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                list.add(tags.getString(i));
            }
            Zendesk zendesk = Zendesk.getInstance();
            Messaging messaging = zendesk.getMessaging();
            messaging.setConversationTags(list);
            Log.i(TAG, "Success to set tags: " + list.toString());
            promise.resolve("Success to set tags: " + list.toString());
        } catch (Exception exception) {
            Log.i(TAG, "Failed to set tags", exception);
            promise.reject("SET_TAGS_ERROR", "Failed to set tags", exception);
        }
    }

    @ReactMethod
    public void clearConversationTags(Promise promise) {
        try {
            Zendesk zendesk = Zendesk.getInstance();
            Messaging messaging = zendesk.getMessaging();
            messaging.clearConversationTags();
            Log.i(TAG, "Success to clear tags");
            promise.resolve("Success to clear tags");
        } catch (Exception exception) {
            Log.i(TAG, "Failed to clear tags", exception);
            promise.reject("CLEAR_TAGS_ERROR", "Failed to clear tags", exception);
        }
    }

    @ReactMethod
    public void setConversationFields(ReadableArray pairs, Promise promise) {
        try {
            // Unlike setConversationTags, the instance is fetched before the input is read, so a
            // missing SDK rejects even when the input is valid.
            Zendesk zendesk = Zendesk.getInstance();
            Map<String, String> fields = new HashMap<>();
            for (int i = 0; i < pairs.size(); i++) {
                ReadableArray pair = pairs.getArray(i);
                // Entries that are not exactly two long are skipped without error, and a repeated
                // key keeps its last value: [["a","1"],["b"],["a","2"]] gives {a=2}.
                if (pair.size() == 2) {
                    fields.put(pair.getString(0), pair.getString(1));
                }
            }
            // The map is passed even when it is empty, for example when every pair was skipped.
            zendesk.getMessaging().setConversationFields(fields);
            Log.i(TAG, "Success to set conversation fields: " + fields);
            promise.resolve("Success to set conversation fields: " + fields);
        } catch (Exception exception) {
            Log.i(TAG, "Failed to set conversation fields", exception);
            promise.reject("SET_CONV_FIELDS_ERROR", "Failed to set conversation fields", exception);
        }
    }

    @ReactMethod
    public void clearConversationFields(Promise promise) {
        try {
            Zendesk zendesk = Zendesk.getInstance();
            zendesk.getMessaging().clearConversationFields();
            Log.i(TAG, "Success to clear conversation fields");
            promise.resolve("Success to clear conversation fields");
        } catch (Exception exception) {
            Log.i(TAG, "Failed to clear conversation fields", exception);
            promise.reject("CLEAR_CONV_FIELDS_ERROR", "Failed to clear conversation fields", exception);
        }
    }

    @ReactMethod
    public void addEventListener(String eventType, Promise promise) {
        try {
            // The check is by type name alone, so a second add for the same type resolves without
            // registering another listener with the SDK.
            if (eventListeners.containsKey(eventType)) {
                Log.i(TAG, "Listener already registered");
                promise.resolve("Listener already registered");
                return;
            }
            // The listener is built before getInstance is called, so an unsupported type is
            // rejected without touching the SDK.
            ZendeskEventListener eventListener = createEventListener(eventType);
            // An unknown event type yields null and rejects the promise.
            if (eventListener != null) {
                // The listener is recorded only once the SDK holds it; if getInstance or
                // addEventListener throws, a later add tries again.
                Zendesk zendesk = Zendesk.getInstance();
                zendesk.addEventListener(eventListener);
                eventListeners.put(eventType, eventListener);
                Log.i(TAG, "Listener added successfully");
                promise.resolve("Listener added successfully");
            } else {
                promise.reject("EVENT_LISTENER_ERROR", "Unsupported event type: " + eventType);
            }
        } catch (Exception exception) {
            Log.i(TAG, "Failed to activate event listener", exception);
            promise.reject("EVENT_LISTENER_ERROR", "Failed to activate event listener", exception);
        }
    }

    @ReactMethod
    public void removeEventListener(String eventType, Promise promise) {
        try {
            // The entry leaves the map before getInstance is called, so if getInstance or the SDK
            // removal throws, the promise rejects but the type counts as unregistered afterwards.
            ZendeskEventListener listener = eventListeners.remove(eventType);
            // When no listener is registered for the type, the promise resolves as not registered.
            if (listener != null) {
                Zendesk zendesk = Zendesk.getInstance();
                zendesk.removeEventListener(listener);
                Log.i(TAG, "Listener successfully removed: " + eventType);
                promise.resolve("Listener successfully removed: " + eventType);
            } else {
                promise.resolve("Listener not registered: " + eventType);
            }
        } catch (Exception exception) {
            Log.i(TAG, "Failed to remove event listener: " + eventType, exception);
            promise.reject("EVENT_LISTENER_ERROR", "Failed to remove event listener: " + eventType, exception);
        }
    }

    /**
     * Detaches this module's listeners from the SDK when React Native tears the module down, e.g. on
     * a JS bundle reload, so the SDK keeps no hold on the old module and context.
     */
    @Override
    public void invalidate() {
        // The map holds only listeners the SDK accepted, so getInstance succeeds whenever it is not
        // empty.
        for (ZendeskEventListener listener : eventListeners.values()) {
            Zendesk.getInstance().removeEventListener(listener);
        }
        // Cleared only after every listener has been detached, and before the base class runs its
        // own teardown.
        eventListeners.clear();
        super.invalidate();
    }

    /**
     * Maps a JavaScript event type name to an adapter that overrides a single callback; names must
     * match exactly, case included, and any other name returns null. Each adapter emits its event
     * under the same string it was registered with, so JavaScript subscribes using that name.
     */
    private ZendeskEventListener createEventListener(String eventType) {
        switch (eventType) {
            case "AuthenticationFailed":
                return new ZendeskEventListenerAdapter() {
                    @Override
                    public void onAuthenticationFailed(@NonNull ZendeskEvent.AuthenticationFailed event) {
                        // No payload is forwarded for this event; JavaScript receives null.
                        sendEvent("AuthenticationFailed", null);
                    }
                };
            case "FieldValidationFailed":
                return new ZendeskEventListenerAdapter() {
                    @Override
                    public void onFieldValidationFailed(@NonNull ZendeskEvent.FieldValidationFailed event) {
                        // No payload is forwarded for this event either; the event's validation
                        // details stay on the native side.
                        sendEvent("FieldValidationFailed", null);
                    }
                };
            case "UnreadMessageCountChanged":
                return new ZendeskEventListenerAdapter() {
                    @Override
                    public void onUnreadMessageCountChanged(@NonNull ZendeskEvent.UnreadMessageCountChanged event) {
                        // The payload is the current unread count carried by the event, delivered
                        // to JavaScript as a number.
                        sendEvent("UnreadMessageCountChanged", event.getCurrentUnreadCount());
                    }
                };
            default:
                return null;
        }
    }

    /**
     * Posts the emission to React's UI queue thread instead of emitting on the thread that ran the
     * SDK callback, fetching the context and RCTDeviceEventEmitter only when the posted task runs.
     */
    private void sendEvent(String eventName, Object data) {
        getReactApplicationContext()
                .runOnUiQueueThread(
                        () -> getReactApplicationContext()
                                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(eventName, data)
                );
    }

}
