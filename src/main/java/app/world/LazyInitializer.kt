package app.world

/** The user list observes its view model through the app's function-backed observer. */
typealias LazyInitializer = activityaction.ForwardingObserver
