/*
 * VIP-screen actions are chosen by kind: 0 and 1 show two different messages, 2 launches a
 * NetworkFetchJob on the view model's coroutine scope, and any other kind triggers a back press.
 * Every branch returns Unit immediately.
 */
package activityaction;

import app.sync2.NetworkFetchJob;
import androidx.lifecycle.ViewModelKt;
import app.sync2.ObservableViewModel;

import coroutines.CoroutineLauncher;


import kotlin.Unit;

import emmo.diary.app.activity.setting.VipActivity;

import app.util.ArrayUtils;

import kotlin.jvm.functions.Function0;
import emmo.diary.app.R;

public final class VipAction implements Function0 {
    public final int kind;
    public final VipActivity activity;

    public VipAction(VipActivity vipActivity, int i) {
        this.kind = i;
        this.activity = vipActivity;
    }

    @Override
    public final Object invoke() {
        VipActivity vipActivity = this.activity;
        switch (kind) {
            case 0:
                int requestCode = VipActivity.requestCode;
                ArrayUtils.showMessage(vipActivity, vipActivity.getString(R.string.vip_action));
                return Unit.INSTANCE;
            case 1:
                int requestCode2 = VipActivity.requestCode;
                ArrayUtils.showMessage(vipActivity, vipActivity.getString(R.string.vip_action_2));
                return Unit.INSTANCE;
            case 2:
                int requestCode3 = VipActivity.requestCode;
                ObservableViewModel observableViewModel = (ObservableViewModel) vipActivity.getViewModel();
                // The job runs in viewModelScope, so it survives activity recreation but is
                // cancelled when the view model is cleared.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(observableViewModel), null, null, (scope, continuation) -> new NetworkFetchJob(observableViewModel).run(continuation), 3);
                return Unit.INSTANCE;
            default:
                int requestCode4 = VipActivity.requestCode;
                // Goes through the OnBackPressedDispatcher rather than calling finish, so any
                // registered back callbacks get the press first.
                vipActivity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
        }
    }
}
