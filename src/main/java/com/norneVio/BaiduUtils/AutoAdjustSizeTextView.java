package com.norneVio.BaiduUtils;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

/** A single-line TextView whose text shrinks until it fits the view's width. */
public class AutoAdjustSizeTextView extends TextView {
	private final float mMaxSize;

	public AutoAdjustSizeTextView(Context context) {
		super(context);
		setSingleLine();
		// The size set at construction is the largest size fitText uses.
		mMaxSize = getTextSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitText(w);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		fitText(getWidth());
	}

	private void fitText(int width) {
		int room = width - getPaddingLeft() - getPaddingRight();
		// Before layout the width is 0, so nothing is measured until onSizeChanged brings a real
		// width.
		if (room <= 0 || mMaxSize <= 0) {
			return;
		}
		Paint paint = new Paint(getPaint());
		String text = getText().toString();
		float size = mMaxSize;
		paint.setTextSize(size);
		// Steps down 1 px at a time, never below 1 px. E.g. 40 px text too wide for the room tries
		// 39, 38 and so on until it fits.
		while (size > 1 && paint.measureText(text) > room) {
			size--;
			paint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
