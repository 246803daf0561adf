package com.norneVio.BaiduUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/** An ImageView drawn with rounded corners (radius a sixth of its shorter side). */
public class RoundImageView extends ImageView {
	private final Path mClip = new Path();
	private final RectF mBounds = new RectF();

	public RoundImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: a 162x162 view gets a 27 px corner radius.
		float radius = Math.min(getWidth(), getHeight()) / 6f;
		mBounds.set(0, 0, getWidth(), getHeight());
		mClip.reset();
		mClip.addRoundRect(mBounds, radius, radius, Path.Direction.CW);
		// save/restore keeps the rounded clip from affecting later drawing on the canvas.
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
