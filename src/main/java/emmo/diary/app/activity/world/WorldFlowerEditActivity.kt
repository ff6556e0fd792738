/*
 * Edits a planted flower's content, mood and style on one screen. initView copies the flower
 * passed in the intent into the view model's saved state. initData2 wires the view model's mood,
 * style, saving and comment LiveData to numbered WorldFlowerEditHandler instances. initObserver
 * then fills the text field from that saved flower and binds the buttons, title views and emoji
 * panel. validateInput checks mood, style and text together and points the user at the one field
 * the check flags.
 */
package emmo.diary.app.activity.world

import activityaction.ForwardingObserver
import app.base.BaseActivity
import app.binding.EmojiEditorBinding
import app.diary.media.DiaryUtils
import app.diary.media.DrawType
import app.diary.media.getEmjDrawType
import androidx.core.graphics.Insets
import app.net.result.FlowerStyleSelection
import app.net.result.PlantedFlower
import app.splash.BackPressedCallback
import app.reflect.ActivityNavigator
import app.util2.CommonUtils
import app.world.flower.WorldFlowerEditFactory
import app.world.flower.WorldFlowerEditHandler
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import androidx.core.view.isVisible
import emmo.diary.app.entity.db.Emj
import app.sync2.EditorViewModel
import kotlinx.coroutines.Job

class WorldFlowerEditActivity : BaseActivity<EmojiEditorBinding, EditorViewModel>() {

    override fun initView() {
        val editingFlower = CommonUtils.getParcelableExtraCompat(intent, "editingFlower", PlantedFlower::class.java)
        if (editingFlower != null) {
            val savedState = viewModel.savedState
            // The editingInitialized flag seeds the saved state only once, so recreating the
            // activity with the same view model does not reset the user's pending mood and style
            // choices to the flower's originals.
            if (savedState.get<Any?>("editingInitialized") != true) {
                savedState["editingFlower"] = editingFlower
                savedState["selectedStyle"] = editingFlower.style
                // The mood is rebuilt from the flower's URL alone, with that URL also used as desc
                // and a fixed type of 1.
                savedState["selectedMood"] = Emj(remoteUrl = editingFlower.moodUrl, desc = editingFlower.moodUrl, type = 1)
                savedState["editingInitialized"] = true
            }
        }
    }

    override fun initData2() {
        viewModel.selectedMood.observe(this, ForwardingObserver(WorldFlowerEditHandler(this, 2), 13))
        viewModel.selectedStyle.observe(this, ForwardingObserver(WorldFlowerEditHandler(this, 3), 13))
        viewModel.saving.observe(this, ForwardingObserver(WorldFlowerEditHandler(this, 4), 13))
        viewModel.commentLiveData.observe(this, ForwardingObserver(WorldFlowerEditHandler(this, 5), 13))
    }

    override fun initListener() = Unit

    override fun initObserver() {
        val binding = bindingHolder.get()
        // The flower is read back from saved state rather than the intent, so it is present only
        // after initView has seeded it; without it the text field is left unchanged.
        val editingFlower = viewModel.savedState.get<PlantedFlower>("editingFlower")
        if (editingFlower != null) {
            binding.editText.setText(editingFlower.content)
        }

        // Passing this activity as owner ties the callback to its lifecycle, so it is removed
        // automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        CommonUtils.setClickAction(binding.sendButton, WorldFlowerEditHandler(this, 7))
        CommonUtils.setClickAction(binding.backButton, WorldFlowerEditHandler(this, 8))
        // The emoji panel starts hidden and shows only its first two swatches. Its root is made
        // transparent and loses its click listener, and the adapter is refreshed after these
        // changes.
        binding.emojiPanel.apply {
            isHiding = true
            this.binding.apply {
                swatchThree.isVisible = false
                swatchFour.isVisible = false
                swatchFive.isVisible = false
                root.setSectionSurface(false)
                root.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                root.setOnClickListener(null)
            }
            pagerAdapter?.notifyDataSetChanged()
            mOnEmjClick = WorldFlowerEditHandler(this@WorldFlowerEditActivity, 9)
            onHide = WorldFlowerEditFactory(this@WorldFlowerEditActivity, 1)::invoke
        }
        CommonUtils.setClickAction(binding.subtitleText, WorldFlowerEditHandler(this, 0))
        CommonUtils.setClickAction(binding.titleText, WorldFlowerEditHandler(this, 1))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        val binding = bindingHolder.get()
        // The larger of the system bottom inset and imeBottom is used, so the toolbar sits above
        // the keyboard while it is shown.
        binding.toolbarLayout.setPadding(insets.left, insets.top, insets.right, maxOf(insets.bottom, imeBottom))
    }

    fun validateInput(): Boolean {
        val selectedMood = viewModel.selectedMood.value
        // A missing style is replaced by an all-null selection, so getEmjDrawType always receives
        // a non-null style object.
        val selectedStyle = viewModel.selectedStyle.value ?: FlowerStyleSelection(null, null, null)
        val binding = bindingHolder.get()
        val drawType = DiaryUtils.getEmjDrawType(selectedMood, selectedStyle, binding.editText.text.toString())
        // A null result means no field is flagged, so the input is accepted as it stands.
        if (drawType == null) {
            return true
        }
        lateinit var targetView: TextView
        // Each flagged case picks the view to shake: MOOD gives the subtitle, STYLE and COLOR give
        // the title, and CONTENT gives the text field, which also takes focus so the user can type
        // at once.
        when (drawType) {
            DrawType.MOOD -> {
                targetView = binding.subtitleText
            }

            DrawType.STYLE, DrawType.COLOR -> {
                targetView = binding.titleText
            }

            DrawType.CONTENT -> {
                targetView = binding.editText
            }
        }

        ActivityNavigator.shakeView(targetView)
        if (drawType == DrawType.CONTENT) {
            binding.editText.requestFocus()
        }
        return false
    }

    val backPressedCallback = BackPressedCallback(false, 4)

    val emjClickLazy = lazy(WorldFlowerEditFactory(this, 0))

    val onHideLazy = lazy(WorldFlowerEditFactory(this, 2))

    var titleSubscription: Job? = null
    var moodSubscription: Job? = null
    var isSaving = false
    var isSelectingMood = false
    var isSelectorDismissed = false
}
