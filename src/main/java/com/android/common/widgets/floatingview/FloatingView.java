/*
 * Shows a draggable overlay window with a cover image, a progress text and a round countdown bar.
 * show adds the view to the WindowManager at a remembered or default position. Every drag step or
 * snap frame writes layoutParams and pushes them through updateWindowPosition, which also stores
 * the position in static fields shared by all instances, so the next show reopens there. On
 * release the window glides to the nearest edge. startCountdown ticks the bar down with one
 * main-thread message per second, and dismiss clears pending messages before removing the window.
 */
package com.android.common.widgets.floatingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.R;

import app.answer.config.DisplayUtils;

public class FloatingView extends RelativeLayout {

    private static final String TAG = "FloatingView";

    private TextView progressText;
    private ImageView coverImage;
    private RoundProgressBarWidthNumber progressBar;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private int rightMargin;
    private int bottomMargin;
    private int screenWidth;
    private int screenHeight;

    private Context context;

    private boolean isDragging;
    private CountdownFinishListener finishListener;
    /**
     * Pixel threshold used twice: movement beyond it starts a drag, and snapToEdge uses it to
     * decide whether a position counts as being against a side.
     */
    private int touchSlop;

    private static final int MSG_COUNTDOWN = 256;
    private int downX = 0;
    private int downY = 0;
    private int downLayoutX = 0;
    private int downLayoutY = 0;
    private int rawX = 0;
    private int rawY = 0;
    /**
     * Static, so the last position outlives this instance; -1 in either field means nothing is
     * saved yet, and show then picks the default position.
     */
    private static int savedX = -1;
    private static int savedY = -1;
    private boolean isSnapping;
    private ValueAnimator positionAnimator;
    /**
     * Set by snapToEdge and read by the animator's update listener to decide whether x or y is
     * being animated.
     */
    private boolean isHorizontalSnap;
    private boolean isShowing;

