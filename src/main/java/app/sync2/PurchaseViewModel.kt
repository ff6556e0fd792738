package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.diary.draft.DiaryRepository
import kotlinx.coroutines.launch

class PurchaseViewModel(val savedState: SavedStateHandle) : BillingViewModel() {

    val billingHelper = DiaryRepository()

    val mutableState = MutableLiveData<Any?>()
    val state: LiveData<Any?> = mutableState

    val templateId = savedState.getLiveData<String>("templateId")
    /**
     * Kept in SavedStateHandle so it survives process death. It starts as Idle when nothing was
     * saved.
     */
    val purchaseState = savedState.getLiveData("purchaseState", CreateWorldResult.Idle)
    val purchaseStateLive: LiveData<CreateWorldResult> = purchaseState
    /** A toast for a finished purchase: the world saved, or created without its name. */
    val purchaseStateFlow: LiveData<String> = androidx.lifecycle.MediatorLiveData<String>().apply {
        addSource(purchaseState) { state ->
            when (state) {
                CreateWorldResult.Complete -> value = getResString(emmo.diary.app.R.string.save_pal_world_success)
                CreateWorldResult.RenameFailed -> value = getResString(emmo.diary.app.R.string.update_pal_world_failed)
                else -> Unit
            }
        }
    }

    val mutableResult = MutableLiveData<Any?>()
    val result: LiveData<Any?> = mutableResult

    init {
        // 应用重启后，CheckingBalance 已无进行中的协程，回退到可操作状态
        when (purchaseState.value) {
            CreateWorldResult.CheckingBalance -> purchaseState.value = CreateWorldResult.Idle
            // 提交请求已发出但结果未知，回退到未确认状态以提醒用户检查
            CreateWorldResult.Submitting -> purchaseState.value = CreateWorldResult.Unconfirmed
            else -> Unit
        }
        // 仅在空闲时刷新平台余额，避免提交中重复刷新
        if (purchaseState.value == CreateWorldResult.Idle) {
            refreshBalance()
        }
    }

    /** Loads the world templates again (the retry of the load state). */
    fun load() = refreshBalance()

    /** The template of [id] among the loaded ones (state), or null. */
    fun template(id: String?): app.net.result.WorldTemplate? =
        (state.value as? List<*>)?.firstOrNull { (it as app.net.result.WorldTemplate).id == id } as app.net.result.WorldTemplate?

    /**
     * Buys a world from [template] at [price] (amount in size, currency in data), named from the
     * screen's input (the template's name when left blank). Runs only from Idle.
     */
    fun buy(activity: emmo.diary.app.activity.pal.PalCreateWorldActivity, template: app.net.result.WorldTemplate, price: app.util.PrimitiveBuffer) {
        if (purchaseState.value != CreateWorldResult.Idle) return
        val name = activity.bindingHolder.binding.input.text.toString().trim().ifBlank { template.worldName }
        purchaseState.value = CreateWorldResult.CheckingBalance
        viewModelScope.launch {
            RenameSubmitJob(this@PurchaseViewModel, price.data as app.net.result.CurrencyType, price.size, template, name).run()
        }
    }

    fun refreshBalance() {
        // No refresh is started while the billing state holds EmptyItem.
        if (billingClient.state.value == EmptyItem) return
        viewModelScope.launch { TemplateSelectCoroutine(this@PurchaseViewModel).run() }
    }
}
