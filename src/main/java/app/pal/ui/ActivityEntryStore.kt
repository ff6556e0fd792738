package app.pal.ui

/** The live activities in the order they were last resumed; the last entry is the top one. */
object ActivityEntryStore {
    val entries = ArrayList<ActivityEntry>()
}
