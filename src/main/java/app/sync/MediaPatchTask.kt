/*
 * Holds a localRef and its cosPath together as one immutable media patch task.
 */
package app.sync

data class MediaPatchTask(
    val localRef: String,
    val cosPath: String
)
