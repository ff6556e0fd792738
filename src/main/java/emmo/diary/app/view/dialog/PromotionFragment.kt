/*
 * Shows a pager of feature screenshots inside a PromotionDialogView and drives an upload action
 * through an activity-scoped FansViewModel. onCreateView builds the dialog and makes its dismissal
 * remove this fragment. onViewCreated fills viewModel.fanList with eight pages and wires the pager
 * and observers. onStart sizes and shows the view, and onDestroyView detaches it all again.
 * updateButton alone derives the action button's state and label from the sync progress, the
 * permission result and the list.
 */
package emmo.diary.app.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewPagerScreenBinding
import app.diary.edit.MultiTypeAdapter
import app.diary.media.Material
import app.util2.setClickAction
import app.sync2.FansViewModel
import app.sync2.FanProgress
import emmo.diary.app.R

class PromotionFragment : Fragment() {
    /**
     * Scoped to the activity, so the list and sync progress outlive this fragment's views.
     */
    val viewModel by lazy { ViewModelProvider(requireActivity())[FansViewModel::class.java] }

    internal var dialog: PromotionDialogView? = null
    private var binding: ViewPagerScreenBinding? = null
    var permissionGranted = false
    /**
     * Registered as a field initializer, before the fragment starts, as the activity result API
     * requires. The result is stored and the button refreshed.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            permissionGranted = it
            updateButton()
        }

    fun updateButton() {
        // Returns early when no view exists, so a result arriving after onDestroyView is ignored.
        val binding = binding ?: return
        val state = viewModel.stateLive.value ?: FanProgress()
        // The button is enabled only with a non-empty list, no active sync and no granted
        // permission. For example, eight pages, inactive and not granted gives enabled.
        val sync = state.active || permissionGranted
        val enabled = viewModel.fanList.isNotEmpty() && !sync
        binding.actionButton.apply {
            isEnabled = enabled
            text =
                if (state.active)
                    // While syncing, the label shows done and total counts in place of the upload
                    // text.
                    getString(R.string.sync_list_count, state.done, state.total)
                else
                    getString(R.string.upload_all)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = PromotionDialogView(requireActivity(), null)
        dialog = view
        binding = view.binding
        // Dismissing the dialog removes this fragment. commitAllowingStateLoss lets the removal
        // run even after state was saved.
        view.setOnDismissListener {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
        return view
    }

    override fun onDestroyView() {
        // Detaches the adapter so the pager no longer holds it after the views are destroyed.
        binding?.pager?.adapter = null
        dialog?.apply {
            setOnDismissListener(null)
            // Takes the dialog's back-press callback off the dispatcher it was added to in
            // onResume.
            callback.remove()
            clearAnimation()
            (parent as? ViewGroup)?.removeView(this)
        }
        dialog = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Removes and then re-adds the callback, so it is registered once and is the most recently
        // added callback on each resume.
        dialog?.callback?.let {
            it.remove()
            requireActivity().onBackPressedDispatcher.addCallback(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("permission", permissionGranted)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The height is four fifths of the decor view height, or of the screen height while the
        // decor height is still 0. A 2000 px decor gives 1600 px.
        binding?.root?.layoutParams?.let { layoutParams ->
            layoutParams.height = (requireActivity().window.decorView
                .height.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels) * 4 / 5
            binding?.root?.layoutParams = layoutParams
        }
        dialog?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is set in onCreateView, which runs before this method.
        val binding = binding ?: throw IllegalArgumentException("Required value was null.")
        // Setup ui
        binding.imageButton.run {
            setClickAction { dialog?.dismiss() }
            setColorFilter(ContextCompat.getColor(requireContext(), R.color.main))
        }
        // Restores the flag saved in onSaveInstanceState; it starts as false on first creation.
        permissionGranted = savedInstanceState?.getBoolean("permission") ?: false
        // Chinese locales load from promotion/images/ and all others from promotion/images/en/. A
        // missing locale gives an empty language and the English path.
        val prefix = (ConfigurationCompat.getLocales(resources.configuration).get(0)?.language ?: "")
            .takeIf { it.equals("zh", ignoreCase = true) }
            ?.run { "promotion/images/" }
            ?: run { "promotion/images/en/" }
        listOf(
            Triple("calendar", R.string.calendar, R.string.view_in_calendar),
            Triple("mood-picker", R.string.choose_mood, R.string.select_emotion),
            Triple("mood-planets", R.string.mood_planets, R.string.mood_planets_desc),
            Triple("world", R.string.meowchat, R.string.meowchat_desc),
            Triple("ranking", R.string.leaderboard, R.string.friend_leaderboard),
            Triple("pal-home", R.string.emmo_home, R.string.emmo_home_desc),
            Triple("pal-wardrobe", R.string.wardrobe, R.string.wardrobe_desc),
            Triple("mood-game", R.string.play_minigame, R.string.minigame)
        ).map {
            // Each Triple holds an image name, a title resource and a description resource.
            // Outside Chinese, "calendar" maps to promotion/images/en/examples/calendar.png.
            Material(
                it.first,
                "${prefix}examples/${it.first}.png",
                it.second,
                it.third
            )
        }.takeIf {
            // The list is replaced only when it differs and no load is active, so a running load
            // keeps the list it began with.
            it != viewModel.fanList && viewModel.loadState.value?.active != true
        }?.let { viewModel.fanList = it }

        // Setup pager
        val adapter = MultiTypeAdapter(this, 3)
        with(binding.pager) {
            this.adapter = adapter
            offscreenPageLimit = 1
            (getChildAt(0) as RecyclerView).apply {
                // Turning off padding clipping and adding 12% side padding lets the neighbouring
                // pages show at the edges. A 1080 px screen gets 129 px on each side.
                clipToPadding = false
                val offsetPx =
                    (this@PromotionFragment.resources.displayMetrics.widthPixels * 0.12f).toInt()
                setPadding(offsetPx, 0, offsetPx, 0)
            }
            setPageTransformer(PageScaleTransformer())
        }
        binding.actionButton.setClickAction {
            // Taps are ignored while a sync is already active.
            if (viewModel.stateLive.value?.active != true) {
                viewModel.startSync()
            }
        }

        // Setup observer
        viewModel.stateLive.observe(viewLifecycleOwner) {
            // Both progress and list changes can flip the button, so both observers refresh it.
            updateButton()
        }
        viewModel.listView.observe(viewLifecycleOwner) {
            updateButton()
        }
        // Sets the button before either LiveData emits.
        updateButton()
    }
}
