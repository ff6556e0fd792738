package app.diary.media

/** Something that happened in the app which screens listen for (sync finished, user info updated …). */
abstract class AppEvent
