/*
 * A vertical LinearLayout holding a header label, the subclass's view and a footer label, driven
 * by a small state machine. The state is IDLE, then PULLING_DOWN or PULLING_UP while a finger
 * drags, then REFRESHING or LOADING until the owner calls the matching complete method. Touch
 * handling uses the subclass's isReady checks to decide when a drag becomes a pull, sizes the
 * label to follow the finger, and on release either calls the listener or resets. Scroll events
 * can also start a load, and doPullRefreshing starts a refresh from code.
 */
package com.belrivel.wldhb.pullrefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header, a refreshable view and a footer: pulling down at the top refreshes, pulling up at the
 * bottom (when pull-load is on) or scrolling to it (when scroll-load is on) loads more.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private static final int IDLE = 0;
	private static final int PULLING_DOWN = 1;
	private static final int PULLING_UP = 2;
	private static final int REFRESHING = 3;
	private static final int LOADING = 4;
	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	// Pull distance (half the finger's travel) that starts a refresh on release
	private final int threshold;
	private final int touchSlop;
	private OnRefreshListener<T> listener;
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	private int state = IDLE;
	private float startY;
	private CharSequence lastUpdated = "";

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// This is 60 dp in pixels. On a density-2 screen it is 120 px, so the finger must travel
		// 240 px, because the pull distance is halved.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		// Drags shorter than the system touch slop stay with the child view, so taps and small
		// moves are never taken as pulls.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = createLabel(context);
		footer = createLabel(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header);
		// A height of 0 with weight 1 gives the child all the space the two labels leave.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer);
		// Listening on the child's view tree lets reaching the bottom by scrolling start a load
		// through onScrolled, with no touch pull needed.
		refreshableView.getViewTreeObserver().addOnScrollChangedListener(new ScrollLoadListener(this));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdated = label == null ? "" : label;
		// Only an idle header is rewritten; during a pull or refresh the label keeps its text
		// until reset.
		if (state == IDLE) {
			header.setText(hint("下拉刷新"));
		}
	}

	// Starts a pull-down refresh after the delay, as if the user had pulled
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		// The task calls beginRefresh, so it does nothing if a refresh or load is already running
		// when the delay ends.
		postDelayed(new PullDownRefreshTask(this), delayMillis);
	}

	public void onPullDownRefreshComplete() {
		// A completion that arrives in any other state is ignored, so a late refresh callback
		// cannot reset a load that has started since.
		if (state == REFRESHING) {
			reset();
		}
	}

	public void onPullUpRefreshComplete() {
		if (state == LOADING) {
			reset();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The down position is recorded here because the child may consume the down event, and
		// then onTouchEvent would never see it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Returning true takes the rest of the gesture from the child once startPull enters a
			// pulling state, and later moves go to onTouchEvent.
			return startPull(ev.getY() - startY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The label grows at half the finger's speed: a 150 px drag gives a 75 px label.
		float distance = (ev.getY() - startY) / 2;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (state == IDLE) {
				// This covers gestures that reach this view directly, without going through
				// interception.
				startPull(ev.getY() - startY);
			}
			if (state == PULLING_DOWN) {
				// The height is kept at least 1 px, because a finger moved back above its start
				// would give a negative height, and -1 or -2 would be read as MATCH_PARENT or
				// WRAP_CONTENT.
				showLabel(header, (int) Math.max(distance, 1), distance >= threshold ? "松开刷新" : "下拉刷新");
			} else if (state == PULLING_UP) {
				showLabel(footer, (int) Math.max(-distance, 1), -distance >= threshold ? "松开加载更多" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With a threshold of 120, a 300 px drag (distance 150) starts a refresh, while a 200
			// px drag (distance 100) only resets.
			if (state == PULLING_DOWN && distance >= threshold) {
				beginRefresh();
			} else if (state == PULLING_UP && -distance >= threshold) {
				beginLoad();
			} else if (state == PULLING_DOWN || state == PULLING_UP) {
				reset();
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	// A drag past the touch slop starts a pull when the view is at its top or bottom
	private boolean startPull(float dy) {
		// dy is the raw, unhalved finger travel compared with the slop. Pulling up also needs
		// pullLoadEnabled, while pulling down needs no flag.
		if (state == IDLE && dy > touchSlop && isReadyForPullDown()) {
			state = PULLING_DOWN;
		} else if (state == IDLE && dy < -touchSlop && pullLoadEnabled && isReadyForPullUp()) {
			state = PULLING_UP;
		}
		// This is also true when a pull was already under way, so interception continues for the
		// whole gesture.
		return state == PULLING_DOWN || state == PULLING_UP;
	}

	final void beginRefresh() {
		// Refusing while busy means the delayed task, scroll events or a release never start a
		// second request before a complete call.
		if (state == REFRESHING || state == LOADING) {
			return;
		}
		state = REFRESHING;
		// WRAP_CONTENT replaces the finger-driven height, so the label shows at its natural size
		// while busy.
		showLabel(header, ViewGroup.LayoutParams.WRAP_CONTENT, "正在刷新...");
		if (listener != null) {
			listener.onPullDownToRefresh(this);
		}
	}

	final void beginLoad() {
		if (state == REFRESHING || state == LOADING) {
			return;
		}
		state = LOADING;
		showLabel(footer, ViewGroup.LayoutParams.WRAP_CONTENT, "正在加载...");
		if (listener != null) {
			listener.onPullUpToRefresh(this);
		}
	}

	final void onScrolled() {
		// Scroll loading ignores pullLoadEnabled, so the two switches act independently.
		if (scrollLoadEnabled && state == IDLE && isReadyForPullUp()) {
			beginLoad();
		}
	}

	private void reset() {
		state = IDLE;
		// Both labels are hidden whichever state ended, and the header text is restored for the
		// next pull.
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
		header.setText(hint("下拉刷新"));
	}

	private void showLabel(TextView label, int height, String text) {
		label.getLayoutParams().height = height;
		// Only the header gets the last-updated suffix from hint.
		label.setText(label == header ? hint(text) : text);
		label.setVisibility(VISIBLE);
		label.requestLayout();
	}

	private CharSequence hint(String text) {
		// With an empty label only the text itself shows; otherwise a second line gives the
		// last-updated value.
		return lastUpdated.length() == 0 ? text : text + "\n最后更新：" + lastUpdated;
	}

	private static TextView createLabel(Context context) {
		TextView label = new TextView(context);
		label.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		label.setGravity(Gravity.CENTER);
		// 8 dp of vertical padding, converted to pixels with the screen density.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		label.setPadding(0, padding, 0, padding);
		label.setVisibility(GONE);
		return label;
	}

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static class PullDownRefreshTask implements Runnable {
		private final PullToRefreshBase<?> view;

		PullDownRefreshTask(PullToRefreshBase<?> view) {
			this.view = view;
		}

		@Override
		public void run() {
			view.beginRefresh();
		}
	}

	private static class ScrollLoadListener implements ViewTreeObserver.OnScrollChangedListener {
		private final PullToRefreshBase<?> view;

		ScrollLoadListener(PullToRefreshBase<?> view) {
			this.view = view;
		}

		@Override
		public void onScrollChanged() {
			view.onScrolled();
		}
	}
}
