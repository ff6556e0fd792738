// Replacement for AndroidAutoSize (me.jessyan.autosize): which units (dp, sp) are adapted.
package me.jessyan.autosize.unit;

public class UnitsManager {
    private final boolean supportDP = true, supportSP = true;

    public boolean isSupportDP() { return supportDP; }
    public boolean isSupportSP() { return supportSP; }
}
