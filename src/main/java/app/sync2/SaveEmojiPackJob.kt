/*
 * Creates a new emoji pack, or renames and recolours an existing one, depending on vm.saving.
 * Editing loads the pack through DiaryPackLoader on the IO dispatcher. Creating builds a fresh
 * EmjPack placed after all packs not marked deleted. Both paths apply the pack through
 * applyPackSync, refresh WarehouseRepository and set enabled to true. Errors post a localized
 * message, and visible is cleared on every exit.
 */
package app.sync2

import analytics.WarehouseRepository
import app.AppBootstrap
import app.constants.Constants
import app.db.schema.EmjPackDao
import app.db.schema.EmjPackTable
import app.diary.media.ShareUtils
import app.util2.AppUtils
import emmo.diary.app.R
import emmo.diary.app.entity.db.EmjPack
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveEmojiPackJob(
    private val vm: PackViewModel2,
    private val packName: String
) {

    suspend fun run() {

        try {

            // One timestamp is shared by every time field this run sets.
            val now = System.currentTimeMillis()

            val state = vm.loadingState5.value

            if (vm.saving) {

                val pack =
                    withContext(
                        Dispatchers.IO,
                        DiaryPackLoader(vm, null) as suspend kotlinx.coroutines.CoroutineScope.() -> EmjPack?
                    )

                // A missing pack posts the same message used for exceptions.
                if (pack == null) {

                    vm.postError(
                        AppBootstrap.getApplication()
                            .getString(R.string.settingsemojee2)
                    )

                } else {

                    pack.recordName = packName

                    // The colour falls back to transparent when the state has none, and
                    // formatHexColor also receives the pack's current colour and vm.deleting.
                    pack.color = ShareUtils.formatHexColor(
                        state?.color ?: AppUtils.getColorRes(R.color.transparent),
                        pack.color,
                        vm.deleting
                    )

                    pack.updateTime = now
                    pack.syncStatus = 1

                    vm.applyPackSync(pack)

                    Constants.cache.v("更新表情仓库成功: $pack")

                    WarehouseRepository.refreshAll()

                    vm.enabled.value = true
                }

            } else {

                // The count of packs not marked deleted becomes the new pack's position. With 3
                // such packs, it gets 3 and sorts after them.
                val sortIndex =
                    EmjPackDao.getPackBox()
                        .query()
                        .equal(EmjPackTable.isDeleteColumn, false)
                        .build()
                        .count()
                        .toInt()

                val pack = EmjPack(
                    0L,
                    packName,
                    false,
                    now,
                    now,
                    1,
                    sortIndex,
                    vm.toHexColor(
                        state?.color ?: AppUtils.getColorRes(R.color.transparent)
                    ),
                    false,
                    UUID.randomUUID().toString(),
                    1
                )

                vm.applyPackSync(pack)

                Constants.cache.v("保存表情仓库成功: $pack")

                WarehouseRepository.refreshAll()

                vm.enabled.value = true
            }

        } catch (e: CancellationException) {

            // Cancellation propagates rather than being reported as a save failure.
            throw e

        } catch (e: Exception) {

            Constants.cache.error("保存表情仓库失败: ${e.message}")

            vm.postError(
                AppBootstrap.getApplication()
                    .getString(R.string.settingsemojee2)
            )

        } finally {

            // This runs on success, failure and cancellation alike.
            vm.visible = false
        }
    }
}
