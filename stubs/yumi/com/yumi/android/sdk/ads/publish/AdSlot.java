// Stand-in for the Yumi ad SDK (an ad service, not rebuilt): what its banner, interstitial and
// video share, and the plain placeholder shown for an ad.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

abstract class AdSlot {
    final Activity activity;
    /** An empty slot id fails every request. */
    final boolean validSlot;

    AdSlot(Activity activity, String slotId) {
        this.activity = activity;
        this.validSlot = !TextUtils.isEmpty(slotId);
    }

    public void setChannelID(String channelId) {
        // no ad server behind the stand-in to send it to
    }

    public void setVersionName(String versionName) {
        // no ad server behind the stand-in to send it to
    }

    /** A solid block with a word on it; a click on it is a click on the ad. */
    TextView placeholder(String word, int colour, View.OnClickListener click) {
        TextView view = new TextView(activity);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colour);
        view.setGravity(Gravity.CENTER);
        view.setPadding(48, 24, 48, 24);
        view.setOnClickListener(click);
        return view;
    }

    /** Shows the placeholder in a dialog; dismissing the dialog closes the ad. */
    Dialog showDialog(String word, int colour, View.OnClickListener click, DialogInterface.OnDismissListener close) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(placeholder(word, colour, click));
        dialog.setOnDismissListener(close);
        dialog.show();
        return dialog;
    }

    /** Takes a dialog off the screen without reporting a close. */
    static void release(Dialog dialog) {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
