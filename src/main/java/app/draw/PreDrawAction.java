/*
 * Pre-draw listener that forwards each pass to one target chosen by mode: 0 to GreetingActivity, 1
 * to ForegroundSplashActivity's ad load, 2 to DiaryPalBubbleController's position update, and any
 * other to PalWorldCompanionController's bubble update. It always returns true, so the frame is
 * drawn and never cancelled.
 */
package app.draw;

import android.view.ViewTreeObserver;

import app.diary.prompt.DiaryPalBubbleController;
import app.phrase.PalWorldCompanionController;
import emmo.diary.app.activity.GreetingActivity;
import emmo.diary.app.activity.advert.ForegroundSplashActivity;

public final class PreDrawAction implements ViewTreeObserver.OnPreDrawListener {
    public final int mode;
    /**
     * Cast to the type its mode expects, so a mismatched pair throws ClassCastException on the
     * first pass.
     */
    public final Object target;

    public PreDrawAction(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                ((GreetingActivity) obj).showWhenLaidOut();
                return true;
            case 1:
                ForegroundSplashActivity foregroundSplashActivity = (ForegroundSplashActivity) obj;
                boolean z = ForegroundSplashActivity.active;
                foregroundSplashActivity.tryLoadAd();
                return true;
            case 2:
                ((DiaryPalBubbleController) obj).updatePosition();
                return true;
            default:
                ((PalWorldCompanionController) obj).updateBubble();
                return true;
        }
    }
}
