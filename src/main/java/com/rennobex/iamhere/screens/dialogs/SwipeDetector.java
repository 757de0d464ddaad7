/*
 * Records the point where a touch goes down and, when it lifts, compares the horizontal travel
 * with the vertical travel.
 */
package com.rennobex.iamhere.screens.dialogs;

import android.view.MotionEvent;
import android.view.View;

/** Reports a horizontal swipe: 0 for a swipe to the left, 1 for one to the right. */
public class SwipeDetector implements View.OnTouchListener {

	public static interface OnSwipeListener {
		void onSwipe(int direction);
	}

	private static final float MIN_DISTANCE = 100;
	private OnSwipeListener onSwipeListener;
	private float downX;
	private float downY;

	public void setOnSwipeListener(OnSwipeListener listener) {
		onSwipeListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			downX = event.getX();
			downY = event.getY();
		}
		if (MotionEvent.ACTION_UP == event.getAction()) {
			final float deltaX = event.getX() - downX;
			// For example, down at (20, 100) and up at (300, 110) gives a deltaX of 280, which is
			// over 100 and over the vertical 10, so the direction is 1.
			if (Math.abs(deltaX) > MIN_DISTANCE && Math.abs(deltaX) > Math.abs(event.getY() - downY)) {
				onSwipeListener.onSwipe(deltaX < 0 ? 0 : 1);
			}
		}
		// Consuming every event keeps the whole gesture, including its ACTION_UP, coming to this
		// listener.
		return true;
	}
}
