/*
 * Builds a tutorial dialog entirely in code: a black title strip, a body slot and a bottom row
 * holding a cancel/back button and a next button. The body slot, child 1 of the root layout,
 * starts as a menu of four option buttons above a checkbox. It is swapped for a slide view (image
 * plus scrolling caption) when the user picks an option or presses next. One click listener
 * branches on view id: 2 for back/cancel, -1 for next, and 3 to 6 for options that each select a
 * range of slide indices. The window size passed in scales the dialog and its images against a
 * 240x320 reference, and a left swipe acts as a press of next.
 */
package com.rennobex.iamhere.screens.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennobex.iamhere.R;
import com.rennobex.iamhere.data.DataKeyValue;

/**
 * Displays tutorial information for the user. This is the class that deals with the description page.
 */
public class CustomOptionsTutorialDialog extends Dialog implements SwipeDetector.OnSwipeListener {

	/**
	 * Reference window size; setWindowDimensions divides the real width and height by these to get
	 * the w and h scale factors used for the dialog, image and text sizes.
	 */
	private final float originalW = 240;
	private final float originalH = 320;
	private float h;
	private float w;
	private int scaleValue;
	private LinearLayout bodyLayout;
	private LinearLayout imageLayoutInner;
	private LinearLayout tutBodyLayout;
	private CheckBox checkBox;
	private Button nextButton;
	private Button goAwayButton;
	/**
	 * Index of the next slide the next button will show; it climbs from startSlide to endSlide,
	 * and reaching endSlide wraps it back to startSlide on the following click.
	 */
	private int slideCount;
	/**
	 * Start (inclusive) and end (exclusive) of the current slide range: the whole images array for
	 * the next-button tour, or a fixed sub-range set by an option button, e.g. 6 to 8 for id 4.
	 */
	private int startSlide;
	private int endSlide;
	private LinearLayout optionsRow1;
	private LinearLayout optionsRow2;
	private TextView aboutText;
	private ScrollView myScrollView;
	private ImageView mainImage;
	private View tutorialView;
	private View layout;
	/**
	 * True while child 1 of tutorialView is the menu (bodyLayout), false while it is the slide
	 * view (tutBodyLayout); the back/cancel button uses it to choose between returning to the menu
	 * and closing.
	 */
	private boolean mainMenu = true;
	// images
	private int[] images;
	// strings
	private int[] text;
	/**
	 * Label resource ids from the parameters; images and text above are read with the same slide
	 * index, so text needs at least as many entries as images.
	 */
	private int checkboxText;
	private int nextText;
	private int cancelText;
	private int restartText;
	/**
	 * Loaded in the constructor: startText labels the next button on the menu, backText labels the
	 * left button while slides are shown.
	 */
	private String startText;
	private String backText;
	private int title;
	/** The height of the window on the screen */
	private int windowHeight;
	/** The width of the window on the screen */
	private int windowWidth;
	/**
	 * Told whether the checkbox was ticked when the dialog is closed from the menu.
	 */
	private SuppressTutorialOnClickListener suppressTutorialOnClickListener;
	private ReadyListener readyListener;
	/**
	 * Base unit in dp; buildGUI converts it to whole pixels and multiplies it to size most views.
	 */
	private static final float PADDING_IN_DP = 1;
	private int mPaddingInPixels = 0;
	/**
	 * Key-value store read for the body gradient colours; cleared in onStop.
	 */
	private DataKeyValue vals;
	Context aboutContext;
	/**
	 * Keys under which vals holds the gradient colours read by createBodyGradient.
	 */
	public static final String COLOUR_TOP = "COLOUR_TOP";
	public static final String COLOUR_BOTTOM = "COLOUR_BOTTOM";
	public static final String COLOUR_TEXT = "COLOUR_TEXT";
	private int layoutId;
	/**
	 * Activity context from the parameters; scaleImage decodes slide images from its resources,
	 * while aboutContext creates the views and the store.
	 */
	private Context context;

