/*
 * Promotion-history actions are chosen by kind: 0 asks the view model to load work with false, and
 * any other kind closes the activity. Both return Unit.
 */
package activityaction;

import app.sync2.SocialViewModel;

import kotlin.Unit;

import emmo.diary.app.activity.setting.PromotionHistoryActivity;

import kotlin.jvm.functions.Function0;

public final class PromotionHistoryAction implements Function0 {
    public final int kind;
    public final PromotionHistoryActivity activity;

    public PromotionHistoryAction(PromotionHistoryActivity promotionHistoryActivity, int i) {
        this.kind = i;
        this.activity = promotionHistoryActivity;
    }

    @Override
    public final Object invoke() {
        PromotionHistoryActivity promotionHistoryActivity = this.activity;
        switch (kind) {
            case 0:
                int requestCode = PromotionHistoryActivity.DEFAULT_VALUE;
                ((SocialViewModel) promotionHistoryActivity.getViewModel()).loadWork(false);
                return Unit.INSTANCE;
            default:
                int requestCode2 = PromotionHistoryActivity.DEFAULT_VALUE;
                promotionHistoryActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
