/*
 * Flow collector that feeds values into a DiaryViewModel, with kind choosing the stream. Kind 0
 * puts HomeWallpaperState values into stateLive, and any other kind handles AppEvent values. Sync
 * no-ops, unread-count updates and social-mode changes each end in refreshCount, and other events
 * are dropped. emit returns Unit without suspending.
 */
package app.sync2;

import kotlinx.coroutines.flow.FlowCollector;
import app.ui2.HomeWallpaperState;
import app.diary.media.AppEvent;
import app.diary.media.SyncNoOp;
import app.diary.media.UnreadNoticeCountUpdated;
import app.diary.media.SocialModeChanged;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EventCollector implements FlowCollector {
    public final int kind;
    public final DiaryViewModel owner;


    public EventCollector(DiaryViewModel diaryViewModel, int kind) {
        this.kind = kind;
        this.owner = diaryViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                HomeWallpaperState state = (HomeWallpaperState) value;
                this.owner.stateLive.setValue(state);
                return Unit.INSTANCE;
            default:
                // A value of the wrong type for this kind fails the cast with ClassCastException.
                AppEvent event = (AppEvent) value;
                boolean isNoOp = event instanceof SyncNoOp;
                DiaryViewModel owner = this.owner;
                if (isNoOp) {
                    owner.refreshCount();
                } else if (event instanceof UnreadNoticeCountUpdated) {
                    int count = ((UnreadNoticeCountUpdated) event).count;
                    // Negative counts clamp to zero: an update of -3 stores 0, while 5 stores 5.
                    if (count < 0) {
                        count = 0;
                    }
                    owner.count = count;
                    owner.refreshCount();
                } else if (event instanceof SocialModeChanged) {
                    owner.getMutableSocialMode().setValue(((SocialModeChanged) event).enabled);
                    owner.refreshCount();
                }
                return Unit.INSTANCE;
        }
    }
}
