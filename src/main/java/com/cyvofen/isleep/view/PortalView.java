/*
 * Lays out the home page and a side menu side by side and slides the menu in and out. The menu is
 * three quarters of the width and sits to the left of the home page. The GestureDetector marks
 * mostly horizontal drags and sets mIsLeft. The touch handlers then call showSidebarView or
 * hideSidebarView, which set the flags and start a Handler loop. That loop advances a Scroller and
 * calls requestLayout at each step, and onLayout reads the scroller's offset to place both
 * children. Back first closes an open menu. Otherwise a first press shows a toast and opens a
 * two-second window in which a second press goes to default handling. Lifecycle calls are
 * forwarded to the home page.
 */
package com.cyvofen.isleep.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.Logger;

/**
 * 功能： 框架布局都会用到这个类，框架视图 参数说明： 无 函数返回值说明：无
 */

public class PortalView extends ViewGroup implements IPortalViewCallback {

    private static final String TAG = "TAG";

    /** 动画时长 **/
    private static final int ANIMATION_TIME = 500;

    /** 主页面视图 **/
    private MySleepView mHomePageView = null;
    /** 侧滑菜单视图 **/
    private SidebarView mSidebarView = null;

    /** 视图的宽度 **/
    private int mWidth;
    /** 视图的高度 **/
    private int mHeight;

    /** 侧滑菜单视图大小 **/
    private int mSidebarViewWidth;

    /** 侧滑菜单显示和隐藏的过渡孩子 **/
    private Scroller mScroller;

    /** 侧滑菜单是否显示 **/
    private boolean mIsSidebarViewShow = false;

    /** 当前是否正在执行动画操作 **/
    private boolean mIsAnimation = false;

    /** 是否是第一次布局 **/
    private boolean mIsFirstLayout = true;

    /** 手势监听器 **/
    GestureDetector mDetector = null;

    /** 是否从左向右滑动 **/
    private boolean mIsLeft = false;

    /** 是否第二次返回 **/
    private boolean mIsSecendBack = false;

    public PortalView(Context context) {
        super(context);
        initView();
    }

    public PortalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PortalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化页面
     */
    public void initView() {
        Context context = getContext();

        mHomePageView = new MySleepView(context);
        mHomePageView.setIPortalViewCallback(this);
        addView(mHomePageView);

        mSidebarView = new SidebarView(context);
        addView(mSidebarView);

        // The menu starts marked as shown, so the first layout puts it on screen, and onLayout
        // then switches it to hidden.
        mIsSidebarViewShow = true;

        mDetector = new GestureDetector(context, new MyGestureDetector());
    }

    /**
     * 注销页面
     */
    public void destory() {
        mHomePageView.destory();
    }

    /**
     * 测量Layout
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // For example, a 1080-pixel width gives an 810-pixel menu.
        mSidebarViewWidth = mWidth * 3 / 4;

        // OR-ing the size with EXACTLY builds the measure spec by hand, which works like
        // makeMeasureSpec for sizes that fit the spec's size bits.
        mSidebarView.measure(mSidebarViewWidth | MeasureSpec.EXACTLY, mHeight
                | MeasureSpec.EXACTLY);
        mHomePageView.measure(mWidth | MeasureSpec.EXACTLY, mHeight
                | MeasureSpec.EXACTLY);
    }

    /**
     * 放置子视图
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Mid-animation, the scroller offset runs from 0 to the menu width. When showing, the
        // menu's left edge is l + offset - width: with width 810 and offset 405, the menu spans
        // l-405 to l+405. When hiding, the left edge is l - offset, so at offset 0 the menu is
        // fully visible and at 810 it is fully off screen. In both cases the home page starts at
        // the menu's right edge.
        if (mScroller != null && mIsAnimation) {
            int nextX;

            if (mIsSidebarViewShow) {
                nextX = mScroller.getCurrX();
                int l1 = l + nextX - mSidebarViewWidth;
                int r1 = l1 + mSidebarViewWidth;
                mSidebarView.layout(l1, t, r1, b);

                l1 = r1;
                r1 = l1 + mWidth;
                mHomePageView.layout(l1, t, r1, b);
            } else {

                nextX = mScroller.getCurrX();
                int l1 = l - nextX;
                int r1 = l1 + mSidebarViewWidth;
                mSidebarView.layout(l1, t, r1, b);

                l1 = r1;
                r1 = l1 + mWidth;
                mHomePageView.layout(l1, t, r1, b);
            }
        } else {
            if (mIsSidebarViewShow) {
                int l1 = l;
                int r1 = l1 + mSidebarViewWidth;
                mSidebarView.layout(l1, t, r1, b);

                l1 = r1;
                r1 = l1 + mWidth;
                mHomePageView.layout(l1, t, r1, b);
            } else {
                // When hidden, the menu sits entirely left of the visible area and the home page
                // fills l to r.
                int l1 = -mSidebarViewWidth;
                int r1 = l;
                mSidebarView.layout(l1, t, r1, b);

                l1 = r1;
                mHomePageView.layout(l1, t, r, b);
            }
        }

        // 如果是第一次布局的话，则隐藏侧滑布局视图
        if (mIsFirstLayout) {
            mIsFirstLayout = false;
            mIsSidebarViewShow = false;
            requestLayout();
        }

    }

    /**
     * 隐藏侧滑菜单
     */
    private void hideSidebarView() {
        Logger.d(TAG, "hideSidebarView Start!");
        // The message's what value carries the slide distance, and the handler uses it as the
        // scroller's x delta.
        mIsAnimation = true;
        mIsSidebarViewShow = false;
        mHandler.sendEmptyMessage(mSidebarViewWidth);
    }

