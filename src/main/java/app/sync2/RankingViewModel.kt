/*
 * Exposes ranking data as read-only LiveData and loads it in viewModelScope. The init block passes
 * the view model and its mutable LiveData to ImageUtils.handleRecyclerViewResult when the view
 * model is created.
 */
package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.util5.ImageUtils
import kotlinx.coroutines.launch

/**
 * 排行榜页面的 ViewModel。
 */
public class RankingViewModel : BillingViewModel() {
    val mutableRanking = MutableLiveData<Any?>()
    public val ranking: LiveData<Any?> = mutableRanking

    init {
        ImageUtils.handleRecyclerViewResult(this, mutableRanking)
    }

    /**
     * 触发异步的排行榜数据加载。
     */
    fun loadRanking(type: String, callback: () -> Unit) {
        viewModelScope.launch {
            fetchRecords(type, callback)
        }
    }

    /**
     * 根据排名类型返回标题。
     */
    fun rankingTitle(type: String): String {
        // Matching is exact, so any other value falls back to the generic title; for example "day"
        // gives 排行榜.
        return when (type) {
            "DAY" -> "日榜"
            "WEEK" -> "周榜"
            "MONTH" -> "月榜"
            else -> "排行榜"
        }
    }
}
