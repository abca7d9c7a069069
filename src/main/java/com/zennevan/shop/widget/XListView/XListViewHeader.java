/*
 * Pull-to-refresh header for XListView: a bottom-aligned container whose height is set from
 * outside, holding an arrow, hint text, an animated loading image and a time/count row. setState
 * moves the header between normal, ready, refreshing and success, choosing arrow rotations, the
 * loading animation and the hint text from both the new state and the previous one. setLastTime
 * and setOrderSum store values that are displayed later, by setHeaderTimeView and by the success
 * state.
 */
package com.zennevan.shop.widget.XListView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.util.common.DateUtill;

/**
 * 类描述：下拉刷新View
 */
public class XListViewHeader extends LinearLayout {
    /**
     * Header states passed to setState; no other values have a branch of their own.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    public final static int STATE_REFRESHSUCESS = 3;

    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private TextView mHintTextView;
    private TextView mHeaderTimeView;
    private LinearLayout xlistview_header_time_all;
    private ImageView mLoadingView;
    /**
     * State applied last; setState compares against it to choose transitions and to return early
     * on repeats.
     */
    private int mState = STATE_NORMAL;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;
    /**
     * Duration of each arrow rotation, in milliseconds.
     */
    private final int ROTATE_ANIM_DURATION = 180;
    /**
     * Looping loading animation built in code from four frames of 150 ms each, so one cycle takes
     * 600 ms.
     */
    private AnimationDrawable anim;
    /**
     * Makes the success state write its count and text only once, until another state clears the
     * flag.
     */
    private boolean isSuccess = false;
    /**
     * Number written into the time view when the success state is entered.
     */
    private int orderSum = 0;
    /**
     * Stays 0 until setLastTime is called.
     */
    private long lastTime;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Container height starts at 0 and the outer layout is bottom-aligned, so raising the height
     * through setVisiableHeight reveals the content from its bottom edge as the list is pulled.
     */
    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);

        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        xlistview_header_time_all = (LinearLayout) findViewById(R.id.xlistview_header_time_all);
        mLoadingView = (ImageView) findViewById(R.id.xlistview_header_progressbar_img);
        // Frames are added in code; the drawable is attached as the loading view's background and
        // is started and stopped only by setState.
        anim = new AnimationDrawable();
        anim.addFrame(context.getResources().getDrawable(R.drawable.ic_jdt1), 150);
        anim.addFrame(context.getResources().getDrawable(R.drawable.ic_jdt2), 150);
        anim.addFrame(context.getResources().getDrawable(R.drawable.ic_jdt3), 150);
        anim.addFrame(context.getResources().getDrawable(R.drawable.ic_jdt4), 150);
        mLoadingView.setBackgroundDrawable(anim);

        mHeaderTimeView = (TextView) findViewById(R.id.xlistview_header_time);
        // Up rotation turns the arrow 180 degrees about its centre, and fill-after keeps it turned
        // until the down rotation brings it back.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0F, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    /**
     * Returns the requested layout height, not the measured one, so the value is the one last
     * passed to setVisiableHeight (0 at first).
     */
    public int getVisiableHeight() {
        return mContainer.getLayoutParams().height;
    }

    /**
     * Formats lastTime against the current time with DateUtill and writes the result into the time
     * view.
     */
    public void setHeaderTimeView() {
        mHeaderTimeView.setText(DateUtill.getXListViewTime(lastTime, System.currentTimeMillis()));
    }

    public void setLastTime() {
        this.lastTime = System.currentTimeMillis();
    }

    public void setOrderSum(int orderSum) {
        this.orderSum = orderSum;
    }

    /**
     * The time row is hidden on each call, and only the success branch shows it again.
     */
    public void setState(int state) {
        xlistview_header_time_all.setVisibility(View.GONE);
        // Repeated state: for example, a second setState(STATE_REFRESHSUCESS) hides the count row
        // and restores the normal hint while mState stays at success; the first call had shown
        // them.
        if (state == mState) {
            isSuccess = false;
            if (STATE_REFRESHSUCESS == state) mHintTextView.setText(R.string.xlistview_header_hint_normal);
            return;
        }
        // Refreshing hides the arrow and starts the loading frames; any other state stops them and
        // hides the loading image.
        if (state == STATE_REFRESHING) {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
            if (anim != null && !anim.isRunning()) {
                anim.start();
            }

        } else {
            if (anim != null && anim.isRunning()) {
                anim.stop();
            }
            mLoadingView.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                isSuccess = false;
                mArrowImageView.setVisibility(View.VISIBLE);
                // Coming from ready, the arrow turns back down; coming from refreshing, it
                // reappears with its animation cleared.
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                }
                if (mState == STATE_REFRESHING) {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                isSuccess = false;
                // Entering ready turns the arrow upward and shows the ready hint.
                if (mState != STATE_READY) {
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mHintTextView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                isSuccess = false;
                mHintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
            case STATE_REFRESHSUCESS:
                // The time row is reused to show orderSum as text; for example, orderSum 5
                // displays "5".
                if (!isSuccess) {
                    isSuccess = true;
                    xlistview_header_time_all.setVisibility(View.VISIBLE);
                    mHeaderTimeView.setText(""+orderSum);
                    mHintTextView.setText(R.string.xlistview_header_hint_loading_success);
                }
                break;
            default:
        }

        // Stored last, so that the branches above can see the previous state.
        mState = state;
    }

    /**
     * Negative heights are clamped, so callers may pass raw differences: -12 becomes 0.
     */
    public void setVisiableHeight(int height) {
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

}
