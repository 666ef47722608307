/*
 * Wraps one scrollable child, an AdapterView or a ScrollView, between a header added in the
 * constructor and a footer added in onFinishInflate, and turns drags past its ends into
 * pull-to-refresh and pull-up-to-load-more. All motion comes from the header's top margin:
 * -headerHeight hides the header, 0 shows it fully, and values below -headerHeight push the
 * content up to reveal the footer. onInterceptTouchEvent uses the child's scroll position to
 * decide whether to take over a drag and records its direction. onTouchEvent then moves the margin
 * and updates the prompts, and on release it starts a refresh or a load, or snaps back.
 */
package com.tv189.pearson.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tv189.pearson.lew.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上拉加载更多、下拉刷新控件
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * States shared by header and footer: TOP is the pull prompt, DOWN the prompt after backing
     * off from the release point, UP the release prompt, REFRESHING the busy state; both sides
     * start at TOP (0).
     */
    private static final int ARROW_STATE_TOP = 0;
    private static final int ARROW_STATE_DOWN = 1;
    private static final int ARROW_STATE_UP = 2;
    private static final int ARROW_STATE_REFRESHING = 3;

    private LayoutInflater inflater;

    /**
     * Set by findScrollableChild; shouldIntercept checks the AdapterView first and then the
     * ScrollView.
     */
    private ScrollView scrollView;
    private AdapterView<?> adapterView;

    /**
     * The up flip turns the arrow from 0 to -180 degrees at the release point; the down flip turns
     * it back.
     */
    private RotateAnimation flipUpAnim;
    private RotateAnimation flipDownAnim;

    /**
     * 头部view
     */
    private View headerView;

    /**
     * 底部view
     */
    private View footerView;

    /**
     * 头部view高度
     */
    private int headerHeight;

    /**
     * 底部view高度
     */
    private int footerHeight;

    private TextView headerText;
    private TextView headerTimeText;
    private ImageView headerArrow;
    private ProgressBar headerProgress;
    private TextView footerText;
    private ProgressBar footerProgress;


    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    /**
     * header是否锁住
     */
    private boolean headerLocked;

    /**
     * footer是否锁住
     */
    private boolean footerLocked;


    /**
     * Raw screen Y of the previous event; raw coordinates are used because this view itself moves
     * during the drag.
     */
    private int lastTouchY;

    /**
     * 当前滑动方向,1为下，0为上
     */
    private int pullDirection;

    /**
     * Current header and footer states; REFRESHING on either side makes shouldIntercept refuse
     * every drag.
     */
    private int headerState;
    private int footerState;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 创建动画
     */
    private RotateAnimation createRotateAnimation(float fromRotateDegree, float toRotateDegree, long durationMillis) {
        // Rotates about the view's centre at a constant rate; fillAfter keeps the final angle, so
        // the arrow stays flipped once the animation ends.
        RotateAnimation animation = new RotateAnimation(fromRotateDegree, toRotateDegree,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);

        return animation;

    }

    /**
     * Runs from both constructors, before any XML children are added, so the header becomes child
     * 0 above the inflated content.
     */
    private void init() {
        flipUpAnim = createRotateAnimation(0, -180, 200);
        flipDownAnim = createRotateAnimation(-180, 0, 200);

        inflater = LayoutInflater.from(getContext());

        initHeader();
        // Fills the time text with the construction time; no other code in this class updates it.
        updateLastUpdateTime();

    }

    // 测量子view的大小，高度未指定时按内容测量
    private void measureChild(View child) {
        // Measures a child before this view has a size, so headerHeight and footerHeight are known
        // when their params are built; a positive fixed height is used exactly, and any other
        // height is measured from the content without limit.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    // 拖动viewGroup时 判断根据滑动条件，如果符合拖动则拦截
    private boolean shouldIntercept(int dy) {
        // Refuses to take over a drag while a refresh or load is running.
        if (headerState == ARROW_STATE_REFRESHING || footerState == ARROW_STATE_REFRESHING) {
            return false;
        }
        // 处理adapterView滚动
        if (adapterView != null) {
            // dy > 0 means the finger has moved down since ACTION_DOWN, a pull toward refresh.
            if (dy > 0) {
                View child = adapterView.getChildAt(0);
                if (child == null) {
                    // 如果mAdapterView中没有数据,不拦截
                    return false;
                }
                // 当前mAdapterView发是顶部，且顶部第一个项距离顶部的距离等于顶部距离时
                // 容差为８
                // 拦截
                if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                    pullDirection = 1;
                    return true;
                }
                int top = child.getTop();
                int padding = adapterView.getPaddingTop();
                // Also counts the first item as at the top when it sits within 8 px of the list's
                // top padding, e.g. padding 20 and top 26 give |26 - 20| = 6.
                if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
                    pullDirection = 1;
                    return true;
                }
            } else if (dy < 0) {
                // For an upward drag, the last child laid out must belong to the final item, and
                // its bottom must be at or above this layout's height.
                View child = adapterView.getChildAt(adapterView
                        .getChildCount() - 1);
                if (child == null) {
                    // 如果mAdapterView中没有数据,不拦截
                    return false;
                }
                // 最后一个子view的Bottom小于父View的高度说明mAdapterView的数据没有填满父view,
                // 等于父view的高度说明mAdapterView已经滑动到最后
                if (child.getBottom() <= getHeight()
                        && adapterView.getLastVisiblePosition() == adapterView
                        .getCount() - 1) {
                    pullDirection = 0;
                    return true;
                }
            }
        }
        // 处理scrollView滚动
        if (scrollView != null) {
            // 判断子View是否到顶部
            View child = scrollView.getChildAt(0);
            // The ScrollView is at the top when scrollY is 0, and at the bottom when its content
            // height is no more than this layout's height plus scrollY, e.g. content 2000, height
            // 800 and scrollY 1200 give 2000 <= 2000.
            if (dy > 0 && scrollView.getScrollY() == 0) {
                pullDirection = 1;
                return true;
            } else if (dy < 0
                    && child.getMeasuredHeight() <= getHeight()
                    + scrollView.getScrollY()) {
                pullDirection = 0;
                return true;
            }
        }
        return false;
    }

    /**
     * 在viewGroup的headerView模块的取值区
     */
    private void initHeader() {
        // Inflated with this view as parent only so its layout params resolve; it is added below
        // as child 0.
        headerView = inflater.inflate(R.layout.layout_pulltorefresh_headerview, this, false);

        headerArrow = (ImageView) headerView.findViewById(R.id.header_refresh_imageview);
        headerText = (TextView) headerView.findViewById(R.id.header_refresh_textview);
        headerTimeText = (TextView) headerView.findViewById(R.id.header_refresh_update);
        headerProgress = (ProgressBar) headerView.findViewById(
                R.id.header_refresh_progressbar
        );

        measureChild(headerView);
        headerHeight = headerView.getMeasuredHeight();//headerView测量后须设置宽高

        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A negative margin equal to its height hides the header above the top edge; this margin
        // is the one position value the drag code moves.
        lp.topMargin = -headerHeight;
        this.addView(headerView, lp);

    }

    // 改变header内容的显示
    private void updateHeaderState(int state) {
        // A locked header shows no text, arrow or progress, whatever the requested state.
        if (headerLocked) {
            headerText.setVisibility(View.INVISIBLE);
            headerTimeText.setVisibility(View.INVISIBLE);
            headerArrow.clearAnimation();
            headerArrow.setVisibility(View.GONE);
            headerProgress.setVisibility(View.GONE);
            return;

        }

        headerText.setVisibility(View.VISIBLE);
        headerTimeText.setVisibility(View.VISIBLE);
        switch (state) {
            case ARROW_STATE_TOP:
                headerProgress.setVisibility(View.GONE);
                headerArrow.setVisibility(View.VISIBLE);
                headerArrow.clearAnimation();
                headerArrow.setImageResource(R.drawable.pulltorefresh_header_arrow);
                headerText.setText(R.string.header_refresh_pull);
                headerTimeText.setVisibility(View.VISIBLE);
                break;
            case ARROW_STATE_DOWN:
                headerProgress.setVisibility(View.GONE);
                headerArrow.setVisibility(View.VISIBLE);
                headerArrow.clearAnimation();
                // DOWN plays the arrow back from -180 to 0 degrees when the drag backs off from
                // the release point.
                headerArrow.startAnimation(flipDownAnim);
                headerText.setText(R.string.header_refresh_pull);
                headerTimeText.setVisibility(View.VISIBLE);
                break;
            case ARROW_STATE_UP:
                headerProgress.setVisibility(View.GONE);
                headerArrow.setVisibility(View.VISIBLE);
                headerArrow.clearAnimation();
                headerArrow.startAnimation(flipUpAnim);
                headerText.setText(R.string.header_refresh_release);
                headerTimeText.setVisibility(View.VISIBLE);
                break;
            case ARROW_STATE_REFRESHING:
                headerProgress.setVisibility(View.VISIBLE);
                headerArrow.setVisibility(View.GONE);
                headerArrow.clearAnimation();
                headerArrow.setImageDrawable(null);
                headerText.setText(R.string.header_refresh_refreshing);
                headerTimeText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Appends the footer as the last child, which findScrollableChild skips.
     */
    private void initFooter() {
        footerView = inflater.inflate(R.layout.layout_pulltorefresh_footerview, this, false);
        footerText = (TextView) footerView.findViewById(R.id.footer_loadmore_textview);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_loadmore_progressbar);

        measureChild(footerView);
        footerHeight = footerView.getMeasuredHeight();

        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, lp);
    }

    /**
     * Follows the header's locking and state rules, without an arrow; TOP and DOWN show the same
     * pull text.
     */
    private void updateFooterState(int state) {
        if (footerLocked) {
            footerText.setVisibility(View.INVISIBLE);
            footerProgress.setVisibility(View.GONE);
            return;
        }

        footerText.setVisibility(View.VISIBLE);
        switch (state) {
            case ARROW_STATE_TOP:
                footerProgress.setVisibility(View.GONE);
                footerText.setText(R.string.footer_loadmore_pull);
                break;
            case ARROW_STATE_DOWN:
                footerProgress.setVisibility(View.GONE);
                footerText.setText(R.string.footer_loadmore_pull);
                break;
            case ARROW_STATE_UP:
                footerProgress.setVisibility(View.GONE);
                footerText.setText(R.string.footer_loadmore_release);
                break;
            case ARROW_STATE_REFRESHING:
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(R.string.footer_loadmore_loading);
                break;

        }
    }

    /**
     * header移动偏移量
     *
     * @return 得到移动后的headerview的偏移量
     */
    private int moveHeader(int dy) {
        // The margin moves by 30% of the finger's movement, e.g. margin -150 and dy 100 give -150
        // + 30 = -120; the cast to int truncates toward zero.
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        float trlY = lp.topMargin + (dy * 0.3f);
        // 判断是否从下向上拉,是否大于headerView的高度
        if (dy > 0 && pullDirection == 0 && Math.abs(lp.topMargin) <= headerHeight) {
            return lp.topMargin;
        }
        // 判断是否从上向下拉,是否大于headerView的高度
        if (dy < 0 && pullDirection == 1 && Math.abs(lp.topMargin) >= headerHeight) {
            return lp.topMargin;
        }
        lp.topMargin = (int) trlY;
        headerView.setLayoutParams(lp);
        invalidate();
        return lp.topMargin;
    }

    private void findScrollableChild() {
        // Requires the header, the footer and at least one content child; the loop leaves out the
        // last child, the footer, and a later match of either type replaces an earlier one.
        if (getChildCount() < 3) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }

        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) child;
            } else if (child instanceof ScrollView) {
                scrollView = (ScrollView) child;
            }
        }

        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.topMargin = topMargin;
        headerView.setLayoutParams(lp);
        invalidate();
    }

    /**
     * Holds the header fully open and sets REFRESHING, which blocks new intercepts, before calling
     * the listener.
     */
    private void startRefresh() {
        setHeaderTopMargin(0);
        updateHeaderState(ARROW_STATE_REFRESHING);
        headerState = ARROW_STATE_REFRESHING;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }

    }

    /**
     * 下拉操作
     */
    private void handlePullDown(int dy) {
        // A margin of 0 or more means the header is fully in view, so releasing would refresh; UP
        // and its flip animation are applied only on the change, not on every move.
        int hdTopMargin = moveHeader(dy);
        // 以松开刷新
        if (hdTopMargin >= 0 && headerState != ARROW_STATE_UP) {
            //刷新主要调这里
            updateHeaderState(ARROW_STATE_UP);
            headerState = ARROW_STATE_UP;

            // 向下滑动,向下滑动,但是不能超过headerView的高度
        } else if (hdTopMargin < 0 && hdTopMargin > -headerHeight) {
            // Falling back below 0 after UP plays the flip-back once as DOWN; the state is then
            // stored as TOP, so later moves in this range only show the plain prompt.
            if (headerState == ARROW_STATE_TOP) { //头部最上面
                updateHeaderState(ARROW_STATE_TOP);
            } else {
                updateHeaderState(ARROW_STATE_DOWN);
            }
            headerState = ARROW_STATE_TOP;
        }
    }

    private void startLoadMore() {
        // A margin of -(headerHeight + footerHeight), e.g. -(150 + 100) = -250, shifts the content
        // up by exactly the footer's height, so the footer stays in view while loading.
        setHeaderTopMargin(-(headerHeight + footerHeight));
        //拉动能加载。加载中文替动画
        updateFooterState(ARROW_STATE_REFRESHING);
        footerState = ARROW_STATE_REFRESHING;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /**
     * 上拉操作
     */
    private void handlePullUp(int dy) {
        // Release-to-load is reached once the margin is at least header plus footer height below
        // 0; the following branches mirror handlePullDown for the footer.
        int hdTopMargin = moveHeader(dy);
        // 松开加载更多
        if (Math.abs(hdTopMargin) >= headerHeight + footerHeight && footerState != ARROW_STATE_UP) {
            //刷新主要调这里
            updateFooterState(ARROW_STATE_UP);
            footerState = ARROW_STATE_UP;
            // 向上滑动,还没有到松开加载更多的状态
        } else if (Math.abs(hdTopMargin) < headerHeight + footerHeight) {
            if (footerState == ARROW_STATE_TOP) {
                updateFooterState(ARROW_STATE_TOP);
            } else {
                updateFooterState(ARROW_STATE_DOWN);
            }
            footerState = ARROW_STATE_TOP;
        }
    }

    /**
     * 最后更新时间值
     */
    @SuppressLint("SimpleDateFormat")
    private void updateLastUpdateTime() {
        // Formats the current time as year-month-day hours:minutes:seconds and puts it into the
        // header's update string resource.
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTimeStr = sdf.format(new Date(time));
        headerTimeText.setText(getContext().getString(R.string.header_refresh_update, nowTimeStr));

    }

    @Override
    protected void onFinishInflate() {
        // Runs after the XML children are added, so the footer goes after them and
        // findScrollableChild sees the full child list.
        super.onFinishInflate();
        // 初始化footerView
        initFooter();
        findScrollableChild();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only DOWN and MOVE matter here: DOWN stores the start point, and returning true on a
        // qualifying MOVE sends the rest of the gesture to onTouchEvent.
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the ACTION_DOWN point, because lastTouchY isn't updated
                // here.
                int dy = y - lastTouchY;
                if (shouldIntercept(dy)) {//是否可能滚动
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Movement is incremental: each MOVE applies the change since the previous event
                // and then stores the new Y.
                int dy = y - lastTouchY;
                if (pullDirection == 1) {
                    handlePullDown(dy);
                } else if (pullDirection == 0) {
                    handlePullUp(dy);
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the margin decides: a pull-down at 0 or more refreshes, a pull-up at
                // or past header plus footer height loads more, and anything else, or a locked
                // side, snaps back to -headerHeight.
                int topMargin = getHeaderTopMargin();
                if (pullDirection == 1) {
                    // 开始执行下拉刷新
                    if (topMargin >= 0 && !headerLocked) {
                        startRefresh();
                        // 没有刷新或没有刷新到头部,则设置为缩回去
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if (pullDirection == 0) {
                    if (Math.abs(topMargin) >= headerHeight + footerHeight && !footerLocked) {
                        startLoadMore();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshView view);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(PullToRefreshView view);
    }

}
