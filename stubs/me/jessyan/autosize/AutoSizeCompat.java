// Replacement for AndroidAutoSize (me.jessyan.autosize): converts the density of given resources by the global, a
// CustomAdapt's or an ExternalAdaptInfo's design size.
package me.jessyan.autosize;

import android.content.res.Resources;
import me.jessyan.autosize.external.ExternalAdaptInfo;
import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSizeCompat {
    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig c = AutoSizeConfig.getInstance();
        AutoSize.autoConvertDensity(resources, c.isBaseOnWidth() ? c.getDesignWidthInDp() : c.getDesignHeightInDp(),
                c.isBaseOnWidth());
    }

    public static void autoConvertDensityOfCustomAdapt(Resources resources, CustomAdapt adapt) {
        convert(resources, adapt.getSizeInDp(), adapt.isBaseOnWidth());
    }

    public static void autoConvertDensityOfExternalAdaptInfo(Resources resources, ExternalAdaptInfo info) {
        convert(resources, info.getSizeInDp(), info.isBaseOnWidth());
    }

    private static void convert(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig c = AutoSizeConfig.getInstance();
        if (sizeInDp <= 0) sizeInDp = isBaseOnWidth ? c.getDesignWidthInDp() : c.getDesignHeightInDp();
        AutoSize.autoConvertDensity(resources, sizeInDp, isBaseOnWidth);
    }
}
