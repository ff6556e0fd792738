package app.editor

/** The draft a pal editor renders; FieldWatcher kind 7 hands it each text change in this order. */
abstract class PalEditorDraft {
    @JvmField
    var text: String = ""

    abstract fun syncText()

    abstract fun relayout()

    abstract fun redraw()

    abstract fun notifyChanged()
}
