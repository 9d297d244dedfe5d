/*
 * Runs a linear, case-sensitive search of a string array. It gives the exact-name match that
 * AdCornTest expects from isSupportMethod.
 */
package com.sollaza.sdk.utils;

public class Arrays {
    /**
     * Case-sensitive lookup; null is never contained.
     */
    public static boolean contain(String[] values, String value) {
        if (value == null) {
            return false;
        }
        for (String item : values) {
            // equals is called on value, so null entries in the array are passed over without a
            // throw.
            if (value.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
