package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page, with the current page's dot highlighted. Dot size and the gap between
 * dots are given in dp. The whole indicator hides itself while the current page is the gone
 * position (none by default).
 */
public class PageIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private int dotWidth = 8;
	private int margin = 4;
	private int totalPageSize;
	private int currentPage;
	private int gonePosition = -1;

	public PageIndicator(Context context) {
		this(context, null);
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}

	public void setWidth(int dotWidth) {
		this.dotWidth = dotWidth;
		requestLayout();
	}

	public void setMargin(int margin) {
		this.margin = margin;
		requestLayout();
	}

	public void setGonePosition(int position) {
		gonePosition = position;
	}

	public void setTotalPageSize(int size) {
		totalPageSize = size;
		requestLayout();
		invalidate();
	}

	/**
	 * Pages past the total wrap around, so an endless pager can pass its raw position.
	 */
	public void setCurrentPage(int page) {
		currentPage = totalPageSize > 0 ? page % totalPageSize : 0;
		setVisibility(currentPage == gonePosition ? View.GONE : View.VISIBLE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int dot = (int) (dotWidth * density);
		int gap = (int) (margin * density);
		int width = totalPageSize * dot + Math.max(0, totalPageSize - 1) * gap + getPaddingLeft() + getPaddingRight();
		int height = dot + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float dot = dotWidth * density;
		float gap = margin * density;
		float total = totalPageSize * dot + Math.max(0, totalPageSize - 1) * gap;
		float left = (getWidth() - total) / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < totalPageSize; i++) {
			paint.setColor(i == currentPage ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
			canvas.drawCircle(left + i * (dot + gap) + dot / 2, cy, dot / 2, paint);
		}
	}
}
