/*
 * Base class with no-op callbacks. ASCSDK.onDestroy calls the one that was registered.
 */
package com.sollaza.sdk;

/**
 * Hears the game's activity events; each does nothing until a caller overrides it.
 */
public class ActivityCallbackAdapter {
    public void onDestroy() {
    }
}
