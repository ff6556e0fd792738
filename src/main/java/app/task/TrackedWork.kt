package app.task

import androidx.work.impl.model.WorkGenerationalId

/**
 * Created by WorkRegistry the first time an id is tracked or looked up.
 */
class TrackedWork(@JvmField val workId: WorkGenerationalId)
