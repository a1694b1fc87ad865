/*
 * Lays every adapter item out in one row and scrolls it by moving the children rather than
 * scrolling the view. setAdapter and data changes rebuild all children through rebuildChildren.
 * onMeasure sums their widths into mContentWidth, which bounds mOffset through getMaxOffset, and
 * onLayout places them shifted by mOffset. Touches reach trackTouch from both the intercept and
 * the touch handler, so one gesture state serves whether a child or the grid holds the touch; a
 * drag ends in scrollRowBy, a tap in tapAt and performItemClick.
 */
package creative.photo.video.tool.calligraphy.horizontalgridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

/**
 * Shows every view of the adapter side by side in one horizontal row that scrolls sideways when
 * dragged. All children are built at once with no recycling, so it suits short lists only.
 * Selection, flinging and keyboard navigation are not supported.
 */
public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Any adapter change throws away and rebuilds every child, so item views are never reused.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildChildren();
        }

        @Override
        public void onInvalidated() {
            rebuildChildren();
        }
    };
    /**
     * Smallest move in pixels that ends a tap and can start a drag.
     */
    private final int mTouchSlop;
    /** How far the row is scrolled left, in pixels, from 0 to getMaxOffset(). */
    private int mOffset;
    /**
     * Sum of the visible children's measured widths, padding excluded, set on each measure.
     */
    private int mContentWidth;
    /**
     * Down point of the gesture, and the x the row was last scrolled to.
     */
    private float mDownX, mDownY, mLastX;
    /**
     * True from the first horizontal move past the slop until up or cancel.
     */
    private boolean mDragging;
    /** Cleared once the finger leaves the touch slop, so the gesture is no longer a tap. */
    private boolean mMaybeTap;

    public TwoWayGridView(Context context) {
        this(context, null);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoWayGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Replaces the adapter, moves the row back to its start and builds a child for every item.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters first, so the old adapter's changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Back to the start; onLayout clamps the offset again anyway.
        mOffset = 0;
        rebuildChildren();
    }

    @Override
    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /** No selection is kept. */
    @Override
    public View getSelectedView() {
        return null;
    }

    /** No selection is kept, so this does nothing. */
    @Override
    public void setSelection(int position) {
    }

    /** Child i is always the view of position i. */
    private void rebuildChildren() {
        // The InLayout variants avoid a layout request per child; a single requestLayout follows
        // the loop.
        removeAllViewsInLayout();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            // convertView is always null, so nothing is recycled.
            View child = mAdapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            // -1 appends at the end, which keeps each child's index equal to its adapter position.
            addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hPad = getPaddingLeft() + getPaddingRight();
        int vPad = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Wrap_content widths get at most the visible width, match_parent heights the
            // grid's height minus padding.
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec, hPad, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, vPad, lp.height));
            // Example: children 100, 120 and 80 wide give 300; with 16 of padding on each side the
            // grid asks for 332.
            contentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // resolveSize takes an EXACTLY size or caps the request by an AT_MOST one, e.g. 332 wanted
        // in an exact width of 300 gives 300, leaving 32 px to scroll.
        int width = resolveSize(Math.max(contentWidth + hPad, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight + vPad, getSuggestedMinimumHeight()), heightMeasureSpec);

        // When the height was not exact, match_parent children are stretched to the final height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // max(0, ...) keeps the spec valid when the padding exceeds the height.
            int exactHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - vPad), MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE && child.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                    child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY), exactHeight);
                }
            }
        }
        // Stored for getMaxOffset; it excludes the padding.
        mContentWidth = contentWidth;
        setMeasuredDimension(width, height);
    }

    /** Lays the children out left to right from paddingLeft, shifted left by the offset. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The content or the width may have shrunk since the last drag.
        mOffset = Math.min(mOffset, getMaxOffset());
        // Example: padding 16 and offset 40 place the first child's left edge at -24.
        int x = getPaddingLeft() - mOffset;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Every child is top-aligned at paddingTop, whatever its height.
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int getMaxOffset() {
        // Content wider than the inner width can scroll by the difference, e.g. 300 of content in
        // an inner width of 268 gives 32; narrower content gives 0.
        return Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    /** Moves the row by dx pixels (positive shows later items), kept within the content. */
    private void scrollRowBy(int dx) {
        // Clamped to 0 through getMaxOffset, e.g. offset 30, dx 10 and max 32 give 32 and a delta
        // of 2.
        int newOffset = Math.max(0, Math.min(mOffset + dx, getMaxOffset()));
        int delta = newOffset - mOffset;
        if (delta == 0) {
            return;
        }
        mOffset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            // Children are moved directly instead of laid out again, so a drag costs no layout
            // pass; onLayout later reaches the same positions from mOffset.
            getChildAt(i).offsetLeftAndRight(-delta);
        }
        invalidate();
    }

    /**
     * Sees the gesture while a child holds the touch. A horizontal drag is taken from the child,
     * and a tap is reported even when the child consumed it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disabled grid neither intercepts nor tracks, so the child keeps the gesture.
        return isEnabled() && trackTouch(ev);
    }

    /** Gets the gesture when no child consumed it, or after a drag was intercepted. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        // Returning true keeps the rest of the gesture here, even when it started on empty space.
        trackTouch(ev);
        return true;
    }

    /** Follows one gesture; returns true while it is a horizontal drag. */
    private boolean trackTouch(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mDragging = false;
                mMaybeTap = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, not from the last event.
                float dx = x - mDownX;
                float dy = y - mDownY;
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    mMaybeTap = false;
                }
                // A drag starts only when the horizontal move passes the slop and is larger than
                // the vertical one; a mostly vertical move is left to the parent and the children.
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    // Measured from the down point, so the item under the finger stays under it.
                    mDragging = true;
                    mLastX = mDownX;
                    if (getParent() != null) {
                        // Stops an enclosing scroller from taking the gesture once the row is
                        // dragging.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    // The fraction is kept in mLastX so slow drags do not lose pixels.
                    int move = (int) (mLastX - x);
                    mLastX -= move;
                    scrollRowBy(move);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture that never left the slop counts as a tap, reported at the up
                // point.
                if (mMaybeTap && !mDragging) {
                    tapAt(x, y);
                }
                mDragging = false;
                mMaybeTap = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mMaybeTap = false;
                break;
        }
        // Once this returns true from onInterceptTouchEvent, the child receives a cancel and the
        // rest of the gesture goes to onTouchEvent.
        return mDragging;
    }

    /** Reports the child under the point. The children's bounds already include the offset. */
    private void tapAt(float x, float y) {
        // Adds the view's own scroll, putting the point in the same space as the children's
        // bounds.
        x += getScrollX();
        y += getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only VISIBLE children count, so INVISIBLE ones, which still take up space, get no
            // taps.
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                // The child index is the adapter position, because rebuildChildren adds children
                // in order.
                performItemClick(child, i, mAdapter.getItemId(i));
                return;
            }
        }
    }
}
