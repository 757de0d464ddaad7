/*
 * Only one receiver is live at a time, because requestUpdates replaces the previous one.
 */
package com.rennobex.iamhere.interfaces;

import android.location.Location;

/** Receives each location update that LocationMonitor gets. */
public interface CallBack {
    void buildOutContacts(Location loc);
}
