/*
 * A multi-step onboarding screen for a pal passed in as JSON: it shows the pal's skin and
 * accessory images and moves a ViewPager through steps 0 to 5, with viewModel.pageState as the
 * single source of the current step. The user's choices (pageIndex, totalPages, modeFlag) and the
 * typed text (query) live in the view model, and irrelative recomputes button and field enablement
 * after every change to them. onNextClicked advances the step, triggers applyState on step 3,
 * submits a SetPalConfigParams on step 4 and leaves for another screen on step 5.
 * onSaveInstanceState and onCreate round-trip the choices through the Bundle.
 */
package emmo.diary.app.activity.pal

import app.diary.edit.MultiTypeAdapter
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.inputmethod.EditorInfo
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.AppBootstrap
import app.base.BaseActivity
import app.binding.EditDiaryBinding2
import app.diary.ui.BackPressedHandler
import coil3.load
import app.net.result.EMPal
import androidx.core.graphics.Insets
import kotlin.math.max
import kotlinx.coroutines.launch
import app.reflect.ActivityNavigator
import app.net.params.PalConfigAnswer
import app.net.params.SetPalConfigParams
import app.util2.AppUtils2
import app.util2.setClickAction
import app.sync2.ActivityListViewModel

class PalOnboardingActivity : BaseActivity<EditDiaryBinding2, ActivityListViewModel>() {
    var pal: EMPal? = null
    /**
     * Set once step 5 is confirmed so that further Next clicks and back steps are ignored while
     * the activity closes.
     */
    var finishing = false
    /**
     * Elapsed-realtime timestamp of the last accepted Next click, used for the 400 ms debounce in
     * onNextClicked.
     */
    var lastClickTime = 0L
    /**
     * When true, both irrelative and goToPreviousStep treat the screen as blocked, like an active
     * load.
     */
    var busy = false
    val pageAdapter = MultiTypeAdapter(this, 1)

    override fun initView() {
        // Any decode failure yields null instead of throwing, and a null pal closes the screen at
        // once.
        pal = runCatching {
            AppBootstrap.jsonCodec.decodeFromString(EMPal.serializer(), intent.getStringExtra("pal").orEmpty())
        }.getOrNull()
        pal ?: finish()
    }

    override fun initObserver() {
        // The pager is driven from pageState, never the other way round: onPageSelected only
        // refreshes enablement and does not write the step back.
        viewModel.pageState.observe(this) { step ->
            bindingHolder.binding.pager.currentItem = step
            irrelative()
        }
        viewModel.loadingState2.observe(this) {
            irrelative()
        }
    }

    override fun initData2() {}

