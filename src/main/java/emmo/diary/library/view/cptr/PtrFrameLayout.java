/*
 * The header and the content are both moved with translationY, driven by one offset value. During
 * a drag, touch moves set the offset directly to half the finger's travel. On release, autoRefresh
 * or refreshComplete, a ValueAnimator settles it to zero or to the threshold. A drag is
 * intercepted only after the finger passes the touch slop downward and the handler agrees, so taps
 * and upward scrolls still reach the content. mRefreshing blocks new pulls and load-more until
 * refreshComplete, and mLoadingMore blocks repeated load-more calls until loadMoreComplete.
 */
package emmo.diary.library.view.cptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-to-refresh container around one content view. Pulling the content down past the header's
 * height (at least 64dp) and letting go starts a refresh through the {@link PtrHandler}; the
 * content stays open until {@link #refreshComplete()}. When the content is a RecyclerView, reaching
 * its end while load-more is enabled calls the {@link OnLoadMoreListener} once until
 * {@link #loadMoreComplete(boolean)}.
 */
public class PtrFrameLayout extends FrameLayout {

    public interface OnLoadMoreListener {
        void loadMore();
    }

    /**
     * Each pixel of finger travel moves the content half a pixel, so a 256px drag past the start
     * point gives an offset of 128.
     */
    private static final float RESISTANCE = 0.5f;

    private PtrHandler mPtrHandler;
    private OnLoadMoreListener mOnLoadMoreListener;
    protected View mHeaderView;
    private View mContent;
    private final int mTouchSlop;
    /**
     * Lower bound for the refresh threshold, 64dp in pixels, so a short or unmeasured header still
     * needs a real pull.
     */
    private final int mMinThreshold;
    private float mDownY;
    private boolean mDragging;
    private boolean mRefreshing;
    private boolean mLoadMoreEnable;
    /**
     * Starts true so load-more works before the first loadMoreComplete. Once it is false, only
     * loadMoreComplete(true) turns it back on.
     */
    private boolean mHasMore = true;
    private boolean mLoadingMore;
    /**
     * Current pull distance in pixels. It is never negative, and applyOffset translates the header
     * and the content by it.
     */
    private int mOffset;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(View header) {
        // The previous header is removed first, so there is at most one header child. Index 0
        // means the content is drawn over it.
        if (mHeaderView != null) removeView(mHeaderView);
        mHeaderView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyOffset();
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public PtrHandler getPtrHandler() {
        return mPtrHandler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /** Ends a load-more; with {@code hasMore} false no further load-more is asked for. */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
    }

    /** Opens the header and starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        if (mRefreshing) return;
        // The header opens to the same height a released pull would stop at. The refresh callback
        // fires right away, not after the animation ends.
        animateTo(threshold());
        startRefresh();
    }

    /** Closes the header after a refresh. */
    public void refreshComplete() {
        // The flag is cleared first, so a new pull or load-more can start while the header is
        // still closing.
        mRefreshing = false;
        animateTo(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    /**
     * The content is the first child that is not the header, found once and cached. While there
     * are no such children it stays null, and the search repeats on the next call.
     */
    private View findContent() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView) {
                    mContent = child;
                    break;
                }
            }
            if (mContent instanceof RecyclerView) {
                ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                        // dy > 0 means scrolling toward the end. Combined with
                        // !canScrollVertically(1), this fires only when the list reaches its
                        // bottom while moving down; requestLoadMore then filters out repeats.
                        if (dy > 0 && !rv.canScrollVertically(1)) requestLoadMore();
                    }
                });
            }
        }
        return mContent;
    }

    private void requestLoadMore() {
        // All five conditions must hold. Setting mLoadingMore before calling out means further
        // scroll events during the load do not call the listener again.
        if (mLoadMoreEnable && mHasMore && !mLoadingMore && !mRefreshing && mOnLoadMoreListener != null) {
            mLoadingMore = true;
            mOnLoadMoreListener.loadMore();
        }
    }

    private int threshold() {
        // Uses the measured header height, so before layout the height is 0 and the 64dp floor
        // decides. At density 3, a 48dp header gives a 192px threshold and a 100dp header gives
        // 300px.
        int h = mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
        return Math.max(h, mMinThreshold);
    }

    private boolean canPull() {
        View content = findContent();
        // A pull needs a content view, no refresh in progress, and a handler whose check agrees.
        return content != null && !mRefreshing && mPtrHandler != null
                && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward moves beyond the slop count. mDownY is reset to where the drag
                // starts, so the offset counts from there and the header does not jump by the slop
                // distance.
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Once this returns true, the content receives a cancel and the rest of the gesture goes
        // to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Claims the gesture only when a pull is possible; otherwise the events go back up
                // to the parents.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                // Same start check as in onInterceptTouchEvent, for gestures this view receives
                // because no child took the down event.
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                if (!mDragging) return false;
                // Moving back above the start point clamps the offset to 0 instead of pushing the
                // content up.
                mOffset = Math.max(0, (int) ((ev.getY() - mDownY) * RESISTANCE));
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) return false;
                mDragging = false;
                // Releasing at or past the threshold holds the header open and starts the refresh;
                // otherwise the header springs closed. Example: a 192px threshold needs 384px of
                // drag after the slop.
                if (mOffset >= threshold()) {
                    animateTo(threshold());
                    startRefresh();
                } else {
                    animateTo(0);
                }
                return true;
            default:
                return mDragging;
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mPtrHandler != null) mPtrHandler.onRefreshBegin(this);
    }

    private void animateTo(int target) {
        // Cancelling a running animation keeps two animators from fighting over mOffset. The new
        // animation starts from the current offset, so an interrupted close continues smoothly.
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mOffset, target).setDuration(200);
        mAnimator.addUpdateListener(a -> {
            mOffset = (int) a.getAnimatedValue();
            applyOffset();
        });
        mAnimator.start();
    }

    private void applyOffset() {
        View content = findContent();
        if (content != null) content.setTranslationY(mOffset);
        // The header's bottom edge follows the content's top edge. At offset 0 the header is fully
        // above the view; at an offset equal to its height it is fully shown.
        if (mHeaderView != null) mHeaderView.setTranslationY(mOffset - mHeaderView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplies the translations after layout, when the header's measured height is known.
        applyOffset();
    }
}
