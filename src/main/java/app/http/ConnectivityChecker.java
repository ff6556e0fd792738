/*
 * Reports whether the device has a usable network, in one of two ways chosen by mode when the
 * object is built. isConnected reads the ConnectivityManager on every call and caches nothing.
 */
package app.http;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public final class ConnectivityChecker implements NetworkCheck {

  // 0 checks the legacy NetworkInfo, any other value checks NetworkCapabilities
  public final int mode;
  public final ConnectivityManager connectivityManager;

  public ConnectivityChecker(ConnectivityManager connectivityManager, int mode) {
    this.mode = mode;
    this.connectivityManager = connectivityManager;
  }

  @Override
  public final boolean isConnected() {
    switch (mode) {
      case 0: {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as connected in this mode. No active
        // network returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
      }
      default: {
        ConnectivityManager connectivityManager = this.connectivityManager;
        // The active network's capabilities are read freshly on each call. Null capabilities give
        // false, and a network only counts when it reports the internet capability.
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // 12 = NET_CAPABILITY_INTERNET
        return networkCapabilities != null && networkCapabilities.hasCapability(12);
      }
    }
  }
}
