/*
 * Gui's implementation saves the negation as showTutorial, so true hides the tutorial at the next
 * start.
 */
package com.rennobex.iamhere.screens.dialogs;

/** Told, when the tutorial is closed, whether the user asked not to see it again. */
public interface SuppressTutorialOnClickListener {
	void onClick(boolean suppress);
}
