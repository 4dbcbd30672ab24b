package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvelio.gamestrategy.constant.FlowSearchItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows search keywords scattered over the view, one per row band at a random horizontal place and
 * size, flying in with an animation. Tapping a keyword reports its index in the keyword list.
 */
public class KeywordsFlow extends FrameLayout implements View.OnClickListener {

	/** Keywords shrink into place from twice their size. */
	public static final int ANIMATION_IN = 1;
	/** Keywords grow into place from nothing. */
	public static final int ANIMATION_OUT = 2;

	private static final int[] COLORS = { 0xFF3F9FE0, 0xFFE0703F, 0xFF4CAF50, 0xFF9C27B0, 0xFFF4A300 };

	private final List<String> keywords = new ArrayList<String>();
	private final Random random = new Random();
	private long duration = 800;
	private FlowSearchItemClickListener itemClickListener;
	private int pendingAnimType;

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOneItemClickListener(FlowSearchItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setKeywords(List<String> words) {
		keywords.clear();
		if (words != null) {
			keywords.addAll(words);
		}
	}

	/**
	 * Lays the keywords out again with the given animation type. Before the view has a size the
	 * call is kept and carried out on the first layout.
	 */
	public void showKeywords(int animType) {
		if (getWidth() == 0 || getHeight() == 0) {
			pendingAnimType = animType;
			return;
		}
		pendingAnimType = 0;
		removeAllViews();
		int count = keywords.size();
		if (count == 0) {
			return;
		}
		int band = getHeight() / count;
		for (int i = 0; i < count; i++) {
			TextView word = new TextView(getContext());
			word.setText(keywords.get(i));
			word.setTag(Integer.valueOf(i));
			word.setGravity(Gravity.CENTER);
			word.setTextColor(COLORS[random.nextInt(COLORS.length)]);
			word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + random.nextInt(8));
			word.setOnClickListener(this);
			word.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			int free = Math.max(0, getWidth() - word.getMeasuredWidth());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = free == 0 ? 0 : random.nextInt(free);
			params.topMargin = i * band + Math.max(0, (band - word.getMeasuredHeight()) / 2);
			addView(word, params);
			word.startAnimation(buildAnimation(animType));
		}
	}

	private AnimationSet buildAnimation(int animType) {
		AnimationSet set = new AnimationSet(true);
		float from = animType == ANIMATION_IN ? 2f : 0f;
		set.addAnimation(new ScaleAnimation(from, 1f, from, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.setDuration(duration);
		return set;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (pendingAnimType != 0) {
			final int type = pendingAnimType;
			pendingAnimType = 0;
			post(new Runnable() {
				@Override
				public void run() {
					showKeywords(type);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null && v.getTag() instanceof Integer) {
			itemClickListener.onOnItemClick(((Integer) v.getTag()).intValue());
		}
	}
}
