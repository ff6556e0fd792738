package app.result

/** The flower screen's planting result handler is the activity-result branch of the SDK callback adapter. */
typealias ActivityResultHandler = app.sdk.CallbackAdapter
