package app.activityresult

/** A task run for its result, as a store transaction body. */
interface Callback2 : () -> Any?
