package emmo.diary.library.view.cptr;

import android.view.View;

/** What a {@link PtrFrameLayout} asks before and tells when a pull-to-refresh starts. */
public interface PtrHandler {

    /** Whether a downward pull may start a refresh now. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
