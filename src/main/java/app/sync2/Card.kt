package app.sync2

import app.content.User

/** A user's share card: the user and the image URLs of up to three of their works. */
data class Card(val user: User, val tags: List<String>?)
