package item

/** A piece of text the user can copy to the clipboard (CallbackHandler kind 2). */
class CopyItem(val text: CharSequence?)
