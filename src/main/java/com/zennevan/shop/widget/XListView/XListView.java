/*
 * Extends ListView with a growable header row and a text footer, both added in code, and drives
 * them from onTouchEvent. Dragging down at the top grows the header; releasing past the measured
 * content height calls autoPullRefresh, which fires onRefresh until stopRefresh collapses it.
 * Dragging up at the end, or tapping the footer, calls startLoadMore, which fires onLoadMore until
 * stopLoadMore. mPullRefreshing and mPullLoading block repeated callbacks while a request is
 * pending.
 */
package com.zennevan.shop.widget.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennevan.shop.R;

/**
 * 下拉刷新、底部加载更多的 ListView：头部（位置 0）下拉超过头部内容高度松手即刷新，
 * 底部"查看更多"点击或在底部继续上拉即加载下一页；还可让某一行向左滑出后删除。
 */
public class XListView extends ListView {

	/** 下拉阻尼：手指移动距离与头部增高的比 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 在底部上拉超过这个距离（px）松手即加载更多 */
	private static final int PULL_LOAD_DISTANCE = 50;
	private static final String FOOTER_NORMAL = "查看更多";
	private static final String FOOTER_LOADING = "正在加载...";

	/**
	 * -1 marks that no event position has been recorded yet.
	 */
	private float mLastY = -1;
	/**
	 * Upward drag in px gathered while the list end is visible; reset on each ACTION_DOWN.
	 */
	private float mPullUpDistance;
	private XListViewListener mListViewListener;

	private XListViewHeader mHeaderView;
	View mHeaderViewContent;
	int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	MoveDeleteListener interfaceLeftMoveDelete;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mHeaderView = new XListViewHeader(context);
		mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		// Added as a non-selectable header, so it is list position 0 and shifts data positions by
		// one.
		addHeaderView(mHeaderView, null, false);

		// 外层包一层，隐藏提示时底部行高度随之收为 0
		LinearLayout footer = new LinearLayout(context);
		mFooterHint = new TextView(context);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		mFooterHint.setPadding(0, pad, 0, pad);
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setTextColor(0xFF888888);
		mFooterHint.setText(FOOTER_NORMAL);
		mFooterHint.setVisibility(View.GONE);
		mFooterHint.setOnClickListener(new LoadMoreClickListener(this));
		footer.addView(mFooterHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
	}

	/**
	 * refreshTag 非空时，第一次布局完成后自动刷新一次。
	 */
	public void initUI(String refreshTag) {
		getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutRefresher(this, refreshTag));
	}

	public void setXListViewListener(XListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Clears any pending load so the footer goes back to its normal text.
		mPullLoading = false;
		mFooterHint.setText(FOOTER_NORMAL);
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 头部内容高度未知（还没布局）时先量一次；返回是否已得到高度。
	 */
	public boolean isHeaderViewHeight() {
		if (mHeaderViewHeight <= 0) {
			// Measured once with no size limit and cached; a result of 0 leaves the cache empty,
			// so the next call measures again.
			mHeaderViewContent.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			mHeaderViewHeight = mHeaderViewContent.getMeasuredHeight();
		}
		return mHeaderViewHeight > 0;
	}

	/**
	 * 回到列表顶部，让刷新头部可见。
	 */
	public void setMScrollBack() {
		setSelection(0);
	}

	/**
	 * 不用手势直接进入刷新状态：展开头部并回调 onRefresh。
	 */
	public void autoPullRefresh() {
		isHeaderViewHeight();
		// Set before onRefresh so pull gestures are ignored while the refresh runs.
		mPullRefreshing = true;
		mHeaderView.setVisiableHeight(mHeaderViewHeight);
		mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setLastTime();
			mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			mHeaderView.setVisiableHeight(0);
		}
	}

	void startLoadMore() {
		// Disabled or already loading means no second onLoadMore.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText(FOOTER_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText(FOOTER_NORMAL);
		}
	}

	public void setOnMoveLeftDeleteListener(MoveDeleteListener listener) {
		interfaceLeftMoveDelete = listener;
	}

	/**
	 * 数据位置 position 的行向左滑出，结束后回调 MoveDeleteListener.moveDeleteView(position)；
	 * 该行不在屏幕上时直接回调。position 小于 0 时什么也不做。
	 */
	public void autoLeftMoveDisAppear(int position) {
		if (position < 0) {
			return;
		}
		MoveDeleteAnimListener listener = new MoveDeleteAnimListener(this, position);
		// Converts a data position to a child index: with one header, position 3 and first visible
		// position 2 give child 2; getChildAt returns null when the row is off screen.
		View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
		if (row == null) {
			listener.onAnimationEnd(null);
			return;
		}
		TranslateAnimation anim = new TranslateAnimation(0, -row.getWidth(), 0, 0);
		anim.setDuration(300);
		anim.setAnimationListener(listener);
		row.startAnimation(anim);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// A header that is already open can also shrink when the finger moves back up, because
			// a negative delta passes once its height is above 0.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：头部随手指增高，超过内容高度即"松开刷新"
				mHeaderView.setVisiableHeight((int) (mHeaderView.getVisiableHeight() + deltaY / OFFSET_RADIO));
				// Ensures mHeaderViewHeight is known before the comparison below.
				isHeaderViewHeight();
				// Example: a 90 px drag divided by 1.8 adds 50 px; past the header content height
				// the state switches to ready.
				mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderViewHeight
						? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
				setSelection(0);
			} else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				mPullUpDistance -= deltaY;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// Released at or below the content height, the header collapses without a refresh.
			if (!mPullRefreshing && mHeaderView.getVisiableHeight() > 0) {
				if (mEnablePullRefresh && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					autoPullRefresh();
				} else {
					mHeaderView.setState(XListViewHeader.STATE_NORMAL);
					mHeaderView.setVisiableHeight(0);
				}
			}
			// Example: a total upward drag of 60 px exceeds 50 and loads; 40 px stays until the
			// next ACTION_DOWN clears it.
			if (mPullUpDistance > PULL_LOAD_DISTANCE) {
				mPullUpDistance = 0;
				startLoadMore();
			}
			break;
		}
		// Always delegating keeps normal scrolling and item clicks working alongside the pull
		// gestures.
		return super.onTouchEvent(ev);
	}
}
