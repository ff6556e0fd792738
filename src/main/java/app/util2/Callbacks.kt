package app.util2

/** The kind of a picture-pick callback; [AppUtils2] declares what a pick reports (update, load, reset). */
interface Callbacks
