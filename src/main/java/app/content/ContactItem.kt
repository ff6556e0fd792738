package app.content

/** A row of the contacts list: the header, a letter section or a user. */
abstract class ContactItem
