package app.sync

import app.network.NetworkStateCallback

/** The registered foreground network monitor; null until registration has succeeded. */
internal object DiaryUiState {
    @Volatile
    var networkCallback: NetworkStateCallback? = null
}
