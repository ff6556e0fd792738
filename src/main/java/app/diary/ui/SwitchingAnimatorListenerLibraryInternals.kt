package app.diary.ui

// Members of SwitchingAnimatorListener that are decompiled library internals (Material's FloatingActionButtonImpl
// hide animation, RecyclerView's FastScroller show/hide animation and SmartRefreshLayout's load-more finish).
// No app caller builds these modes and the library members they were written against are not reachable, so
// this file stays on excluded-sources.txt.

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.FastScroller
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl
import com.scwang.smart.refresh.layout.constant.RefreshState
import refresh.FinishLoadMoreTask

//     constructor(fab: FloatingActionButtonImpl) : this(fab, false, 1)
//     constructor(scroller: FastScroller) : this(scroller, false, 2)

internal fun SwitchingAnimatorListener.onLibraryAnimationStart(m: Animator) {
        when (mode) {
            1 -> (target as FloatingActionButtonImpl).run {
                view.internalSetVisibility(View.VISIBLE, false)
                animState = 1
                currentAnimator = m
                // Resets the cancel marker for this run; onAnimationCancel sets it back to true.
                flag = false
            }

        }
}

internal fun SwitchingAnimatorListener.onLibraryAnimationEnd(animation: Animator?) {
        when (mode) {
            1 -> (target as FloatingActionButtonImpl).run {
                animState = 0
                currentAnimator = null
                // The FAB is hidden only if the animation finished without being cancelled.
                if (!flag) view.internalSetVisibility(View.INVISIBLE, false)
            }

            // A cancelled run clears its marker and skips the state change.
            2 -> if (flag) flag = false else (target as FastScroller).run {
                // If the end value is 0 the scroller goes to state 0; otherwise the animation
                // state is 2 and the list is redrawn.
                if (mShowHideAnimator.animatedValue as Float == 0f) {
                    mAnimationState = 0
                    setState(0)
                } else {
                    mAnimationState = 2
                    mRecyclerView.invalidate()
                }
            }

            else -> if (animation == null || animation.getDuration() != 0L) {
                (target as FinishLoadMoreTask).refreshLayout.run {
                    mFooterLocked = false
                    // Here the flag means no more data.
                    if (flag) setNoMoreData(true)
                    if (mState == RefreshState.LoadFinish) notifyStateChanged(RefreshState.None)
                }
            }
        }
}
