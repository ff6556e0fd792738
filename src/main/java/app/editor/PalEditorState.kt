package app.editor

import android.widget.EditText

/** A pal editor's text field and the draft it edits (FieldWatcher kind 7 keeps the two in step). */
class PalEditorState(@JvmField val editText: EditText, @JvmField var draft: PalEditorDraft?)
