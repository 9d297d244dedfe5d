/*
 * Starts the game's ad stack when the activity is created. ASCSDK is given this activity and reads
 * its config before the AdCorn plug-in is built. Teardown goes back through ASCSDK.
 */
package com.lordarex.creator2048;

import android.app.Activity;
import android.os.Bundle;

import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.AdCorn;
import com.sollaza.sdk.IAd;

/**
 * The game's activity: starts the SDK and the ad plug-in, which the game reaches through getAd.
 */
public class MainActivity extends Activity {
    /**
     * Null until onCreate has run, so getAd gives null before then.
     */
    private IAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ASCSDK.getInstance().init(this);
        ad = new AdCorn(this);
    }

    public IAd getAd() {
        return ad;
    }

    @Override
    protected void onDestroy() {
        // ASCSDK passes this on to its registered ActivityCallbackAdapter, if there is one, while
        // the activity is still alive. In AdCornTest, destroying the activity removes the banner
        // view, and later show calls open nothing.
        ASCSDK.getInstance().onDestroy();
        super.onDestroy();
    }
}
