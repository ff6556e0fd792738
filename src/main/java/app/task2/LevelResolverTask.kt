package app.task2

import app.diary.media.LevelResolver
import app.diary.media.ResourceDefinition
import emmo.diary.app.entity.db.Emj
import io.objectbox.BoxStore
import java.util.concurrent.Callable

/** Reads every emoji of [store] (deleted ones too: old diaries still show them) into a LevelResolver. */
fun createLevelResolverTask(store: BoxStore): Callable<LevelResolver> = Callable {
    LevelResolver(store.boxFor(Emj::class.java).all.map { ResourceDefinition(it.path, it.remoteUrl, it.rate) })
}
