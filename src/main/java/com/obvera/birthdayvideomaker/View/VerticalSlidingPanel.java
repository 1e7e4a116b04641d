/*
 * Lays out two children. The first fills the space above the collapsed strip. The second is sized
 * to the full inner height and placed by slideOffset between its collapsed top and its expanded
 * top. A ViewDragHelper moves the panel vertically; its callback updates slideOffset, informs the
 * listener and, on release, settles the panel open or closed, while settleTask advances each
 * settle frame by frame. onFinishInflate must run before measuring, and measuring before slideTo
 * or layout, because those depend on the children, slideRange and the measured height.
 */
package com.obvera.birthdayvideomaker.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A panel that slides up over the main content. The first child is the main content, the second
 * the panel; while collapsed the panel shows its minHeight at the bottom. The panel is dragged by
 * its drag view (the whole panel when none is set) and settles open or closed when let go.
 */
public class VerticalSlidingPanel extends ViewGroup {
    private final ViewDragHelper dragHelper;
    /**
     * Taken from child 0 and child 1 in onFinishInflate; dragView only limits where a drag may
     * start.
     */
    private View mainView, slideableView, dragView;
    private boolean enableDragViewTouchEvents;
    private PanelSlideListener panelSlideListener;
    /** 0 when collapsed, 1 when expanded. */
    private float slideOffset;
    /**
     * Pixel distance between the collapsed top and the expanded top, recomputed on every measure.
     */
    private int slideRange;
    /**
     * Changes only when the drag helper goes idle fully open or fully closed, so it lags behind
     * slideOffset during a drag or a settle.
     */
    private boolean expanded;

    public VerticalSlidingPanel(Context context) {
        this(context, null);
    }

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
    }

    public void setEnableDragViewTouchEvents(boolean enable) {
        enableDragViewTouchEvents = enable;
    }

    public void setDragView(View view) {
        dragView = view;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Animates to offset 0; the expanded flag and onPanelCollapsed follow only once the settle
     * reaches idle.
     */
    public void collapsePane() {
        slideTo(0f);
    }

    private void slideTo(float offset) {
        // Target top is the collapsed top minus offset times range; with range 1000 and offset 1
        // that is collapsedTop - 1000. smoothSlideViewTo returns true only while motion remains,
        // so frames are scheduled only then.
        if (slideableView != null && dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), collapsedTop() - (int) (offset * slideRange))) {
            ViewCompat.postOnAnimation(this, settleTask);
        }
    }

    private int collapsedTop() {
        // The top edge that leaves exactly the panel's minimum height visible above the bottom
        // padding.
        return getMeasuredHeight() - getPaddingBottom() - slideableView.getMinimumHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mainView = getChildAt(0);
        slideableView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int w = width - getPaddingLeft() - getPaddingRight();
        int h = height - getPaddingTop() - getPaddingBottom();
        int panelHeight = slideableView.getMinimumHeight();
        // The main content ends where the collapsed strip begins, so the collapsed panel never
        // covers it.
        mainView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h - panelHeight, MeasureSpec.EXACTLY));
        // The panel gets the full inner height so that, fully open, it covers everything.
        slideableView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        // With an inner height of 1200 and a 200 px strip, the range is 1000; the expanded top
        // then lands on paddingTop.
        slideRange = h - panelHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
        // The current offset is applied on every layout so a relayout does not snap an open panel
        // back to collapsed.
        int panelTop = collapsedTop() - (int) (slideOffset * slideRange);
        slideableView.layout(left, panelTop, left + slideableView.getMeasuredWidth(), panelTop + slideableView.getMeasuredHeight());
    }

    private boolean isDragViewUnder(int x, int y) {
        View view = dragView != null ? dragView : slideableView;
        int[] viewLocation = new int[2];
        int[] parentLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        getLocationOnScreen(parentLocation);
        // Event coordinates are relative to this view, so they are converted to screen coordinates
        // to compare with the drag view's on-screen rectangle, however deeply that view is nested.
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down outside the drag area resets the helper and leaves the gesture to the
        // children.
        if (!isDragViewUnder((int) ev.getX(), (int) ev.getY()) && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragHelper.cancel();
            return false;
        }
        // Without drag view touch events, the views inside the drag view get no touches at all.
        if (!enableDragViewTouchEvents && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragHelper.processTouchEvent(ev);
            return true;
        }
        // Otherwise interception begins once the helper detects a drag.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming here, so the helper sees the moves
        // and the final up.
        return true;
    }

    /** Moves a settling panel on, one animation frame at a time. */
    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            // continueSettling(true) moves the view one step and returns false when settling is
            // done, which ends the reposting loop.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(VerticalSlidingPanel.this, this);
            }
        }
    };

    private class DragHelperCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel can be captured; the main content never drags.
            return child == slideableView;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int collapsedTop = collapsedTop();
            // Keeps the top between the expanded top (collapsedTop - slideRange) and collapsedTop,
            // so the panel cannot leave its track.
            return Math.min(Math.max(top, collapsedTop - slideRange), collapsedTop);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return slideRange;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Measured from the collapsed top: with collapsedTop 1000, range 800 and top 600, the
            // offset is 400/800 = 0.5. A zero range gives 0 so nothing is divided by zero.
            slideOffset = slideRange == 0 ? 0 : (float) (collapsedTop() - top) / slideRange;
            if (panelSlideListener != null) {
                panelSlideListener.onPanelSlide(changedView, slideOffset);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // An upward fling opens and a downward one closes; with no vertical velocity the
            // nearer end wins, so offset 0.6 opens and exactly 0.5 closes.
            boolean open = yvel < 0 || (yvel == 0 && slideOffset > 0.5f);
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), collapsedTop() - (open ? slideRange : 0))) {
                ViewCompat.postOnAnimation(VerticalSlidingPanel.this, settleTask);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE) {
                return;
            }
            // Only the exact ends change state, so a panel left between the ends fires neither
            // callback.
            if (slideOffset >= 1f && !expanded) {
                expanded = true;
                if (panelSlideListener != null) {
                    panelSlideListener.onPanelExpanded(slideableView);
                }
            } else if (slideOffset <= 0f && expanded) {
                expanded = false;
                if (panelSlideListener != null) {
                    panelSlideListener.onPanelCollapsed(slideableView);
                }
            }
        }
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelShown(View panel);
    }
}
