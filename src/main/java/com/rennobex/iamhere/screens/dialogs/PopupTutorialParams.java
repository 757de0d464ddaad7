/*
 * A plain holder that is filled field by field, as Gui.showWelcomeHelp does, then passed whole to
 * the dialog; images and text are parallel arrays of resource ids, one pair per slide.
 */
package com.rennobex.iamhere.screens.dialogs;

import android.content.Context;

/** What CustomOptionsTutorialDialog shows: its slides, its labels and the size of its window. */
public class PopupTutorialParams {
	public Context activityContext;
	public int layoutId;
	public int title;
	public int[] images;
	public int[] text;
	public int checkboxText;
	public int nextText;
	public int cancelText;
	public int restartText;
	public SuppressTutorialOnClickListener suppressTutorialOnClickListener;
	public int windowWidth;
	public int windowHeight;
}
