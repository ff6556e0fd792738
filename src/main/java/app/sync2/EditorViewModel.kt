/*
 * Holds the diary editor's selected mood and flower style in SavedStateHandle and starts the save
 * of an entry. saveEntry proceeds only when no save is in flight and commentLiveData is empty,
 * validates the inputs with getEmjDrawType, then sets saving and launches NetworkSyncTask in
 * viewModelScope with a failure message chosen by whether an existing flower is stored.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.net.result.FlowerStyleSelection
import app.net.result.PlantedFlower
import app.diary.media.DiaryUtils
import app.diary.media.getEmjDrawType
import app.AppBootstrap
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj
import kotlinx.coroutines.launch

class EditorViewModel(
    val savedState: SavedStateHandle
) : BillingViewModel() {

    /**
     * Both selections are LiveData backed by the saved-state handle, so they survive process
     * recreation and setting them writes the handle.
     */
    val selectedMood = savedState.getLiveData<Emj?>("selectedMood", null)

    val selectedStyle = savedState.getLiveData(
        "selectedStyle",
        FlowerStyleSelection(null, null, null)
    )

    val saving = MutableLiveData(false)

    val commentLiveData = MutableLiveData<Any?>()

    fun saveEntry(emj: Emj?, x1: FlowerStyleSelection?, content: String) {
        if (saving.value != true && commentLiveData.value == null) {
            // A null result means the input passed; any non-null value ends the call without
            // saving.
            val validation = DiaryUtils.getEmjDrawType(emj, x1, content)
            if (validation == null) {
                saving.value = true
                // A stored "editingFlower" picks the edit-failure text, its absence the
                // add-failure text.
                val existingFlower = savedState.get<PlantedFlower?>("editingFlower")
                val errorMessage = AppBootstrap.getApplication().getString(
                    if (existingFlower == null) R.string.toast_failed_add_comment else R.string.toast_failed_edit_comment
                )

                // saving is set before the launch and is not cleared anywhere in this method.
                viewModelScope.launch {
                    NetworkSyncTask(
                        emj!!,
                        existingFlower,
                        this@EditorViewModel,
                        x1!!,
                        content,
                        errorMessage
                    )(this)
                }
            }
        }
    }
}
