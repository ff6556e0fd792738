package app.diary.ui

import kotlinx.coroutines.delay

// After 3 seconds, if a sync is still running, marks it as pending and shows the banner.
internal suspend fun hideStatusAfterDelay() {
  // Syncs that leave SYNCING within 3 seconds cancel this job and never show the banner.
  delay(3000)
  if (SyncBannerManager.state == BannerState.SYNCING) {
    SyncBannerManager.syncPending = true
    SyncBannerManager.showBanner(BannerState.SYNCING, SyncBannerManager.message)
  }
}
