package com.lorvalix.hmarket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lorvalix.hmarket.R;

/**
 * A list that asks for more rows by itself: when the user scrolls its footer into view, the
 * footer shows progress and onLoadMore is called once, until onLoadMoreComplete. The footer is
 * not a list item, so list positions equal adapter positions.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Told when the list wants the next page.
	 */
	public interface OnLoadMoreListener {

		void onLoadMore();
	}

	private OnLoadMoreListener mOnLoadMoreListener;
	private View mFooterContent;
	private ProgressBar mProgressBarLoadMore;
	private boolean mIsLoadingMore = false;
	private int mCurrentScrollState = SCROLL_STATE_IDLE;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing the list as parent (without attaching) gives the footer the list's layout
		// params.
		View footerView = LayoutInflater.from(context).inflate(R.layout.load_more_footer, this, false);
		mFooterContent = footerView.findViewById(R.id.load_more_footer);
		mProgressBarLoadMore = (ProgressBar) footerView.findViewById(R.id.load_more_progressBar);
		// Not selectable, so tapping the footer is no item click.
		addFooterView(footerView, null, false);
		// Any later setOnScrollListener call would replace this listener and stop the loading.
		super.setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mOnLoadMoreListener = listener;
	}

	/**
	 * Ends a load: the footer's progress hides and the next scroll to the end loads again.
	 */
	public void onLoadMoreComplete() {
		// Must be called after each load; until then mIsLoadingMore blocks every further
		// onLoadMore.
		mIsLoadingMore = false;
		mProgressBarLoadMore.setVisibility(View.GONE);
	}

	/**
	 * Hides the footer; a hidden footer loads no more.
	 */
	public void setFooterGone() {
		// Hides the content only; the footer row itself stays in the list.
		mFooterContent.setVisibility(View.GONE);
	}

	public void setFooterVisiable() {
		mFooterContent.setVisibility(View.VISIBLE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mCurrentScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 用户滚动到底部且底部可见时加载下一页
		if (mOnLoadMoreListener != null && !mIsLoadingMore && mCurrentScrollState != SCROLL_STATE_IDLE
				&& mFooterContent.getVisibility() == View.VISIBLE
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			mIsLoadingMore = true;
			mProgressBarLoadMore.setVisibility(View.VISIBLE);
			mOnLoadMoreListener.onLoadMore();
		}
	}
}
