/*
 * Runnable whose mode picks one of four splash-screen steps for GreetingActivity. Mode 0 routes to
 * the next screen unless a splash ad is showing; mode 1 is a backup timeout that marks the ad
 * handled, cancels the regular timeout task and hides the splash; mode 2 hides the overlay; other
 * modes reveal and animate the top panel. The UI modes first return when the activity is
 * finishing, destroyed or showing an ad, since they may run after that state has changed.
 */
package app.draw;

import emmo.diary.app.R;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ads.RewardedAdLoader;
import ads.nativead.AdHelper;
import app.binding.MainPageBinding;
import app.constants.Constants;
import app.delegate.ActivityBindingHolder;
import app.holder.AppLogger;
import emmo.diary.app.activity.GreetingActivity;
import android.view.View;

public final class GreetingTask implements Runnable {
    public final int mode;
    public final GreetingActivity activity;

    public GreetingTask(GreetingActivity greetingActivity, int i) {
        this.mode = i;
        this.activity = greetingActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GreetingActivity greetingActivity = this.activity;
        switch (this.mode) {
            case 0:
                if (greetingActivity.isAdShowing) {
                    // The logger tag lives in a ThreadLocal, so it is set on this thread right
                    // before each log call.
                    AppLogger appLogger = Constants.cache;
                    ((ThreadLocal) appLogger.explicitTag).set("GreetingActivity");
                    appLogger.log("\u5f00\u5c4f\u5e7f\u544a\u6b63\u5728\u5c55\u793a\u4e2d\uff0c\u62e6\u622a\u81ea\u52a8\u8df3\u8f6c");
                    return;
                }
                // Reached only when no ad is on screen.
                greetingActivity.routeNext();
                return;
            case 1:
                // The timeout is logged before any check, so the message appears even when this
                // step then returns early.
                AppLogger appLogger2 = Constants.cache;
                ((ThreadLocal) appLogger2.explicitTag).set("GreetingActivity");
                appLogger2.log("\u5f00\u5c4f\u5e7f\u544a\u8d85\u65f6\u515c\u5e95\u89e6\u53d1\uff0c\u653e\u884c\u8fdb\u5165\u542f\u52a8\u6d41\u7a0b");
                // adHandled makes this mode run its work at most once: a repeat, or a run after
                // the ad was already dealt with, stops here.
                if (greetingActivity.adHandled || greetingActivity.isFinishing() || greetingActivity.isDestroyed()) {
                    return;
                }
                if (greetingActivity.isAdShowing) {
                    ((ThreadLocal) appLogger2.explicitTag).set("GreetingActivity");
                    appLogger2.log("\u5f00\u5c4f\u5e7f\u544a\u5df2\u5728\u5c55\u793a\u4e2d\uff0c\u5ffd\u7565\u8d85\u65f6\u653e\u884c");
                    return;
                }
                // Set before hiding the splash so a later run returns at the check above; the
                // regular timeout task is removed so it cannot fire afterwards.
                greetingActivity.adHandled = true;
                greetingActivity.handler.removeCallbacks(greetingActivity.getTimeoutTask());
                RewardedAdLoader loader = AdHelper.loader;
                // The reason carries the activity's identity hash in hex, e.g. 1a2b3c, so log
                // lines from different instances can be told apart.
                AdHelper.logReason("GreetingActivity.backup_timeout@" + Integer.toHexString(System.identityHashCode(greetingActivity)));
                greetingActivity.hideSplash();
                return;
            // Hides the overlay and resets alpha to 1, so it is opaque the next
            // time it is shown.
            case 2:
                // Skipped while an ad is showing so the overlay stays as it is underneath.
                if (greetingActivity.isFinishing() || greetingActivity.isDestroyed() || greetingActivity.isAdShowing) {
                    return;
                }
                ActivityBindingHolder<MainPageBinding> bindingHolder = greetingActivity.getBindingHolder();
                bindingHolder.getBinding().overlayLayout.setVisibility(View.GONE);
                bindingHolder.getBinding().overlayLayout.setAlpha(1.0f);
                return;
            // Makes the top panel visible before starting its entry animation.
            default:
                // Same guard as mode 2, so the panel is not revealed under an ad or on a dying
                // activity.
                if (greetingActivity.isFinishing() || greetingActivity.isDestroyed() || greetingActivity.isAdShowing) {
                    return;
                }
                ActivityBindingHolder<MainPageBinding> bindingHolder2 = greetingActivity.getBindingHolder();
                bindingHolder2.getBinding().topPanel.setVisibility(View.VISIBLE);
                Animation loadAnimation = AnimationUtils.loadAnimation(greetingActivity, R.anim.top_panel_in);
                bindingHolder2.getBinding().topPanel.startAnimation(loadAnimation);
                return;
        }
    }
}
