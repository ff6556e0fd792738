package app.task

import app.holder.WorkInfoIds

/**
 * Created by WorkRegistry.getOrCreate the first time an id is looked up.
 */
class TrackedWork(@JvmField val workId: WorkInfoIds)
