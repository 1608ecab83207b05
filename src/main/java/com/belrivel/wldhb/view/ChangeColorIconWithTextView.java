/*
 * Draws an icon and its label twice, once plain and once tinted, with complementary alphas, so the
 * tinted copy fades in as setIconAlpha goes from 0 to 1. The constructor reads the icon, colour,
 * text and text size from the ChangeColorIconView attributes and measures the text once. onMeasure
 * fits the icon into the space above that text, and onDraw places the label directly under the
 * icon.
 */
package com.belrivel.wldhb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.belrivel.wldhb.R;

/**
 * A bottom tab: an icon over a label, both blended from grey towards the tab's colour by setIconAlpha.
 */
public class ChangeColorIconWithTextView extends View {
	private static final int PLAIN_TEXT_COLOR = Color.rgb(0x55, 0x55, 0x55);
	private Drawable icon;
	private int color = Color.rgb(0x45, 0xC0, 0x1A);
	private String text = "";
	private float iconAlpha;
	private final Rect iconRect = new Rect();
	private final Rect textBound = new Rect();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ChangeColorIconWithTextView(Context context) {
		this(context, null);
	}

	public ChangeColorIconWithTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Default label size: 10sp converted to pixels for this display. It is used when text_size
		// is not set.
		int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
				getResources().getDisplayMetrics());
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconView);
		icon = a.getDrawable(R.styleable.ChangeColorIconView_icon);
		color = a.getColor(R.styleable.ChangeColorIconView_color, color);
		String label = a.getString(R.styleable.ChangeColorIconView_text);
		if (label != null) {
			text = label;
		}
		textSize = a.getDimensionPixelSize(R.styleable.ChangeColorIconView_text_size, textSize);
		a.recycle();
		if (icon != null) {
			// mutate gives this view its own drawable state, so the alpha and colour filter set in
			// onDraw don't change other users of the same resource.
			icon = icon.mutate();
		}
		textPaint.setTextSize(textSize);
		// The bounds are measured once here; the label has no setter, so onMeasure and onDraw
		// reuse them.
		textPaint.getTextBounds(text, 0, text.length(), textBound);
	}

	// The icon is a square as large as fits above the label, centred
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: 100 by 120 px, no padding and text 14 px high. side is min(100, 106) = 100,
		// left is 0, and top is 53 - 50 = 3, so the label baseline sits at 103 + 14 = 117.
		int side = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
				getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - textBound.height());
		side = Math.max(side, 0);
		int left = getMeasuredWidth() / 2 - side / 2;
		int top = (getMeasuredHeight() - textBound.height()) / 2 - side / 2;
		iconRect.set(left, top, left + side, top + side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rounded up: an iconAlpha of 0.5 gives 128 for the tinted copy and 127 for the plain one.
		int alpha = (int) Math.ceil(255 * iconAlpha);
		if (icon != null) {
			icon.setBounds(iconRect);
			// Clears the filter left over from the previous draw's tinted pass before drawing the
			// plain icon.
			icon.clearColorFilter();
			icon.setAlpha(255 - alpha);
			icon.draw(canvas);
			// The same icon in the tab colour, as opaque as the tab is selected
			icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
			icon.setAlpha(alpha);
			icon.draw(canvas);
		}
		float x = iconRect.centerX() - textBound.width() / 2f;
		float y = iconRect.bottom + textBound.height();
		textPaint.setColor(PLAIN_TEXT_COLOR);
		textPaint.setAlpha(255 - alpha);
		canvas.drawText(text, x, y, textPaint);
		textPaint.setColor(color);
		textPaint.setAlpha(alpha);
		canvas.drawText(text, x, y, textPaint);
	}

	// 0 shows the plain icon, 1 the icon fully in its colour
	public void setIconAlpha(float alpha) {
		// Expected to be 0 to 1; onDraw uses the value as it is.
		iconAlpha = alpha;
		invalidate();
	}
}
