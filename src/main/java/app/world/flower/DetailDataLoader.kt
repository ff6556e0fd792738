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
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        val owner = this.owner
        when(caseIndex) {
            0 -> {
                p1 as String
                p2 as Int
                p3 as Int
                p4 as (MutableList<Any?>) -> Unit
                val viewModel = (owner as DiaryDetailActivity)
                    .viewModel as DiaryDetailViewModel
                // The job takes the arguments in its own order (p2, viewModel, p4, p1, p3). Keep
                // that order when changing the call.
                coroutines.CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    block = {
                        // The list takes the page's records (a failed load hands on an empty list, as case 1 does).
                        FetchDiaryLikesJob(
                            p2,
                            viewModel,
                            { result: TippingListResult? -> p4(result?.records.orEmpty().toMutableList<Any?>()) },
                            p1,
                            p3
                        ).run()
                    }
                )
            }
            1 -> {
                p1 as String
                p2 as Int
                p3 as Int
                p4 as (MutableList<Any?>) -> Unit
                val viewModel = (owner as EmmoDetailActivity)
                    .viewModel as MoodViewModel
                // RewardListLoadJob takes p1 to p4 in order, and the view model goes only to the
                // launch call.
                coroutines.CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    null,
                    RewardListLoadJob(
                        p1,
                        p2,
                        p3,
                        p4,
                        null
                    ),
                    3
                )
            }
            else -> {
                p1 as String
                p2 as Int
                p3 as Int
                p4 as (Any?) -> Unit
                val viewModel = (owner as WorldFlowerDetailActivity)
                    .viewModel as ChatViewModel
                // The last case loads directly on the view model without launching a job here.
                viewModel.loadMessages(
                    p1,
                    p2,
                    p3,
                    p4
                )
            }
        }
        // Returns Unit for every case.
        return Unit
    }
}
