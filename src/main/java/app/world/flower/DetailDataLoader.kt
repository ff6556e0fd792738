package app.world.flower

import app.net.result.TippingListResult

import app.base.BaseActivity
import androidx.lifecycle.viewModelScope
import app.sync2.ChatViewModel
import app.sync2.DiaryDetailViewModel
import app.sync2.FetchDiaryLikesJob
import app.sync2.MoodViewModel
import app.sync2.RewardListLoadJob
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.activity.world.EmmoDetailActivity
import emmo.diary.app.activity.world.WorldFlowerDetailActivity

/**
 * Each case expects a String, two Ints and a callback that takes a list. Arguments of other types
 * throw ClassCastException.
 */
class DetailDataLoader(
    val owner: BaseActivity<*, *>,
    val caseIndex: Int
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(
        id: Any?,
        page: Any?,
        size: Any?,
        callback: Any?
    ): Any? {
        when(caseIndex) {
            0 -> {
                id as String
                page as Int
                size as Int
                callback as (MutableList<Any?>) -> Unit
                val viewModel = (owner as DiaryDetailActivity)
                    .viewModel as DiaryDetailViewModel
                // The job takes the arguments in its own order (page, viewModel, callback, id, size). Keep
                // that order when changing the call.
                coroutines.CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    block = {
                        // The list takes the page's records (a failed load hands on an empty list, as case 1 does).
                        FetchDiaryLikesJob(
                            page,
                            viewModel,
                            { result: TippingListResult? -> callback(result?.records.orEmpty().toMutableList<Any?>()) },
                            id,
                            size
                        ).run()
                    }
                )
            }
            1 -> {
                id as String
                page as Int
                size as Int
                callback as (MutableList<Any?>) -> Unit
                val viewModel = (owner as EmmoDetailActivity)
                    .viewModel as MoodViewModel
                // RewardListLoadJob takes id, page, size and callback in order, and the view model goes only to the
                // launch call.
                coroutines.CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    null,
                    RewardListLoadJob(
                        id,
                        page,
                        size,
                        callback,
                        null
                    ),
                    3
                )
            }
            else -> {
                id as String
                page as Int
                size as Int
                callback as (Any?) -> Unit
                val viewModel = (owner as WorldFlowerDetailActivity)
                    .viewModel as ChatViewModel
                // The last case loads directly on the view model without launching a job here.
                viewModel.loadMessages(
                    id,
                    page,
                    size,
                    callback
                )
            }
        }
        // Returns Unit for every case.
        return Unit
    }
}
