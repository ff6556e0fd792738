// Replacement for AndroidAutoSize (me.jessyan.autosize): set-up, and the density change itself: the screen size over the
// design size gives the density that both the resources and the app's resources take.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSize {
    public static boolean checkInit() {
        return AutoSizeConfig.getInstance().getApplication() != null;
    }

    public static void checkAndInit(Application application) {
        AutoSizeConfig.getInstance().init(application);
    }

    public static void initCompatMultiProcess(Context context) {
        checkAndInit((Application) context.getApplicationContext());
    }

    /**
     * This stub changes only density, densityDpi and scaledDensity, while AndroidAutoSize also
     * updates the Configuration's screenWidthDp and screenHeightDp.
     */
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig c = AutoSizeConfig.getInstance();
        float density = (isBaseOnWidth ? c.getScreenWidth() : c.getScreenHeight()) / sizeInDp;
        float scaledDensity = c.getPrivateFontScale() > 0 ? density * c.getPrivateFontScale()
                : c.isExcludeFontScale() ? density : density * (c.getInitScaledDensity() / c.getInitDensity());
        set(resources.getDisplayMetrics(), density, scaledDensity);
        set(c.getApplication().getResources().getDisplayMetrics(), density, scaledDensity);
    }

    /** Gives the activity back the app's own density. */
    public static void cancelAdapt(Activity activity) {
        AutoSizeConfig c = AutoSizeConfig.getInstance();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        dm.density = c.getInitDensity();
        dm.densityDpi = c.getInitDensityDpi();
        dm.scaledDensity = c.getInitScaledDensity();
    }

    private static void set(DisplayMetrics dm, float density, float scaledDensity) {
        AutoSizeConfig c = AutoSizeConfig.getInstance();
        if (c.getUnitsManager().isSupportDP()) {
            dm.density = density;
            dm.densityDpi = (int) (density * 160);
        }
        if (c.getUnitsManager().isSupportSP()) dm.scaledDensity = scaledDensity;
    }
}
