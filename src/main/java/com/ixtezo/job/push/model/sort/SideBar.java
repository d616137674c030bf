/*
 * Draws a vertical index strip of A–Z plus "#" and reports which letter the finger is over.
 * Callers keep per-letter entry counts through increaseCount, decreaseCount and clearCounts.
 * During a drag, dispatchTouchEvent maps the touch height to a letter, and only letters with a
 * positive count notify the listener and appear in the optional letter TextView. onDraw highlights
 * the last touched letter, and lifting the finger clears the highlight and hides that TextView.
 */
package com.ixtezo.job.push.model.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import java.util.HashMap;
import java.util.Map;

public class SideBar extends View {
	// 26个字母和#共27个
	public static String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	/**
	 * -1 means no letter is highlighted; it is set while dragging and reset on ACTION_UP.
	 */
	private int touchedIndex = -1;
	private TextView letterTextView;
	private OnTouchingLetterChangedListener letterListener;
	private Paint paint = new Paint();
	// 某个首字母的条目数<字母,数量>
	private Map<String, Integer> letterCounts = new HashMap<>();

	public SideBar(Context ctx) {
		super(ctx);
	}

	public SideBar(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	public SideBar(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
	}

	/**
	 * 某个字母条目新增一个数量
	 * 
	 * @param letter
	 */
	public void increaseCount(String letter) {
		int count = 0;
		if (letterCounts.containsKey(letter)) {
			count = letterCounts.get(letter);
		}
		count++;
		letterCounts.put(letter, count);
	}

	/**
	 * 某个字母的数量减1
	 * 
	 * @param letter
	 */
	public void decreaseCount(String letter) {
		int count = 0;
		if (letterCounts.containsKey(letter)) {
			count = letterCounts.get(letter);
		}
		// A count never goes below zero, and a letter whose count reaches zero is removed from the
		// map, so touch lookups treat it as having no entries.
		if (count > 0) {
			count--;
		}

		if (count > 0)
			letterCounts.put(letter, count);
		else
			letterCounts.remove(letter);
	}

	public void clearCounts() {
		letterCounts.clear();
	}

	public void setTextView(TextView mTextDialog) {
		this.letterTextView = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int height = getHeight();
		int width = getWidth();
		// Each letter gets an equal slot; for example, a height of 540 gives 20 px per letter, and
		// each text baseline sits at the bottom of its slot.
		int singleHeight = height / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(Color.parseColor("#555555"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(25);
			if (i == touchedIndex) {
				paint.setColor(Color.parseColor("#111111"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			// Resetting the paint keeps the highlight colour and fake bold from carrying over to
			// the next letter.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float pressY = event.getY();
		int oldIndex = touchedIndex;
		// Maps the touch height proportionally to a letter index; for example, y 95 on a 540 px
		// bar gives (int) 4.75 = 4, which is "E".
		int newIndex = (int) (pressY / getHeight() * LETTERS.length);
		switch (action) {
		case MotionEvent.ACTION_UP:
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			touchedIndex = -1;
			invalidate();
			if (letterTextView != null) {
				letterTextView.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			setBackgroundResource(R.drawable.sidebar_background);
			// Work happens only when the finger enters a different slot, and indices past the last
			// letter, from dragging below the bar, are ignored.
			if (oldIndex != newIndex) {
				if (newIndex >= 0 && newIndex < LETTERS.length) {
					if (null != letterListener) {
						int count = 0;
						if (letterCounts.containsKey(LETTERS[newIndex])) {
							count = letterCounts.get(LETTERS[newIndex]);
						}
						if (count > 0) {
							letterListener.onTouchingLetterChanged(LETTERS[newIndex]);
							if (null != letterTextView) {
								letterTextView.setText(LETTERS[newIndex]);
								letterTextView.setVisibility(View.VISIBLE);
							}
						}
					}

					// The highlight moves even when the letter has no entries and nothing was
					// reported.
					touchedIndex = newIndex;
					invalidate();
				}
			}
			break;
		}
		// Always consumes the event, so the whole gesture, including ACTION_UP, keeps reaching
		// this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener letterListener) {
		this.letterListener = letterListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

}
