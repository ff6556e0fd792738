package edit

/**
 * Made when EmmoPalChatActivity is built; the page carries no chat state of its own.
 */
class ChatSource