	/**
	 * Copies the parameters, computes scale factors, then builds the view tree; buildGUI shows
	 * images[0] and text[0], so both arrays need at least one entry.
	 */
	public CustomOptionsTutorialDialog(Context _context, PopupTutorialParams popUpTutorialParams,
		ReadyListener readyListener) {
		super(_context);

		aboutContext = _context;
		vals = new DataKeyValue(_context);
		this.readyListener = readyListener;
		// Window features must be requested before setContentView, which buildGUI calls below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = popUpTutorialParams.activityContext;
		layoutId = popUpTutorialParams.layoutId;
		title = popUpTutorialParams.title;
		images = popUpTutorialParams.images;
		text = popUpTutorialParams.text;
		checkboxText = popUpTutorialParams.checkboxText;
		nextText = popUpTutorialParams.nextText;
		cancelText = popUpTutorialParams.cancelText;
		restartText = popUpTutorialParams.restartText;
		suppressTutorialOnClickListener = popUpTutorialParams.suppressTutorialOnClickListener;
		// Must run before buildGUI, which reads w, h and windowWidth.
		setWindowDimensions(popUpTutorialParams.windowWidth, popUpTutorialParams.windowHeight);

		startText = aboutContext.getString(R.string.start);
		backText = aboutContext.getString(R.string.mainMenu);
		startSlide = 0;
		// By default the tour covers every image, indices 0 to images.length - 1.
		endSlide = images.length;
		buildGUI();
	}

