package com.evlazo.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count badge drawn centred over a target view. The first show() puts the target and the badge
 * in a FrameLayout that takes the target's place (same index and layout params) in its parent.
 */
public class BadgeViewCenter extends TextView {
	private View target;

	public BadgeViewCenter(Context context, View target) {
		super(context);
		this.target = target;
		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (5 * density);
		setPadding(pad, 0, pad, 0);
		setMinWidth((int) (20 * density));
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextColor(Color.WHITE);
		GradientDrawable back = new GradientDrawable();
		back.setColor(Color.RED);
		back.setCornerRadius(10 * density);
		setBackground(back);
		setVisibility(View.GONE);
	}

	public void show() {
		// Only the first call wraps the target; later calls just make the badge visible again.
		if (getParent() == null) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			FrameLayout container = new FrameLayout(getContext());
			parent.removeViewAt(index);
			parent.addView(container, index, params);
			container.addView(target, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER));
			container.addView(this, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER));
		}
		setVisibility(View.VISIBLE);
	}
}
