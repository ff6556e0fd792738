/*
 * Runs one of two jobs chosen by mode, casting its untyped fields to match. In mode 0 it writes
 * every diary returned by the Helper query, filtered by the optional period, as numbered JSON
 * files in the target directory and returns how many it wrote. In any other mode it holds the
 * source lock and sets the result flag from PushUtils.offerNotice, unless the first flag is
 * already true.
 */
package app.diary.export

import android.os.Bundle
import app.AppBootstrap
import app.holder.Helper
import app.push.notice.PushUtils
import emmo.diary.app.entity.db.Diary
import kotlinx.serialization.builtins.nullable
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import java.io.File
import java.util.concurrent.Callable

internal class DiaryExportTask(
    private val source: Any,
    private val filter: Any?,
    private val target: java.io.Serializable,
    private val extra: Any,
    private val mode: Int,
) : Callable<Any?> {

    override fun call(): Any? {
        when (this.mode) {
            0 -> {
                val file = this.target as File
                val workSession = this.extra as CoroutineContext
                val period = this.filter as DiaryExportPeriod?
                val helper = this.source as Helper
                val query = Helper.buildDiaryQuery(helper, period)
                return query.use {
                    val ids = query.findIds()
                    val retrievePagedList = query.find()
                    val size = retrievePagedList.size
                    for (i in 0 until size) {
                        // The check runs before each file, so a failed check stops the export
                        // between writes and leaves the earlier files in place.
                        Helper.verifyAccess(workSession, helper)
                        val outFile = File(file, "$i.json")
                        val diary = retrievePagedList.get(i)
                        outFile.writeText(
                            AppBootstrap.json.encodeToString(Diary.Companion.serializer().nullable, diary),
                        )
                    }
                    // The count becomes the callInReadTx result that ExportDirectoryJob reads.
                    size
                }
            }
            else -> {
                synchronized(this.source) {
                    val flag = this.filter as Ref.BooleanRef
                    val result = this.target as Ref.BooleanRef
                    if (!flag.element) {
                        result.element = PushUtils.offerNotice(this.extra as Bundle)
                    }
                    return result.element
                }
            }
        }
    }
}
