/*
 * Carries the traffic between ASCSDK and the server named by the config key AD_CONTROL_URL.
 * reqAdControlJugde fetches the switch object and stores it through ASCSDK.setAdInfo;
 * reportAdEvent posts one event. Both go through send. Because every call gets a new thread, calls
 * return at once, reports may reach the server in any order, and a failure shows only as a log
 * line.
 */
package com.sollaza.sdk.plugin;

import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.log.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Talks to the ad-control server at the config's AD_CONTROL_URL: a GET answers the JSON object of
 * ad switches, a POST of "type=K&event=E" reports an ad event. Android allows no network on the
 * main thread, so each call runs on a thread of its own.
 */
public class ASCAd {
    /**
     * Holds no state of its own: every call reads the address and writes the switches through
     * ASCSDK.
     */
    private static ASCAd _instance;

    public static ASCAd getInstance() {
        if (null == _instance) {
            _instance = new ASCAd();
        }
        return _instance;
    }

    /**
     * Every switch is off until the answer comes, and stays off when the server can't be reached.
     */
    public void reqAdControlJugde() {
        ASCSDK.getInstance().setAdInfo(null);
        send(null);
    }

    public void reportAdEvent(int type, int event) {
        // A form-style body; for example, type 3 and event 2 give "type=3&event=2".
        send("type=" + type + "&event=" + event);
    }

    // A GET (no report) keeps the answered switches in ASCSDK; a POST sends the report.
    private void send(final String report) {
        final ASCSDK sdk = ASCSDK.getInstance();
        // Read on the calling thread, before the worker starts.
        final String url = sdk.getSDKParams().getString("AD_CONTROL_URL");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (report != null) {
                        // setDoOutput makes HttpURLConnection send a POST; without a report the
                        // request stays a GET.
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(report.getBytes("UTF-8"));
                        }
                    }
                    // Reading the response is also what completes the request, so the POST path
                    // reads it too and drops it.
                    try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                        // The \\A delimiter makes the whole body one token. An empty body, such as
                        // a 204 reply, gives "".
                        String answer = in.useDelimiter("\\A").hasNext() ? in.next() : "";
                        if (report == null) {
                            // A body that is not a JSON object throws here. The catch then logs it
                            // and the switches stay null, so every kind reads off.
                            sdk.setAdInfo(new JSONObject(answer));
                            Log.d("ASCSDK", "ad control ===== " + answer);
                        }
                    }
                } catch (Exception e) {
                    // Every failure, from connecting through to parsing, ends in this one line.
                    // AdCornTest counts it by its prefix.
                    Log.d("ASCSDK", "ad control request to " + url + " failed: " + e);
                }
            }
        }).start();
    }
}
