/*
 * Turns vertical drags into a pull-to-refresh header and a pull-up load-more footer on a ListView.
 * onTouchEvent tracks the finger's raw Y between events, grows the header's content height while
 * the list is at its top, or adds up an upward pull while the last position is visible; on release
 * it starts a refresh or a load when the pull went far enough. mPullRefreshing and mPullLoading
 * keep each request from starting twice until stopRefresh or stopLoadMore clears them.
 * setHeaderState and setFooterState map the three shared states onto arrow, progress and hint
 * views.
 */
package com.lorvalix.hmarket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalix.hmarket.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A list with pull to refresh and load more. Its refresh header is list position 0, so adapter
 * row n is list position n + 1; the load-more footer is the last position. Pulling the header
 * out past its full height and letting go calls onRefresh; pulling up at the end, or tapping the
 * footer, calls onLoadMore while load more is enabled.
 */
public class XListView extends ListView {

	/**
	 * Told when the user asks for a refresh or for more rows.
	 */
	public interface IXListViewListener {

		/**
		 * Called on release of a pull past the full header height, and not again until
		 * stopRefresh.
		 */
		void onRefresh();

		/**
		 * Reached only through startLoadMore, whether from a pull or a footer tap.
		 */
		void onLoadMore();
	}

	// 手指移动距离与头部高度变化之比
	private static final float OFFSET_RADIO = 1.8f;
	// 底部上拉超过此距离（px）松开后加载更多
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * Header and footer share these states; the header shows all three, the footer shows READY
	 * only as a different hint.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private IXListViewListener mListViewListener;
	/**
	 * -1 means no gesture is being tracked; any action other than down or move sets it back.
	 */
	private float mLastY = -1;

	private View mHeaderView;
	// 头部的内容层，其高度随拉动变化
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHintTextView;
	private TextView mHeaderTimeTextView;
	// 头部完全拉出时的高度
	private int mHeaderViewHeight;
	/**
	 * True from the releasing touch until stopRefresh; it holds the header at full height and
	 * stops further onRefresh calls.
	 */
	private boolean mPullRefreshing = false;

	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHintTextView;
	/**
	 * Gates both the pull and the tap route to onLoadMore.
	 */
	private boolean mEnablePullLoad = false;
	/**
	 * True from startLoadMore until stopLoadMore or setPullLoadEnable(true).
	 */
	private boolean mPullLoading = false;
	// 当前在底部上拉的距离
	private float mFooterPull = 0;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintTextView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeTextView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// The header counts as ready only once its content is taller than this many pixels.
		mHeaderViewHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
		// Starts folded, so the list's rows show from the top.
		setHeaderHeight(0);
		addHeaderView(mHeaderView);

		View footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = footerView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintTextView = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		// A tap takes the same guarded path as a pull, so it cannot start a second load.
		mFooterContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Stays hidden until setPullLoadEnable(true).
		mFooterContent.setVisibility(View.GONE);
		// 底部不作为列表项点击
		addFooterView(footerView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	/**
	 * Shows or hides the load-more footer; only a shown footer loads more.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling clears the loading flag, so the next pull or tap can load at once.
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
			mFooterContent.setVisibility(View.VISIBLE);
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Ends a refresh: the header folds away.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * Ends a load more: the footer shows its hint again.
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * Shows the current time as the last refresh time in the header.
	 */
	public void updateRefreshTime() {
		mHeaderTimeTextView.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A move can arrive without a preceding down seen here, so the first event seeds the last
		// Y.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive means the finger moved down since the previous event.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int headerHeight = mHeaderContent.getLayoutParams().height;
			// A header already partly out keeps following the finger even on upward moves, so it
			// can be pushed back in.
			if (getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
				// 在顶部下拉：拉出头部
				setHeaderHeight((int) Math.max(0, headerHeight + deltaY / OFFSET_RADIO));
				if (!mPullRefreshing) {
					// While refreshing, the header keeps its loading look however far it is
					// dragged.
					setHeaderState(mHeaderContent.getLayoutParams().height > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
				}
				// Keeps the list pinned to the header while it grows.
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				// 在底部上拉
				mFooterPull = Math.max(0, mFooterPull - deltaY / OFFSET_RADIO);
				// Example: an upward move of 90 px gives 90 / 1.8 = 50, not more than 50, so still
				// NORMAL; 91 px gives about 50.6 and READY.
				setFooterState(mFooterPull > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
			}
			break;
		// Covers up, cancel and any other action, ending the gesture.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// Only a release with the header past its full height starts a refresh.
				if (!mPullRefreshing && mHeaderContent.getLayoutParams().height > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// Snaps to full height when refreshing, otherwise folds to 0.
				resetHeaderHeight();
			}
			// startLoadMore checks the enable and loading flags again.
			if (mFooterPull > PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			}
			mFooterPull = 0;
			break;
		}
		// Every event still reaches ListView, which does the actual scrolling and clicks.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	/**
	 * Setting the layout params again makes the new height take effect in layout.
	 */
	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
	}

	/**
	 * A refreshing header stays fully out, otherwise it folds away.
	 */
	private void resetHeaderHeight() {
		setHeaderHeight(mPullRefreshing ? mHeaderViewHeight : 0);
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		// READY flips the arrow to point the other way.
		mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		if (state == STATE_NORMAL) {
			mHeaderHintTextView.setText(R.string.xlistview_header_hint_normal);
		} else if (state == STATE_READY) {
			mHeaderHintTextView.setText(R.string.xlistview_header_hint_ready);
		} else {
			mHeaderHintTextView.setText(R.string.xlistview_header_hint_loading);
		}
	}

	private void setFooterState(int state) {
		mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		// INVISIBLE keeps the hint's space in the footer while the progress bar shows.
		mFooterHintTextView.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		// LOADING also sets the normal text, which is hidden at that time.
		mFooterHintTextView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}
}
