/*
 * Keeps process-wide ad state in one instance that is made on first use. init sets the activity
 * and SDKParams. ASCAd's request thread writes the switch object, getAdInfoMsg reads it, and
 * onResult forwards game results to the listener the game set. Call init before getSDKParams:
 * params stays null until then, and ASCAd reads the server address from it. Events leave by two
 * paths: onDestroy goes to a registered ActivityCallbackAdapter, and setUserAdInfo goes to ASCAd's
 * report.
 */
package com.sollaza.sdk;

import android.app.Activity;

import com.sollaza.sdk.log.Log;
import com.sollaza.sdk.plugin.ASCAd;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Singleton that joins the game's activity, the SDK config, the ad-control switches and the
 * game's result listener.
 */
public class ASCSDK {
    /**
     * Set by the game to receive results, such as the video reward (code 36, "1" or "0").
     */
    public interface ResultListener {
        void onResult(int code, String msg);
    }

    /**
     * Made on the first getInstance call and then kept. Its listener, params and switches
     * therefore outlive any one activity, and they outlive single tests run in the same process.
     */
    private static ASCSDK _instance;

    private Activity context;
    private SDKParams params;
    private ActivityCallbackAdapter activityCallback;
    private ResultListener resultListener;
    /**
     * volatile because ASCAd writes it from its own request thread while the main thread reads it.
     */
    private volatile JSONObject adInfo;

    public static ASCSDK getInstance() {
        if (null == _instance) {
            _instance = new ASCSDK();
        }
        return _instance;
    }

    /**
     * Keeps the game's activity and reads the SDK config from the assets.
     */
    public void init(Activity activity) {
        this.context = activity;
        Properties values = new Properties();
        // A missing asset or a read error is only logged. params then wraps empty Properties, so
        // every getString gives "".
        try (InputStream in = activity.getAssets().open("ascsdk_config.properties")) {
            values.load(in);
        } catch (IOException e) {
            Log.d("ASCSDK", "no SDK config: " + e);
        }
        this.params = new SDKParams(values);
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void onResult(int code, String msg) {
        Log.d("ASCSDK", "onResult " + code + " " + msg);
        // With no listener set, the result is only logged.
        if (resultListener != null) {
            resultListener.onResult(code, msg);
        }
    }

    /**
     * Keeps the ad-control answer; null while there is none.
     */
    public void setAdInfo(JSONObject adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * The ad-control switch under key: false before the answer came, or when it lacks the key.
     */
    public boolean getAdInfoMsg(String key) {
        // Read once into a local so that the null check and the lookup see the same object, even
        // if the request thread swaps it in between. optBoolean gives false for a key that is
        // absent.
        JSONObject info = adInfo;
        return info != null && info.optBoolean(key);
    }

    /**
     * Reports an ad event (1 prepared, 2 shown, 3 clicked) of an ad kind (1 banner,
     * 2 interstitial, 3 video) to the ad-control server.
     */
    public void setUserAdInfo(int type, int event) {
        // Returns at once, because ASCAd sends the report on a thread of its own. In AdCornTest a
        // banner load, show and click reach the server as type=1 with event 1, 2 and 3.
        ASCAd.getInstance().reportAdEvent(type, event);
    }
}
