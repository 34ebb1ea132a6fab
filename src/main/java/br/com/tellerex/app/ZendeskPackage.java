/*
 * Answers React Native's two package queries: the module list holds one ZendeskModule bound to the
 * given context, and the view-manager list stays empty.
 */
package br.com.tellerex.app;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers {@link ZendeskModule} with the app's React Native host; it adds no view managers.
 */
public class ZendeskPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // Each call builds a new module, and the singleton list it returns can't be changed.
        return Collections.singletonList(new ZendeskModule(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
