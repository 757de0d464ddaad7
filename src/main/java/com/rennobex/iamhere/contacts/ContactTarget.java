/*
 * Holds one process-wide list of targets; clear() empties it, and the list itself is never
 * exposed.
 */
package com.rennobex.iamhere.contacts;

import java.util.ArrayList;
import java.util.List;

/** A place that a location can be sent to; the app keeps one list of them. */
public class ContactTarget {

    private static final List<ContactTarget> targets = new ArrayList<ContactTarget>();

    public static void clear() {
        targets.clear();
    }
}
