/*
 * Builds the main screen in code as a vertical stack holding a status line and a send button.
 */
package com.rennobex.iamhere.screens;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennobex.iamhere.R;

/** The main screen: a status line and the send button, which stays disabled until the location is known. */
public class MainLayout extends LinearLayout {

    public MainLayout(Activity activity) {
        super(activity);
        setOrientation(LinearLayout.VERTICAL);

        final TextView status = new TextView(activity);
        // Gui, ButtonControl and the tests find both views by these ids, so changing an id breaks
        // those lookups.
        status.setId(R.id.title_text);
        status.setText(R.string.noLoc);
        addView(status);

        final Button send = new Button(activity);
        send.setId(R.id.imageButton1);
        send.setText(R.string.send);
        send.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.currentplace, 0, 0);
        // Gui.switchToMyLocationMode enables it.
        send.setEnabled(false);
        addView(send);
    }
}
