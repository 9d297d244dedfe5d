/*
 * Gives read access to the Properties loaded from ascsdk_config.properties. The constructor keeps
 * the caller's object instead of a copy.
 */
package com.sollaza.sdk;

import java.util.Properties;

/**
 * The SDK config: ad slot ids, channel id and the ad-control server's address.
 */
public class SDKParams {
    private final Properties values;

    public SDKParams(Properties values) {
        this.values = values;
    }

    /**
     * The value under key, or "" when the config lacks it.
     */
    public String getString(String key) {
        // Never null: a key that is absent reads as "", and AdCornTest checks this with
        // NO_SUCH_KEY.
        return values.getProperty(key, "");
    }
}
