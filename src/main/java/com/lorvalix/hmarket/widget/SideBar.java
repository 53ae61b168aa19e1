package com.lorvalix.hmarket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lorvalix.hmarket.R;

/**
 * A strip of index letters beside a list. Touching a letter shows it in the text view and
 * scrolls the list to the position its SectionIndexer adapter gives for the letter's char code.
 */
public class SideBar extends View {

	private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private ListView mListView;
	private TextView mDialogText;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.GRAY);
		mPaint.setTextSize(getResources().getDimension(R.dimen.sider_text_size));
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView listView) {
		mListView = listView;
	}

	/**
	 * The view that shows the touched letter; it is hidden again when the finger lifts.
	 */
	public void setTextView(TextView dialogText) {
		mDialogText = dialogText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// Maps the touch to a cell: height 540 with 27 letters gives 20 px cells, so y = 45
			// gives 45 × 27 / 540 = 2, which is 'B'.
			int index = (int) (event.getY() * LETTERS.length / getHeight());
			// A move can leave the view (y below 0 or past the height), so the index is clamped to
			// 0…26.
			index = Math.max(0, Math.min(LETTERS.length - 1, index));
			// setTextView and setListView must both have been called before the first touch.
			mDialogText.setVisibility(View.VISIBLE);
			mDialogText.setText(String.valueOf(LETTERS[index]));
			// 列表有头部时，索引器是被包装的适配器
			ListAdapter adapter = mListView.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof SectionIndexer) {
				// The section passed is the letter's char code ('A' is 65, '#' is 35), so the
				// indexer must accept those.
				mListView.setSelection(((SectionIndexer) adapter).getPositionForSection(LETTERS[index]));
			}
		} else {
			// Up, cancel and any other action hide the letter.
			mDialogText.setVisibility(View.INVISIBLE);
		}
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / LETTERS.length;
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			// 每个字母画在自己一格的中间
			float y = itemHeight * i + (itemHeight - mPaint.ascent() - mPaint.descent()) / 2;
			canvas.drawText(String.valueOf(LETTERS[i]), x, y, mPaint);
		}
	}
}
