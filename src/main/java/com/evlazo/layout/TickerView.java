/*
 * A single-line TextView whose text scrolls as an endless marquee even when it does not really
 * hold focus. Each constructor calls initialize, which sets the marquee options and selects the
 * view. isFocused always reports true, and the two focus callbacks pass only focus gains to the
 * superclass, so a loss of focus never stops the scrolling.
 */
package com.evlazo.layout;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

public class TickerView extends TextView {
	private Context context;

	public TickerView(Context context) {
		super(context);
		initialize();
	}

	public TickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public TickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public void initialize() {

		this.context = this.getContext();
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// A limit of -1 repeats the marquee without end.
		setMarqueeRepeatLimit(-1);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setHorizontallyScrolling(true);
		setSingleLine();

		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setSelected(true);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		Log.d("log", "ON FOCUS CHANGED");
		// Focus losses are dropped here, so TextView is never told focus left.
		if (focused)
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		Log.d("log",
				"ON WINDOW FOCUS CHANGED" + (focused ? "FOCUSED" : "NOT FOCUSED"));
		if (focused)
			super.onWindowFocusChanged(focused);
	}

	@Override
	public boolean isFocused() {
		// Reporting focus at all times keeps the marquee animating while another view holds real
		// focus.
		return true;
	}
}
