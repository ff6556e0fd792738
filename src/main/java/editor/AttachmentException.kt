package editor

/** An attachment that cannot be used; [messageRes] is the string shown to the user. */
class AttachmentException(val messageRes: Int) : Exception()
