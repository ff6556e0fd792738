package activityaction;

import app.sync2.ImportSource;
import app.sync2.SocialViewModel;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import emmo.diary.app.activity.setting.PromotionSubmitActivity;

/**
 * Both kinds upload the picked image and differ only in the ImportSource tag: WORK for kind 0,
 * PROFILE otherwise.
 */
public final class PromotionSubmitAction implements ActivityResultCallback {
    public final int kind;
    public final PromotionSubmitActivity activity;

    public PromotionSubmitAction(PromotionSubmitActivity promotionSubmitActivity, int i) {
        this.kind = i;
        this.activity = promotionSubmitActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        PromotionSubmitActivity this_apply = this.activity;
        Uri uri = (Uri) obj;
        switch (kind) {
            case 0:
                int defaultType = PromotionSubmitActivity.DEFAULT_TYPE;
                // A null Uri is ignored, so no upload starts.
                if (uri != null) {
                    ((SocialViewModel) this_apply.getViewModel()).uploadPicture(uri, ImportSource.PICTURE);
                    return;
                }
                return;
            default:
                int defaultType2 = PromotionSubmitActivity.DEFAULT_TYPE;
                if (uri != null) {
                    ((SocialViewModel) this_apply.getViewModel()).uploadPicture(uri, ImportSource.PROFILE_PICTURE);
                    return;
                }
                return;
        }
    }


}
