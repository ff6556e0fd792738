/*
 * Declares the Fragment-style operations a host must offer, such as lifecycle queries, arguments,
 * permission requests and activity starts, on top of ActivityLauncher, and redeclares the two
 * activity-start methods it inherits.
 */
package app.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.launch.ActivityLauncher;

/**
 * Fragment 公共基接口。
 */
public interface FragmentWrapper extends ActivityLauncher {
    boolean isAdded();

    Activity getActivity();

    boolean isRemoving();

    void setRetainInstance(boolean retainInstance);

    void requestPermissions(String[] permissions, int requestCode);

    void setArguments(Bundle args);

    Bundle getArguments();

    @Override
    void startActivity(Intent intent);

    @Override
    void startActivityForResult(Intent intent, int requestCode);
}
