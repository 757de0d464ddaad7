/*
 * Attaches a click handler to the send button that, on each click, reads the current position and
 * opens the system chooser with a plain-text ACTION_SEND intent.
 */
package com.rennobex.iamhere;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Wires the main screen's send button: a click hands the newest fix, as a link, to a messaging app. */
public class ButtonControl {

    public ButtonControl(final Activity activity) {
        activity.findViewById(R.id.imageButton1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final float[] latLong = LocationMonitor.getInstance(activity).getGPSNow();
                final Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // With a position of {3.0, 4.0} the text ends in the link plus lat=3.0&lon=4.0, as
                // LocationTest checks.
                send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.message) + " "
                        + Driver.getIamhereURL() + "lat=" + latLong[0] + "&lon=" + latLong[1]);
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.send)));
            }
        });
    }
}
