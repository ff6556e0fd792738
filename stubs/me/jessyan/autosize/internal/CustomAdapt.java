// Replacement for AndroidAutoSize (me.jessyan.autosize): an activity that sets its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
