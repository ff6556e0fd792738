/*
 * Loads one page of homestead users. Page 1 starts a new list; later pages append to the current
 * items and skip ids already present. pageNumber advances only on Ok, so a failed page is
 * requested again at the same number; onComplete runs in every case.
 */
package app.sync2

import app.constants.Constants
import app.content.User
import app.net.params.HomesteadParams
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

suspend fun DiaryViewModel3.loadFamilyList(onComplete: () -> Unit) {
        val isFirstPage = pageNumber == 1
        // billingClient's selection and response hooks run only for the first page.
        if(isFirstPage)
        billingClient.updateSelection(false)
        val result = executeApi {
            apiService.listHomestead(HomesteadParams(pageNumber) )  }
        if (isFirstPage)
            billingClient.handleResponse(result, SwitchFunction(14))
        when (result) {
            is Ok -> {
                // 如果是第一页，创建新列表；否则追加到现有列表
                val newList = if (isFirstPage) {
                    mutableListOf()
                } else {
                    // Casting reuses the existing list, so new items are added to it in place
                    // before items.value is reassigned.
                    val currentList = items.value as MutableList<User>? ?: mutableListOf()
                    currentList
                }
                
                // 添加数据，避免重复
                for (item in result.data.records) {
                    if (newList.none { it.id == item.id }) {
                        newList.add(item)
                    }
                }
                
                items.value = newList
                pageNumber++
            }
            is BizError -> {
                Constants.cache.log("家园列表加载失败: ${result.msg}")
            }
            is ExceptionResult -> {
                Constants.cache.log("家园列表加载异常: ${result.exception.message}")
            }
        }
    
    onComplete()
}