    /**
     * 显示侧滑菜单
     */
    private void showSidebarView() {
        // Resets the double-back state and makes the menu visible again, because the end of a hide
        // animation sets it to GONE.
        mIsSecendBack = false;
        Logger.d(TAG, "hideSidebarView Start!");
        mSidebarView.setVisibility(View.VISIBLE);
        mIsAnimation = true;
        mIsSidebarViewShow = true;
        mHandler.sendEmptyMessage(mSidebarViewWidth);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // result is true only when onScroll has judged the drag mostly horizontal. A leftward drag
        // closes an open menu. A rightward drag opens a closed menu only when the touch is above
        // the Y that getEffectiveY returns. A release to the right of the menu's edge while it is
        // open also closes it. Returning true takes the rest of the gesture away from the
        // children.
        boolean result = mDetector.onTouchEvent(ev);
        if (result) {
            if (mIsLeft == false && mIsSidebarViewShow == true) {
                hideSidebarView();
                return true;
            } else if (mIsLeft == true && mIsSidebarViewShow == false
                    && ev.getY() < mHomePageView.getEffectiveY()) {
                showSidebarView();
                return true;
            }
        } else {
            if (mIsSidebarViewShow
                    && ev.getAction() == MotionEvent.ACTION_UP
                    && ev.getX() > mSidebarViewWidth) {
                hideSidebarView();
                Logger.d(TAG, "onTouchEvent: ");
                return true;
            }
        }
        return false;
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events reach this method after interception or when no child handles them. Here a
        // rightward drag is only consumed and does not open the menu.
        Logger.d(TAG, "onTouchEvent: ", ev.getAction());
        boolean result = mDetector.onTouchEvent(ev);
        if (result) {
            if (mIsLeft == false && mIsSidebarViewShow == true) {
                hideSidebarView();
                return true;
            } else if (mIsLeft == true && mIsSidebarViewShow == false) {
                return true;
            }
        } else {
            if (mIsSidebarViewShow
                    && ev.getAction() == MotionEvent.ACTION_UP
                    && ev.getX() > mSidebarViewWidth) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 当页面显示出来的时候，我们需要重新加载数据
     */
    public void onResume() {
        mHomePageView.loadData();
    }

    public void onPause() {
        mHomePageView.clear();
    }

    /**
     * 切换侧滑菜单的状态
     */
    @Override
    public void changSidebarState() {
        if (mIsSidebarViewShow) {
            hideSidebarView();
        } else {
            showSidebarView();
        }
    }

    @Override
    public boolean isSidebarShow() {
        return mIsSidebarViewShow;
    }

    private class MyGestureDetector implements GestureDetector.OnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            // A drag counts as horizontal when half its x distance exceeds its y distance. For
            // example, dx 100 and dy 40 give 50 - 40 > 0, so it is horizontal, while dx 60 and dy
            // 40 give 30 - 40 < 0, so it is not. If e2 is to the right of e1, the finger moved
            // right and mIsLeft is set to true.
            float width1 = Math.abs(e1.getX() - e2.getX());
            float height1 = Math.abs(e1.getY() - e2.getY());

            Logger.d(TAG, "onTouchEvent: onScroll", (width1 / 2));
            Logger.d(TAG, "onTouchEvent: onScroll", (height1));

            if (width1 / 2 - height1 > 0) {
                if (e1.getX() - e2.getX() < 0) {
                    mIsLeft = true;
                } else {
                    mIsLeft = false;
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            return false;
        }

    }

    /**
     * The first message creates a 500 ms scroll from 0 to msg.what. Each message then advances the
     * scroller, requests a layout and posts itself again with no delay, so the loop steps once per
     * pass of the message queue. When the scroll ends, the scroller is cleared and the animation
     * flag drops. A hidden menu is set to GONE, and a final layout places the children at their
     * resting positions.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mScroller == null) {
                mScroller = new Scroller(getContext());
                mScroller.startScroll(0, 0, msg.what, 0, ANIMATION_TIME);
            }
            if (mScroller.computeScrollOffset()) {
                requestLayout();
                mHandler.sendEmptyMessage(msg.what);
            } else {
                mScroller = null;
                mIsAnimation = false;
                if (!mIsSidebarViewShow) {
                    mSidebarView.setVisibility(View.GONE);
                }
                requestLayout();
            }
        }
    };

    private Handler mClearHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Fires two seconds after the first Back press and ends the window for a second press.
            mIsSecendBack = false;
        };
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down is swallowed while the menu is open or before the first press, so the
        // action happens in onKeyUp. A second press within the window passes through.
        if ((keyCode == KeyEvent.KEYCODE_BACK && mIsSidebarViewShow)
                || (keyCode == KeyEvent.KEYCODE_BACK && !mIsSecendBack)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    };

    /**
     * Back closes an open menu. Otherwise the first press shows the toast and schedules the reset.
     * A second press inside two seconds falls through to super.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsSidebarViewShow) {
            hideSidebarView();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !mIsSecendBack) {
            mIsSecendBack = true;
            Toast.makeText(getContext(), R.string.on_back_key_click,
                    Toast.LENGTH_SHORT).show();
            mClearHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;

    };

    public void finish() {
        mHomePageView.finish();
    }

    public void registerConnectStatus() {
        // Besides forwarding the registration, this also starts the home page's version check.
        mHomePageView.registerConnectStatus1();
        // 检测客户端版本升级
        mHomePageView.checkVersionUp();
    };

}
