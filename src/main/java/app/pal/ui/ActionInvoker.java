package app.pal.ui;

import android.app.Activity;
import android.os.Parcelable;
import app.sync2.DiaryViewModel4;
import app.sync2.FetchStatusCoroutine2;
import app.sync2.HomeViewModel2;
import app.sync2.ListViewModel;
import app.sync2.ToggleViewModel;
import androidx.lifecycle.ViewModelKt;
import coroutines.CoroutineLauncher;
import emmo.diary.app.activity.user.DeleteAccountActivity;
import emmo.diary.app.activity.setting.SettingsActivity;
import emmo.diary.app.activity.setting.warehouse.StickerViewerActivity;
import emmo.diary.app.activity.user.FansActivity;
import emmo.diary.app.activity.user.FollowActivity;

/**
 * One screen action, chosen by kind: closing the screen from its title bar, refreshing the full cloud storage, reading the sticker
 * a viewer was opened with, cancelling the account, retrying a user list load. R is what the caller takes the result as.
 */
public final class ActionInvoker<R> implements kotlin.jvm.functions.Function0<R> {
    public final Object target;
    public final int kind;

    public ActionInvoker(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final R invoke() {
        return (R) run();
    }

    private Object run() {
        switch (kind) {
            case 8:
            case 12:
            case 13:
            case 15:
            case 16:
            case 20:
                ((Activity) target).finish();
                return kotlin.Unit.INSTANCE;
            case 9: {
                // The full cloud storage dialog's refresh: its state is loaded again and the dialog closes.
                SettingsActivity settings = (SettingsActivity) target;
                ((HomeViewModel2) settings.getViewModel()).reload();
                if (settings.getMessageDialog() != null) settings.getMessageDialog().dismiss();
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                Parcelable sticker = ((StickerViewerActivity) target).getIntent().getParcelableExtra("sticker");
                return sticker;
            }
            case 14: {
                // The delete confirmation's submit: the account is cancelled; flag holds the screen until it ends.
                ToggleViewModel vm = (ToggleViewModel) ((DeleteAccountActivity) target).getViewModel();
                vm.getFlag().setValue(true);
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(vm), null, null, (scope, continuation) -> new FetchStatusCoroutine2(vm).run(continuation), 3);
                return kotlin.Unit.INSTANCE;
            }
            case 17:
                ((DiaryViewModel4) ((FansActivity) target).getViewModel()).reloadDiary(true);
                return kotlin.Unit.INSTANCE;
            case 18:
                ((ListViewModel) ((FollowActivity) target).getViewModel()).fetch(true);
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("no action for kind " + kind);
        }
    }
}
