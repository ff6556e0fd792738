package app.dialog

/** Something showing a dialog that can be closed. */
interface DialogHost {
    fun dismiss()
}
