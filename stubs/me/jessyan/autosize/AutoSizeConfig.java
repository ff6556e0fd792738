// Replacement for AndroidAutoSize (me.jessyan.autosize): the design size (manifest meta-data design_width_in_dp and
// design_height_in_dp, 360 x 640 when absent), the screen size and the app's own density.
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import me.jessyan.autosize.external.ExternalAdaptManager;
import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    private final UnitsManager unitsManager = new UnitsManager();
    private Application application;
    private int designWidthInDp = 360, designHeightInDp = 640, screenWidth, screenHeight;
    private float initDensity, initScaledDensity;
    private int initDensityDpi;
    private boolean baseOnWidth = true, stop, excludeFontScale;
    private float privateFontScale;

    public static AutoSizeConfig getInstance() { return INSTANCE; }

    /**
     * Unlike AndroidAutoSize, this init registers no activity lifecycle callbacks, and it keeps
     * 360 x 640 when the meta-data is absent, where the library demands design_width_in_dp and
     * design_height_in_dp.
     */
    synchronized void init(Application app) {
        if (application != null) return;
        application = app;
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        initDensity = dm.density;
        initDensityDpi = dm.densityDpi;
        initScaledDensity = dm.scaledDensity;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        try {
            Bundle meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                designWidthInDp = meta.getInt("design_width_in_dp", designWidthInDp);
                designHeightInDp = meta.getInt("design_height_in_dp", designHeightInDp);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public Application getApplication() { return application; }
    public ExternalAdaptManager getExternalAdaptManager() { return externalAdaptManager; }
    public UnitsManager getUnitsManager() { return unitsManager; }
    public boolean isStop() { return stop; }
    public boolean isBaseOnWidth() { return baseOnWidth; }
    public boolean isExcludeFontScale() { return excludeFontScale; }
    public float getPrivateFontScale() { return privateFontScale; }
    public int getDesignWidthInDp() { return designWidthInDp; }
    public int getDesignHeightInDp() { return designHeightInDp; }
    public int getScreenWidth() { return screenWidth; }
    public int getScreenHeight() { return screenHeight; }
    public float getInitDensity() { return initDensity; }
    public int getInitDensityDpi() { return initDensityDpi; }
    public float getInitScaledDensity() { return initScaledDensity; }
}
