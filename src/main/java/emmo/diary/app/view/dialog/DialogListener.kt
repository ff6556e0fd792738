package emmo.diary.app.view.dialog

/**
 * Send listener of the reply dialog: the object handed to ReplyDialog.setOnSendReplyListener, which
 * ReplySubmitAction reads back as the (activity, comment) pair it was built with.
 */
interface DialogListener

typealias ReplyListener = DialogListener
typealias OnReplyListener = DialogListener
