/*
 * Shows a template world and offers to buy it with crystals or gems. The view model's templateId
 * drives showItemCounts, which decides which price buttons appear and wires each button to
 * viewModel.buy. The view model's result LiveData shows or hides a blocking loading dialog, and
 * purchase messages appear as toasts. The background starts with the default style and switches to
 * the current style whenever state emits.
 */
package emmo.diary.app.activity.pal

import android.graphics.Paint
import android.widget.Toast
import androidx.core.view.isVisible
import app.base.BaseActivity
import app.binding.DiaryEditorBinding
import emmo.diary.app.view.dialog.DialogRefresher
import app.net.result.CurrencyType
import app.net.result.WorldTemplate
import app.util.PrimitiveBuffer
import app.ui2.BackgroundStyles
import app.sync2.PurchaseViewModel
import app.util2.bindLoadState
import androidx.core.graphics.Insets
import kotlin.math.max

class PalCreateWorldActivity : BaseActivity<DiaryEditorBinding, PurchaseViewModel>() {

    private val loadingDialog3 by lazy { DialogRefresher(this) }
    private val lazyState by lazy { intent.getStringExtra("extra_template_world").orEmpty() }

    override fun initView() {
    }

    override fun initData2() {

        bindingHolder.binding.loadState.bindLoadState(this, viewModel.billingClient, onRetry = viewModel::load)

        viewModel.state.observe(this) { it ->

            bindingHolder.binding.rootView.setBackgroundStyle(BackgroundStyles.current())

        }

        viewModel.templateId.observe(this) { template ->
            showItemCounts(viewModel.template(template))
        }
        viewModel.purchaseStateFlow.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }

        // A null value counts as not loading, so the dialog is dismissed.
        viewModel.result.observe(this) { loading ->
            if (loading == true) {
                loadingDialog3.show()
            } else {
                loadingDialog3.dismiss()
            }
        }
    }

    override fun initListener() {

    }

    override fun initObserver() {
        bindingHolder.binding.rootView.setBackgroundStyle(BackgroundStyles.defaultStyle())

        bindingHolder.binding.titleBar.setLeftIconClick { onBackPressed() }

        bindingHolder.binding.title.paintFlags = bindingHolder.binding.title.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onDestroy() {
        // Dismissed before the activity is torn down so the dialog does not outlive its window.
        loadingDialog3.dismiss()
        super.onDestroy()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {

        val systemBottom = insets.bottom
        val systemLeft = insets.left
        val systemRight = insets.right
        val systemTop = insets.top

        // The larger of the navigation-bar and keyboard heights, so the header stays clear of
        // whichever is taller.
        val bottomPadding = max(systemBottom, imeBottom)

        bindingHolder.binding.headerLayout.setPadding(
            systemLeft,
            systemTop,
            systemRight,
            bottomPadding
        )
    }

    /**
     * Builds the purchase area from the template's unlock prices. A null template hides
     * everything, including the caption. A template with no prices shows only the caption. The
     * spacer appears only when more than one currency is priced. For example, {CRYSTAL: 100} shows
     * the bottom layout and the crystal section, and hides the gem section, the spacer and the
     * caption.
     */
    fun showItemCounts(q6: WorldTemplate?) {

        val counts = q6?.parseUnlockAmounts() ?: emptyMap()
        val hasLock = counts.isNotEmpty()

        bindingHolder.binding.bottomLayout.isVisible = hasLock
        bindingHolder.binding.caption.isVisible = q6 != null && !hasLock
        bindingHolder.binding.spacer.isVisible = counts.size > 1

        listOf(
            CurrencyType.CRYSTAL to bindingHolder.binding.headerSection,
            CurrencyType.GEM to bindingHolder.binding.footerSection
        ).forEach { pair ->
            val (unit, binding) = pair
            val amount = counts[unit]
            // Each section's visibility is set before the early skip below, so sections without a
            // price are always hidden.
            binding.root.isVisible = amount != null
            if (q6 == null || amount == null) return@forEach
            val price = PrimitiveBuffer(amount, unit)
            // The click buys the template with the same PrimitiveBuffer that was bound to the
            // button.
            price.bindCurrencyButton(binding) {
                viewModel.buy(this, q6, price)
            }
        }
    }

}
