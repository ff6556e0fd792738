package app.pal.ui

/** A deferred pal-world action: asked for a value (a view, a flag) or just run, as its holder needs. */
typealias PalWorldActionInvoker = () -> Any?
