package app.text

/** A text selection from [start] to [end], as Selection.setSelection takes it. */
class SelectionRange(val start: Int, val end: Int)
