/*
 * User-block screen actions are chosen by kind: 0 refreshes the profile view model and 1 closes
 * the activity. Kind 2 and any higher kind each show a different string resource as a message.
 * Every branch returns Unit.
 */
package activityaction;

import app.sync2.ProfileViewModel;

import app.util.ArrayUtils;

import kotlin.Unit;

import emmo.diary.app.activity.setting.UserBlockActivity;

import kotlin.jvm.functions.Function0;
import emmo.diary.app.R;

public final class UserBlockAction implements Function0 {
    public final int kind;
    public final UserBlockActivity activity;

    public UserBlockAction(UserBlockActivity userBlockActivity, int i) {
        this.kind = i;
        this.activity = userBlockActivity;
    }

    @Override
    public final Object invoke() {
        UserBlockActivity userBlockActivity = this.activity;
        switch (kind) {
            case 0:
                ((ProfileViewModel) userBlockActivity.getViewModel()).refresh();
                return Unit.INSTANCE;
            case 1:
                userBlockActivity.finish();
                return Unit.INSTANCE;
            case 2:
                ArrayUtils.showMessage(userBlockActivity, userBlockActivity.getString(R.string.user_block_action));
                return Unit.INSTANCE;
            default:
                ArrayUtils.showMessage(userBlockActivity, userBlockActivity.getString(R.string.user_block_action_2));
                return Unit.INSTANCE;
        }
    }
}
