package app.convert

// Branches of TimestampConverter written for another version of the app: no caller in this tree
// calls fromKey, and the enum it returns exists nowhere; kept out of the build (README).

import app.content.CellViewHolder

internal object TimestampConverterOtherVersion {
        @JvmStatic
        fun fromKey(key: String): CellViewHolder {
            // An unknown key falls back to NONE.
            return CellViewHolder.entries.firstOrNull { it.key == key } ?: CellViewHolder.NONE
        }
}
