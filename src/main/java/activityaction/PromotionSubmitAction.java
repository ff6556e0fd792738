/*
 * Result callback for two picture pickers on the promotion-submit screen. Kind 0 uploads the
 * chosen image as PICTURE, and any other kind uploads it as PROFILE_PICTURE.
 */
package activityaction;

import app.sync2.ImportSource;
import app.sync2.SocialViewModel;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import emmo.diary.app.activity.setting.PromotionSubmitActivity;

public final class PromotionSubmitAction implements ActivityResultCallback {
    public final int kind;
    public final PromotionSubmitActivity activity;

    public PromotionSubmitAction(PromotionSubmitActivity promotionSubmitActivity, int kind) {
        this.kind = kind;
        this.activity = promotionSubmitActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result is cast to Uri. A null result, such as a cancelled pick delivers, is ignored
        // and nothing is uploaded.
        Uri uri = (Uri) result;
        switch (kind) {
            case 0:
                if (uri != null) {
                    ((SocialViewModel) this.activity.getViewModel()).uploadPicture(uri, ImportSource.PICTURE);
                    return;
                }
                return;
            default:
                if (uri != null) {
                    ((SocialViewModel) this.activity.getViewModel()).uploadPicture(uri, ImportSource.PROFILE_PICTURE);
                    return;
                }
                return;
        }
    }


}
