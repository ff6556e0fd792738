// Replacement for AndroidAutoSize (me.jessyan.autosize): marks an activity whose density is left alone.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
