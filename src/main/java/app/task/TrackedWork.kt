package app.task

import androidx.work.impl.model.WorkGenerationalId

/**
 * Created by WorkRegistry.getOrCreate the first time an id is looked up.
 */
class TrackedWork(@JvmField val workId: WorkGenerationalId)
