/*
 * Sends an enable or disable request for one notice setting group, then writes the result back
 * into the owner's state. The group the server returns replaces the matching one in the list.
 * Without it, fallback is put back and a network error message is posted. In every case the group
 * code is removed from pending.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.AppBootstrap
import app.diary.media.UserSessionManager
import app.net.params.NoticeSettingGroupUpdateParams
import app.net.result.NoticeSettingGroup
import app.net.result.NoticeSettingGroupResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok

class SelectItemTask(
    val owner: ItemListViewModel,
    val fallback: NoticeSettingGroup,
    val targetName: String,
    val forceSelect: Boolean
) {
    suspend fun run() {
        // Passed to persistUserInfo when the server answers 1403 or 14033.
        val accessToken = UserSessionManager.currentUser.token
        val result = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val params = NoticeSettingGroupUpdateParams(
                groupCode = targetName,
                enabled = if (forceSelect) 1 else 0
            )
            when (val response = api.setNoticePushTypeStatus(params)) {
                else -> {
                    when (response.code) {
                        0 -> response.data?.let { data -> Ok(data, response.msg) } ?: Ok(NoticeSettingGroupResult::class.java.newInstance(), response.msg)
                        1403, 14033 -> {
                            UserSessionManager.persistUserInfo(accessToken)
                            BizError(response.code, response.msg)
                        }
                        else -> BizError(response.code, response.msg)
                    }
                }
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }

        // Only a returned group whose code equals targetName counts; an error, missing data or no
        // match leads to the fallback.
        val selectedGroup = ItemListViewModel.extractItems(result)
            ?.firstOrNull { item -> item.groupCode == targetName }
        val previous = owner.currentState()
        // Without a group from the server, the local one is put back.
        val previousGroup = selectedGroup ?: fallback
        // A fallback with a null code throws IllegalArgumentException here.
        val groupCode = requireNotNull(previousGroup.groupCode)

        // Groups are matched by code, so only that entry is swapped, and the result goes into a
        // new ArrayList.
        owner.state.value = previous.copy(
            groups = ArrayList(
                previous.groups.map { group ->
                    if (group.groupCode == groupCode) {
                        previousGroup
                    } else {
                        group
                    }
                }
            ),
            pending = previous.pending - groupCode
        )

        if (selectedGroup == null) {
            owner.postError(AppBootstrap.getApplication().getString(emmo.diary.app.R.string.network_error))
        }
    }
}