    /**
     * Bound to the main looper, so countdown ticks and the snap posted by show run on the UI
     * thread alongside touch handling.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNTDOWN) {
                int current = progressBar.getProgress();
                current--;
                progressBar.setProgress(current);
                // With seconds = 3, the ticks after 1, 2 and 3 seconds leave 2, 1 and 0; the third
                // tick calls the listener and sends no further message, which ends the chain.
                if (current <= 0) {
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                } else {
                    sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                }
            }
        }
    };

    public FloatingView(Context context) {
        this(context, null);
    }

    public FloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.floating_view, this);
        progressText = findViewById(R.id.textProgress);
        coverImage = findViewById(R.id.sdv_cover);
        progressBar = findViewById(R.id.progressBar);
        initWindowParams(this.context);

        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
        bottomMargin = (int) DisplayUtils.dp2px(this.context, 167);
        rightMargin = (int) DisplayUtils.dp2px(this.context, 48);
        touchSlop = 3;
    }

    private boolean isAtLeftEdge() {
        return getX() == 0;
    }

    private boolean isAtRightEdge() {
        return getX() == screenWidth - getWidth();
    }

    private void markSnapped() {
        if (isSnapping) {
            return;
        }
        isSnapping = true;
    }

    /**
     * Moves along one axis only. Example with a 1080x1920 screen and a 200x200 view: y = 100 with
     * x between 3 and 877 snaps to the top (y 0); y above 1920 - 400 = 1520 in the same x range
     * snaps to the bottom (y 1720); any other position goes to x 0 if x is below 540 - 100 = 440,
     * else to x 880.
     */
    private void snapToEdge() {
        int targetX = layoutParams.x, targetY = layoutParams.y;
        isHorizontalSnap = false;
        if (layoutParams.y < getHeight()
                && layoutParams.x >= touchSlop
                && layoutParams.x <= screenWidth - getWidth() - touchSlop
        ) {
            //顶部
            targetY = 0;
        } else if (layoutParams.y > screenHeight - getHeight() * 2
                && layoutParams.x >= touchSlop
                && layoutParams.x <= screenWidth - getWidth() - touchSlop

        ) {
            //底部
            targetY = screenHeight - getHeight();
        } else {
            isHorizontalSnap = true;
            if (layoutParams.x < screenWidth / 2 - getWidth() / 2) {
                //左侧
                targetX = 0;
            } else {
                //右侧
                targetX = screenWidth - getWidth();
            }
        }
        int distance;
        if (isHorizontalSnap) {
            positionAnimator = ValueAnimator.ofInt(layoutParams.x, targetX);
            distance = targetX - layoutParams.x;
        } else {
            positionAnimator = ValueAnimator.ofInt(layoutParams.y, targetY);
            distance = targetY - layoutParams.y;
        }
        // The duration equals the distance in pixels, so a 300-pixel move takes 300 ms, and a view
        // already at its target gets a zero-length animation.
        positionAnimator.setDuration(Math.abs(distance));
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                if (isHorizontalSnap) {
                    layoutParams.x = animatedValue;
                } else {
                    layoutParams.y = animatedValue;
                }
                updateWindowPosition();
            }
        });
        positionAnimator.setInterpolator(new AccelerateInterpolator());
        positionAnimator.start();
    }

    private void initWindowParams(Context context) {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = layoutParams.flags
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH // 点击窗口外接收Touch事件
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL // 窗口外的触摸事件交给下层
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  // 不获取焦点
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;     // 透明状态栏
        layoutParams.dimAmount = 0.2f; // 背景黑暗度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Top-left gravity makes x and y offsets from the screen's top-left corner, which the
        // targets in snapToEdge and the default position in show assume.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.format = PixelFormat.RGBA_8888; // 窗口透明
        layoutParams.alpha = 1.0f; // 窗口透明度
        layoutParams.x = 0;
        layoutParams.y = 0;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public boolean isShowing() {
        return isShowing;
    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    public void updateProgressText(int current, int total) {
        progressText.setText(current + "/" + total);
    }

    /**
     * 显示悬浮窗
     */
    public void show() {
        isShowing = true;
        if (savedX != -1 && savedY != -1) {
            layoutParams.x = savedX;
            layoutParams.y = savedY;
        } else {
            // Example at 3x density: the margins become 144 and 501 pixels, so on a 1080x1920
            // screen the window starts at x 936 and y 1920 - 501 - 144 = 1275.
            layoutParams.x = screenWidth - rightMargin;
            layoutParams.y = screenHeight - bottomMargin - rightMargin;
            savedX = layoutParams.x;
            savedY = layoutParams.y;
        }
        // snapToEdge reads getWidth and getHeight, which are still 0 right after addView, so it
        // runs once the view is laid out.
        windowManager.addView(this, layoutParams);
        handler.post(this::snapToEdge);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if no such resource is
        // found, the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 隐藏悬浮窗
     */
    public void dismiss() {
        // Pending countdown ticks and a snap still pending from show are removed first, so neither
        // runs after the view is dismissed.
        handler.removeCallbacksAndMessages(null);
        isShowing = false;
        // removeViewImmediate detaches the view synchronously, which runs onDetachedFromWindow and
        // cancels any running snap.
        windowManager.removeViewImmediate(this);
    }

    public void updateWindowPosition() {
        windowManager.updateViewLayout(this, layoutParams);
        // Called on every drag step and animation frame, so the static position always matches the
        // window's last placement.
        savedX = layoutParams.x;
        savedY = layoutParams.y;
    }

    /**
     * 开始倒计时
     */
    public void startCountdown(int seconds, CountdownFinishListener finishListener) {
        this.finishListener = finishListener;
        // Max and progress both start at seconds, so the bar begins full and each tick removes one
        // unit.
        progressBar.setMax(seconds);
        progressBar.setProgress(seconds);
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling stops the update listener from pushing layouts for a view the WindowManager
        // no longer holds.
        if (positionAnimator != null && positionAnimator.isRunning()) {
            positionAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 取消正在进行的吸附动画
                if (positionAnimator != null && positionAnimator.isRunning()) {
                    positionAnimator.cancel();
                }
                setPressed(true);
                isDragging = false;
                // Raw coordinates are relative to the screen, so they stay steady while the window
                // moves under the finger; the window's position at press time is the origin of the
                // drag.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                downLayoutX = layoutParams.x;
                downLayoutY = layoutParams.y;
                break;
            case MotionEvent.ACTION_UP:
                final int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        if (isDragging) {
                            setPressed(false);
                        }
                        // The window snaps after every release, whether or not the finger moved.
                        snapToEdge();
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                // Example: pressed at raw (100, 100) with the window at (880, 1500), a move to raw
                // (150, 90) gives (930, 1490); the 50-pixel change in x exceeds touchSlop, so the
                // window follows.
                int currentX = downLayoutX + rawX - downX;
                int currentY = downLayoutY + rawY - downY;
                if (screenHeight <= 0 || screenWidth <= 0) {
                    isDragging = false;
                    break;
                } else if (Math.abs(rawX - downX) > touchSlop || Math.abs(rawY - downY) > touchSlop) {
                    isDragging = true;
                    layoutParams.x = currentX;
                    layoutParams.y = currentY;
                    updateWindowPosition();
                } else {
                    isDragging = false;
                }

                break;
        }
        // While dragging, the short-circuit skips super, so the release after a drag is consumed
        // here and does not register as a click; a press without a drag gets normal View handling.
        return isDragging || super.onTouchEvent(event);
    }

    public interface CountdownFinishListener {
        void onFinish();
    }
}
