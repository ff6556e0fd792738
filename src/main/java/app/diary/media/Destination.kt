package app.diary.media

/**
 * Where an in-app link leads.
 */
sealed class Destination