    override fun initListener() {
        val binding = bindingHolder.binding
        // mutate() gives this view its own drawable state, so the alpha of 51 out of 255 (about
        // 20%) does not leak to other users of the same drawable.
        binding.fourthTextView.background.mutate().alpha = 51
        // Seeds the field from the view model so typed text survives recreation.
        binding.editText.setText(viewModel.query)
        binding.imageGroup.firstImageView.load(pal?.skin?.imageURL)
        binding.imageGroup.secondImageView.load(pal?.accessories?.imageURL)
        binding.titleBar.setLeftIconClick {
            finish()
        }
        binding.pager.adapter = pageAdapter
        binding.pager.offscreenPageLimit = 2
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                irrelative()
            }
        })
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(this, false, 4))
        binding.textView.setClickAction {
            onNextClicked()
        }
        binding.contentTextView.setClickAction {
            finish()
        }
        // Every keystroke stores the text and refreshes enablement, because step 4's Next button
        // depends on a non-blank query.
        binding.editText.addTextChangedListener { editable ->
            viewModel.query = editable?.toString().orEmpty()
            irrelative()
        }
        // Masking with IME_MASK_ACTION strips flag bits so only the action itself is compared; the
        // listener consumes only Done and leaves other actions to default handling.
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            if ((actionId and EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                onNextClicked()
            }
            (actionId and EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.also {
            val pendingPage = viewModel.pageState.value
            // Restores only when the view model still holds its initial values (step 0, both
            // choices -1); a view model that survived recreation already holds newer state and is
            // left alone.
            if (pendingPage == 0 && viewModel.pageIndex == -1 && viewModel.totalPages == -1) {
                viewModel.filter = it.getString("configured_pal")?.let { json: String ->
                    runCatching {
                        AppBootstrap.jsonCodec.decodeFromString(EMPal.serializer(), json)
                    }.getOrNull()
                }
                viewModel.pageIndex = it.getInt("comfort", -1)
                viewModel.totalPages = it.getInt("friend", -1)
                viewModel.query = it.getString("address").orEmpty()
                // Only 0 and 1 are valid modes; the -1 written for a missing mode, or any other
                // value, becomes null.
                viewModel.modeFlag = it.getInt("diary_permission", -1).run {
                    when (this) {
                        in 0..1 -> this
                        else -> null
                    }
                }
                val binding = bindingHolder.binding
                binding.editText.setText(viewModel.query)
                // The saved step is skipped while a submit is loading, so a running request is not
                // pushed to another page.
                if (viewModel.loadingState2.value != true) viewModel.pageState.value = it.getInt("step", 0)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.filter?.let {
            outState.putString("configured_pal", AppBootstrap.jsonCodec.encodeToString(EMPal.serializer(), it))
        }
        outState.putInt("step", viewModel.pageState.value ?: 0)
        outState.putInt("comfort", viewModel.pageIndex)
        outState.putInt("friend", viewModel.totalPages)
        outState.putString("address", viewModel.query)
        // A null modeFlag is stored as -1 and read back as null by the range check in onCreate.
        outState.putInt("diary_permission", viewModel.modeFlag ?: -1)
        super.onSaveInstanceState(outState)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // Bottom padding is the larger of the inset and imeBottom, plus 32dp.
        bindingHolder.binding.contentLayout.setPadding(0, insets.top, 0, max(insets.bottom, imeBottom) + AppUtils2.dpToPx(32f))
    }

    /**
     * Clicks are dropped when the button is disabled, when finishing, or within 400 ms of the last
     * accepted click: accepted at 1000 ms, a click at 1300 ms (300 < 400) is ignored and one at
     * 1400 ms is accepted.
     */
    fun onNextClicked() {
        val enabled = bindingHolder.binding.textView.isEnabled
        if (!enabled || finishing) return
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime < 400L) return
        lastClickTime = currentTime
        when (viewModel.pageState.value) {
            3 -> viewModel.applyState(true)
            4 -> {
                // Pair the comfort and friend choices with their questions; out-of-range choices are skipped.
                val friends = listOf(viewModel.pageIndex, viewModel.totalPages).mapIndexedNotNull { index, sel ->
                    (if (index == 0) {
                        // The first list pairs with pageIndex and the second with totalPages;
                        // getOrNull turns -1 into null, so pageIndex 1 with totalPages -1 yields a
                        // single answer and fails the size check below.
                        listOf(
                            "\u542c\u6211\u8bf4\u8bf4\u5c31\u597d",
                            "\u5e2e\u6211\u60f3\u60f3\u529e\u6cd5",
                            "\u9017\u6211\u7b11\u7b11"
                        )
                    } else {
                        listOf(
                            "\u6e29\u67d4\u7ec6\u817b\uff0c\u8ba4\u771f\u503e\u542c\uff0c\u5728\u610f\u4f60\u7684\u611f\u53d7",
                            "\u4fcf\u76ae\u6709\u8da3\uff0c\u7231\u5f00\u73a9\u7b11\uff0c\u5076\u5c14\u4e5f\u4f1a\u5410\u69fd\u4f60",
                            "\u76f4\u723d\u5766\u7387\uff0c\u6709\u81ea\u5df1\u7684\u60f3\u6cd5\uff0c\u4e5f\u6562\u8bf4\u4e0d\u540c\u610f\u89c1"
                        )
                    }).getOrNull(sel)?.let {
                        PalConfigAnswer(
                            question = if (index == 0) {
                                "\u5fc3\u60c5\u4e0d\u597d\u7684\u65f6\u5019\uff0c\u4f60\u5e0c\u671b Pal \u600e\u4e48\u505a\uff1f"
                            } else {
                                "\u76f8\u5904\u7684\u65f6\u5019\uff0c\u4f60\u5e0c\u671b\u670b\u53cb\u662f\u2026\u2026"
                            },
                            answer = it
                        )
                    }
                }
                // Without a chosen mode, Next does nothing on this step.
                val permission = viewModel.modeFlag ?: return
                val query = viewModel.query.trim().toString()
                // Repeats the checks from irrelative and adds that both answers were built, so a
                // request is only sent with a full set of answers and never while one is already
                // loading.
                if (viewModel.loadingState2.value != true && viewModel.pageState.value == 4 &&
                    query.isNotEmpty() && viewModel.pageIndex in 0..2 && viewModel.totalPages in 0..2 &&
                    friends.size == 2 &&
                    friends.none { answer ->
                        answer.question.isBlank() || answer.answer.isBlank()
                    }
                ) {
                    val request = SetPalConfigParams(
                        palCommentDiary = permission,
                        userAppellation = query,
                        answers = friends.toList()
                    )
                    // Loading is set before the coroutine starts, so a second click is rejected
                    // and the observer disables the controls at once.
                    viewModel.loadingState2.value = true
                    viewModel.startSubmit()
                    viewModel.viewModelScope.launch {
                        viewModel.executeCompletion(
                            request = request,
                            fallbackScore = query
                        )
                    }
                }
            }
            5 -> {
                finishing = true
                // The stored first-guide flag decides the destination: the guide until it has been
                // completed, the pal world screen afterwards.
                if (!AppBootstrap.getBoolean2("palFirstGuideDidComplete", false)) {
                    startActivity(Intent(this, PalFirstGuideActivity::class.java))
                } else {
                    Bundle().also {
                        it.putString("extra_user_id", null)
                        ActivityNavigator.start(this, PalWorldActivity::class.java, it)
                    }
                }
                finish()
            }
            else -> viewModel.pageState.value = viewModel.pageState.value.run { this ?: 0 } + 1
        }
    }

    /**
     * Blocked while loading, busy or finishing; steps 0 and 5 close the screen, and any other step
     * goes back one, so step 3 becomes step 2.
     */
    fun goToPreviousStep() {
        if (viewModel.loadingState2.value == true || finishing || busy) return
        val currentStep = viewModel.pageState.value
        val currentState = currentStep ?: 0
        if (currentState == 0 || currentState == 5) {
            finish()
            return
        }
        viewModel.pageState.value = currentState - 1
    }

    /**
     * Enables Next only when not loading and not busy and the current step's input is complete:
     * step 1 needs pageIndex, step 2 needs totalPages, and step 4 needs text, both choices in 0..2
     * and a mode; other steps are always allowed.
     */
    fun irrelative() {
        val page = viewModel.pageState.value
        val active = viewModel.loadingState2.value != true && !busy
        bindingHolder.binding.apply {
            textView.isEnabled = active && when (page) {
                1 -> viewModel.pageIndex >= 0
                2 -> viewModel.totalPages >= 0
                4 -> viewModel.query.isNotBlank() && viewModel.pageIndex in 0..2 && viewModel.totalPages in 0..2 && viewModel.modeFlag != null
                else -> true
            }
            textView.alpha = if (textView.isEnabled) 1f else 0.4f
            contentTextView.isEnabled = active
            // The text field depends only on loading, not on busy, so typing is still possible
            // while busy.
            editText.isEnabled = viewModel.loadingState2.value != true
        }
    }

    companion object {
        const val defaultStep = 0
    }
}