	/**
	 * Creates every view and places them in a vertical root: title at index 0, the swappable body
	 * at index 1 and the button row at index 2. Only bodyLayout is attached here; tutBodyLayout is
	 * prepared and swapped in later by OKListener.
	 */
	private void buildGUI() {
		final float scale = this.getContext().getResources().getDisplayMetrics().density;
		// Rounds the dp unit to pixels: density 1.5 gives (int)(1.5 + 0.5) = 2, density 1.0 gives
		// 1. This is a local, so the field of the same name keeps its value.
		final int mPaddingInPixels = (int) (PADDING_IN_DP * scale + 0.5f);

		Log.v("IAMHERE", "scale:" + scale + "  mPaddingInPixels:" + mPaddingInPixels);

		// Main layout of entire dialog
		final LinearLayout parentLayout = new LinearLayout(aboutContext);
		// layout of options image
		imageLayoutInner = new LinearLayout(aboutContext);
		// layout of all the content below the title
		bodyLayout = new LinearLayout(aboutContext);
		tutBodyLayout = new LinearLayout(aboutContext);
		optionsRow1 = new LinearLayout(aboutContext);
		optionsRow1.setOrientation(LinearLayout.HORIZONTAL);
		optionsRow2 = new LinearLayout(aboutContext);
		optionsRow2.setOrientation(LinearLayout.HORIZONTAL);

		// add the buttons that are part of the description page
		final Button buttonSendLocation = new Button(aboutContext);
		// Ids 3 to 6 are what OKListener switches on to pick each option's slide range, distinct
		// from 2 (back) and -1 (next). At density 1.5 each option button is 170 by 164 pixels.
		buttonSendLocation.setId(3);
		buttonSendLocation.setHeight(82 * mPaddingInPixels);
		buttonSendLocation.setWidth(85 * mPaddingInPixels);
		buttonSendLocation.setText(R.string.sendLocationTut);
		buttonSendLocation.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.currentplace, 0, 0);
		buttonSendLocation.setOnClickListener(new OKListener());
		final Button buttonSavePlace = new Button(aboutContext);
		buttonSavePlace.setId(4);
		buttonSavePlace.setHeight(82 * mPaddingInPixels);
		buttonSavePlace.setWidth(85 * mPaddingInPixels);
		buttonSavePlace.setText(R.string.savePlaceTut);
		buttonSavePlace.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.saveplace, 0, 0);
		buttonSavePlace.setOnClickListener(new OKListener());
		final Button buttonSharePlace = new Button(aboutContext);
		buttonSharePlace.setId(5);
		buttonSharePlace.setHeight(82 * mPaddingInPixels);
		buttonSharePlace.setWidth(85 * mPaddingInPixels);
		buttonSharePlace.setText(R.string.sharePlaceTut);
		buttonSharePlace.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.forwardplace, 0, 0);
		buttonSharePlace.setOnClickListener(new OKListener());
		final Button buttonManagePlace = new Button(aboutContext);
		buttonManagePlace.setId(6);
		buttonManagePlace.setHeight(82 * mPaddingInPixels);
		buttonManagePlace.setWidth(85 * mPaddingInPixels);
		buttonManagePlace.setText(R.string.managePlaceTut);
		buttonManagePlace.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.manage, 0, 0);
		buttonManagePlace.setOnClickListener(new OKListener());
		// Two rows of two buttons, stacked vertically inside imageLayoutInner, form the menu.
		optionsRow1.addView(buttonSendLocation);
		optionsRow1.addView(buttonSavePlace);
		optionsRow2.addView(buttonSharePlace);
		optionsRow2.addView(buttonManagePlace);
		imageLayoutInner.addView(optionsRow1);
		imageLayoutInner.addView(optionsRow2);
		Log.v(
			"IAMHERE",
			"imageLayoutInnerH:" + imageLayoutInner.getHeight() + "imageLayoutInnerW" + imageLayoutInner.getWidth());
		// title layout
		final LinearLayout titleLayout = new LinearLayout(aboutContext);
		titleLayout.setPadding(5 * mPaddingInPixels, 0, 0, 0);

		// Only the top corners are rounded, matching the body gradient whose bottom corners are
		// rounded.
		titleLayout.setBackgroundDrawable(createTitleGradient());

		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
			LayoutParams.WRAP_CONTENT, 1));
		// title text
		final TextView titleText = new TextView(aboutContext);
		titleText.setBackgroundColor(Color.BLACK);
		titleText.setTextColor(Color.WHITE);
		titleText.setPadding(0, 0, 0, 0);
		// setTextSize takes scaled pixels, so this is 12 sp plus the pixel unit, e.g. 14 sp at
		// density 1.5.
		titleText.setTextSize(mPaddingInPixels + 12);
		titleText.setText(title);
		titleLayout.addView(titleText);
		// main layout
		parentLayout.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, LayoutParams.FILL_PARENT));
		parentLayout.setPadding(0, 1, 0, 10 * mPaddingInPixels);
		parentLayout.setBackgroundDrawable(createBodyGradient());
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setBaselineAligned(true);
		// image layout
		imageLayoutInner.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		tutBodyLayout.setOrientation(LinearLayout.VERTICAL);
		imageLayoutInner.setGravity(Gravity.CENTER_HORIZONTAL);
		mainImage = new ImageView(aboutContext);
		mainImage.setImageResource(R.drawable.screen1);
		mainImage.setPadding(mPaddingInPixels, 4 * mPaddingInPixels, mPaddingInPixels, 0);
		mainImage.setImageBitmap(scaleImage(images[0]));
		// Minimum size follows each factor separately, e.g. 300 by 300 px for w = 2.0 and h = 2.5.
		mainImage.setMinimumWidth((int) (150 * w));
		mainImage.setMinimumHeight((int) (120 * h));
		myScrollView = new ScrollView(aboutContext);
		aboutText = new TextView(aboutContext);
		aboutText.setText(text[0]);
		aboutText.setTextColor(Color.WHITE);
		aboutText.setGravity(Gravity.LEFT);
		aboutText.setPadding(mPaddingInPixels + 10, 0, 0, 0);
		myScrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		// The caption area is fixed at 200 by 75 units; longer text scrolls inside it.
		myScrollView.setLayoutParams(new LayoutParams(200 * mPaddingInPixels, 75 * mPaddingInPixels));
		final LinearLayout checkBoxItemLayout = new LinearLayout(aboutContext);
		checkBoxItemLayout.setOrientation(LinearLayout.HORIZONTAL);
		checkBoxItemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT, 1));
		checkBoxItemLayout.setPadding(0, 0, 0, 0);
		checkBoxItemLayout.setGravity(Gravity.LEFT);
		checkBoxItemLayout.setPadding(5 * mPaddingInPixels, 0, 0, 0);

		checkBox = new CheckBox(aboutContext);
		checkBox.setChecked(false);
		checkBox.setButtonDrawable(R.drawable.checkbox_selector);
		checkBox.setText(checkboxText);
		checkBox.setTextSize(mPaddingInPixels + 9);
		checkBox.setTextColor(Color.WHITE);
		checkBox.setHeight(10 * mPaddingInPixels);
		checkBoxItemLayout.addView(checkBox);

		final LinearLayout buttonLayout = new LinearLayout(aboutContext);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
			LayoutParams.WRAP_CONTENT, 1));
		buttonLayout.setGravity(Gravity.CENTER);
		// Starts labelled with cancelText; OKListener switches it to backText while slides are
		// shown.
		goAwayButton = new Button(aboutContext, null, android.R.attr.buttonStyleSmall);
		goAwayButton.setId(1);
		goAwayButton.setText(cancelText);
		goAwayButton.setOnClickListener(new OKListener());
		goAwayButton.setWidth(80 * mPaddingInPixels);
		goAwayButton.setHeight(20 * mPaddingInPixels);

		goAwayButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));

		// the next button keeps no id (-1); the cancel button ends up with id 2
		nextButton = new Button(aboutContext, null, android.R.attr.buttonStyleSmall);
		goAwayButton.setId(2);
		nextButton.setText(startText);
		nextButton.setOnClickListener(new OKListener());
		nextButton.setWidth(80 * mPaddingInPixels);
		nextButton.setHeight(20 * mPaddingInPixels);
		nextButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));
		// The arrow is set again whenever the menu is restored, since the last slide of a range
		// swaps it for the restart icon.
		nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rightarrow, 0);

		buttonLayout.addView(goAwayButton);
		buttonLayout.addView(nextButton);

		myScrollView.addView(aboutText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT));

		// add images and text to tutBodyLayout
		tutBodyLayout.addView(mainImage);
		// The slide view, image above caption, stays detached from the root until OKListener swaps
		// it in at index 1.
		tutBodyLayout.addView(myScrollView);

		// add image layout to the main body
		bodyLayout.addView(imageLayoutInner);
		// The menu: option buttons above the checkbox.
		bodyLayout.addView(checkBoxItemLayout);

		// add contained layouts and text to parent layout
		final RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
			LayoutParams.FILL_PARENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The button row's 1.2 weight against the body's weight of 1 sets how the vertical root
		// divides its space between them.
		final LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
			1.2f);
		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
			1));
		bodyLayout.setPadding(mPaddingInPixels, 35 * mPaddingInPixels, mPaddingInPixels, 25 * mPaddingInPixels);
		// Insertion order fixes the child indices 0, 1 and 2 that OKListener relies on when it
		// removes and re-adds the body at index 1.
		parentLayout.addView(titleLayout, param);
		parentLayout.addView(bodyLayout);
		parentLayout.addView(buttonLayout, lp);

		setTitle(R.string.Key);
		Log.v("IAMHERE", "1" + mainMenu);
		// The dialog opens on the menu.
		mainMenu = true;
		tutorialView = parentLayout;
		// Touches on the root go to SwipeDetector, which calls back onSwipe.
		SwipeDetector swipeDetector = new SwipeDetector();
		swipeDetector.setOnSwipeListener(this);
		tutorialView.setOnTouchListener(swipeDetector);
		setContentView(tutorialView);

	}

	/**
	 * Turns the window size into factors against 240x320 and sizes the dialog at 216x294 of those
	 * units. For 480x800: w = 2.0, h = 2.5, scaleValue = 2 (the larger factor, truncated),
	 * windowWidth = 432, windowHeight = 735.
	 */
	private void setWindowDimensions(int _windowWidth, int _windowHeight) {
		w = _windowWidth;
		h = _windowHeight;

		w = w / originalW;
		h = h / originalH;
		if (h > w) {
			scaleValue = (int) ((h + h) / 2);
		} else {
			scaleValue = (int) ((w + w) / 2);
		}

		windowWidth = (int) (216 * w);
		windowHeight = (int) (294 * h);
		Log.v("IAMHERE", "scalevalue: " + scaleValue);

	}

	private GradientDrawable createTitleGradient() {
		final GradientDrawable bgGrad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
			Color.BLACK, Color.BLACK});
		// Radii come in pairs for top-left, top-right, bottom-right and bottom-left.
		bgGrad.setCornerRadii(new float[]{10, 10, 10, 10, 0, 0, 0, 0});
		return bgGrad;
	}

	/**
	 * Body background runs top to bottom between the two stored colours, with a 6 px black border
	 * and rounded bottom corners, sized to windowWidth by windowHeight.
	 */
	private GradientDrawable createBodyGradient() {
		final GradientDrawable bgGrad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
			vals.getValueAsINT(COLOUR_TOP), vals.getValueAsINT(COLOUR_BOTTOM)});
		bgGrad.setStroke(6, Color.BLACK);
		bgGrad.setSize(windowWidth, windowHeight);
		bgGrad.setCornerRadii(new float[]{0, 0, 0, 0, 10, 10, 10, 10});
		return bgGrad;
	}

	/**
	 * Decodes a drawable and stretches it to 108 by 130 units of the larger scale factor, without
	 * filtering; for w = 2.0 and h = 2.5 the bitmap is 270 by 325 px. Each slide change decodes
	 * afresh.
	 */
	private Bitmap scaleImage(int image) {

		final Bitmap bMap = BitmapFactory.decodeResource(context.getResources(), image);

		Bitmap bMapScaled;
		if (h < w) {
			bMapScaled = Bitmap.createScaledBitmap(bMap, (int) (108 * w), (int) (130 * w), false);
		} else {
			bMapScaled = Bitmap.createScaledBitmap(bMap, (int) (108 * h), (int) (130 * h), false);
		}

		return bMapScaled;
	}

	/**
	 * Sizes a text view to 220 by 120 units of the larger scale factor, the same rule scaleImage
	 * uses.
	 */
	private TextView scaleText(TextView text) {

		if (h < w) {
			text.setWidth((int) (220 * w));
			text.setHeight((int) (120 * w));
		} else {
			text.setWidth((int) (220 * h));
			text.setHeight((int) (120 * h));
		}
		return text;
	}

	public static interface ReadyListener {
		void ready(String qrcode);

	}

	/**
	 * Drops the store reference and dismisses the dialog when it stops.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (null != vals) {
			vals = null;
		}
		this.dismiss();
	}

	/**
	 * Handles a swipe on the tutorial view; a left swipe advances to the next slide.
	 * 
	 * @param direction
	 *            the direction of the swipe.
	 */
	@Override
	public void onSwipe(int direction) {
		// Direction 1 is only logged; direction 0 presses next, so swiping follows the same slide
		// logic.
		if (1 == direction) {
			Log.v("IAMHERE", "Right");
		}
		if (direction == 0) {
			Log.v("IAMHERE", "Left");
			nextButton.performClick();
		}

	}

	/**
	 * Shared by every button; its blocks are separate ifs on the view id, so a click runs only the
	 * block for its own id.
	 */
	private class OKListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Back/cancel. From the slides it puts the menu back at index 1 and restores the menu
			// labels; from the menu it closes the dialog and reports the checkbox state.
			if (2 == v.getId()) {

				if (!mainMenu) {
					final LinearLayout ly = (LinearLayout) tutorialView;
					ly.removeViewAt(1);
					ly.addView(bodyLayout, 1);
					Log.v("IAMHERE",
						"imageLayoutInnerH:" + imageLayoutInner.getHeight() + "imageLayoutInnerW"
								+ imageLayoutInner.getWidth());
					mainMenu = true;
					nextButton.setText(startText);
					nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rightarrow, 0);
					goAwayButton.setText(cancelText);
				} else {

					// Exactly one of these two tests holds, since dismiss leaves the checkbox
					// unchanged, so the listener is called once with true or false.
					if (checkBox.isChecked()) {

						dismiss();
						suppressTutorialOnClickListener.onClick(true);
					}
					if (!checkBox.isChecked()) {

						dismiss();
						suppressTutorialOnClickListener.onClick(false);
					}

				}

			}

			// Next. After slide endSlide - 1 is shown slideCount equals endSlide; the next click
			// bumps it past endSlide so the block below wraps it to startSlide. With 3 images,
			// clicks from the freshly opened menu show 0, 1, 2 (labelled restart), then 0.
			if (-1 == v.getId()) {
				if (slideCount == endSlide) {
					slideCount++;
					tutorialView.invalidate();
				}
				if (slideCount > endSlide) {
					nextButton.setBackgroundDrawable(context.getResources().getDrawable(
						android.R.drawable.btn_default_small));
					nextButton.setText(nextText);
					nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rightarrow, 0);
					slideCount = startSlide;
				}

				if (slideCount < endSlide) {

					// Entering from the menu restarts the full tour at slide 0, whatever range an
					// option button set before.
					if (mainMenu) {
						final LinearLayout ly = (LinearLayout) tutorialView;
						ly.removeViewAt(1);
						ly.addView(tutBodyLayout, 1);
						mainMenu = false;
						startSlide = 0;
						slideCount = startSlide;
						endSlide = images.length;
						Log.v("IAMHERE", "welcome slides");
						nextButton.setText(nextText);
						goAwayButton.setText(backText);
						Log.v(
							"IAMHERE",
							"imageLayoutInnerH:" + imageLayoutInner.getHeight() + "imageLayoutInnerW"
									+ imageLayoutInner.getWidth());
					}
					// Both arrays need an entry at slideCount.
					mainImage.setImageBitmap(scaleImage(images[slideCount]));
					aboutText.setText(text[slideCount]);

					// The last slide of the range relabels the button restart with the restart
					// icon; the wrap above restores nextText and the arrow.
					if (slideCount == (endSlide - 1)) {
						nextButton.setText("restart");
						nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.restart, 0);
					}
					slideCount++;
					tutorialView.invalidate();

				}
			}

			// Option button: swaps in the slide view, sets a fixed range, shows its first slide
			// and leaves slideCount on the one after. Ids 3 to 6 cover slides 1 to 4, 6 to 7, 8 to
			// 9 and 10 to 11, so both arrays need at least 12 entries.
			if (3 == v.getId()) {

				final LinearLayout ly = (LinearLayout) tutorialView;
				ly.removeViewAt(1);
				ly.addView(tutBodyLayout, 1);
				mainMenu = false;
				startSlide = 1;
				slideCount = startSlide;
				// endSlide is exclusive: next shows slides 2, 3 and 4 (labelled restart), then
				// wraps to slide 1.
				endSlide = 5;
				mainImage.setImageBitmap(scaleImage(images[slideCount]));
				aboutText.setText(text[slideCount]);
				nextButton.setText(nextText);
				goAwayButton.setText(backText);
				slideCount++;
			}

			// Same steps as id 3, for slides 6 and 7.
			if (4 == v.getId()) {

				final LinearLayout ly = (LinearLayout) tutorialView;
				ly.removeViewAt(1);
				ly.addView(tutBodyLayout, 1);
				mainMenu = false;
				startSlide = 6;
				slideCount = startSlide;
				endSlide = 8;
				mainImage.setImageBitmap(scaleImage(images[slideCount]));
				aboutText.setText(text[slideCount]);
				goAwayButton.setText(backText);
				nextButton.setText(nextText);
				slideCount++;
			}
			// Same steps as id 3, for slides 8 and 9.
			if (5 == v.getId()) {

				final LinearLayout ly = (LinearLayout) tutorialView;
				ly.removeViewAt(1);
				ly.addView(tutBodyLayout, 1);
				mainMenu = false;
				startSlide = 8;
				slideCount = startSlide;
				endSlide = 10;
				mainImage.setImageBitmap(scaleImage(images[slideCount]));
				aboutText.setText(text[slideCount]);
				goAwayButton.setText(backText);
				nextButton.setText(nextText);
				slideCount++;
			}
			// Same steps as id 3, for slides 10 and 11.
			if (6 == v.getId()) {

				final LinearLayout ly = (LinearLayout) tutorialView;
				ly.removeViewAt(1);
				ly.addView(tutBodyLayout, 1);
				mainMenu = false;
				startSlide = 10;
				slideCount = startSlide;
				endSlide = 12;
				mainImage.setImageBitmap(scaleImage(images[slideCount]));
				aboutText.setText(text[slideCount]);
				goAwayButton.setText(backText);
				nextButton.setText(nextText);
				slideCount++;
			}
		}
	}
}
