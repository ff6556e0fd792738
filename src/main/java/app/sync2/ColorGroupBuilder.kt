/*
 * Loads cosmetic color groups, merges in how many of each item the user owns, and publishes the
 * groups to ListStateViewModel. A failed group fetch sets errorMessage and stops. A failed or
 * throwing owned fetch only zeroes the counts. Items are ordered by the fixed color priority list,
 * and colors missing from it get a null rank, which compareBy puts first.
 */
package app.sync2

import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope

internal class ColorGroupBuilder(private val owner: ListStateViewModel) {
    suspend fun run(scope: CoroutineScope) {
        owner.loading.show(false)
        val groupResult = owner.repository.fetchGroups()
        owner.loading.finish(groupResult) { }
        if (groupResult !is Ok) {
            val msg = when (groupResult) {
                is BizError -> groupResult.msg
                is ExceptionResult -> groupResult.error.message
                else -> null
            }
            owner.errorMessage.value = msg
            return
        }

        // 构建拥有的颜色配置映射
        val ownedColorConfigMap = runCatching {
            val cosmeticResult = owner.repository.fetchOwned()
            buildMap<String, Int> {
                // A non-Ok owned result leaves the map empty, so every item count below becomes 0.
                if (cosmeticResult !is Ok) return@buildMap
                cosmeticResult.data.resolveList()
                    .forEach { cosmetic ->
                        val id = cosmetic.id ?: return@forEach
                        // Sums counts per id and treats a null count as 1: entries a:2 and a:null
                        // give a=3.
                        put(id, (getOrDefault(id, 0) + (cosmetic.count ?: 1)))
                    }
            }
        }.getOrDefault(emptyMap())

        // 颜色分组优先级
        val colorPriority = listOf(
            "#D04346", "#EE9F56", "#F3D84E", "#A782BE", "#E795D3",
            "#99AC62", "#91BBD1", "#BBBBBB", "#393939"
        ).withIndex().associate { it.value to it.index }

        // 构建groups并按颜色排序
        val groupList = groupResult.data.list
            .map { group ->
                group.title to group.items.sortedWith(compareBy { colorPriority[it.color] }).map { c ->
                    c.copy(count = ownedColorConfigMap[c.id] ?: 0)
                }
            }
            .map { PalCosmeticGroup(title = it.first, items = it.second) }

        // The error is cleared only on this success path, so a successful reload replaces an
        // earlier failure message.
        owner.errorMessage.value = null
        owner.items.value = groupList
    }
}
