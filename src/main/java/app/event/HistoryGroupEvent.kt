package app.event

/** A sticker panel event handed to the editor's callback; [code] says which (27: the locked category's unlock tap). */
data class HistoryGroupEvent(val code: Int)
