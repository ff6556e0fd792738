package format

import app.diary.media.MediaPlatform

/** The display name of a promotion's platform key; an unknown key shows as stored. */
fun formatPlatform(platform: String): String = when (platform) {
    MediaPlatform.INSTAGRAM.value -> "Instagram"
    MediaPlatform.TIKTOK.value -> "TikTok"
    else -> platform
}
