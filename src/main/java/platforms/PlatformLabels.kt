package platforms

import format.formatPlatform

/** Button labels for the promotion platforms. */
object PlatformLabels {
    /** The display name of a platform key; an unknown key shows as stored. */
    fun labelRes(platformName: String): CharSequence = formatPlatform(platformName)
}
