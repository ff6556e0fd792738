package diary.fontsettings

import app.ui2.EventHandler
import app.diary.media.EventChannelHolder

// Collects the shared event stream for as long as the caller stays active.
public suspend fun FontSettingsFragment.loadSettings() {
    // Each call hands the sender a new EventHandler bound to this fragment.
    EventChannelHolder.events.collect(EventHandler(this, 17))
}
