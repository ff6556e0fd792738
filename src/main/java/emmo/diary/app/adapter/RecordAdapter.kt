/*
 * Binds each GemstoneRecord to a row showing an icon chosen by recordType, the title, the creation
 * date, and a signed, coloured amount.
 */
package emmo.diary.app.adapter

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.ItemContentBinding
import emmo.diary.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.net.result.GemstoneRecord
import app.net.result.PermissionMode
import app.util2.AppUtils

/**
 * 钻石/能量 记录列表适配器
 */
class RecordAdapter(
    val recordType: PermissionMode
) : BaseBindingAdapter<GemstoneRecord, ItemContentBinding>() {

    /**
     * Uses the default locale captured when the adapter is built, giving zero-padded
     * year.month.day text.
     */
    val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

    override fun onBindViewHolder(
        holder: BindingHolder<ItemContentBinding>,
        position: Int,
        item: GemstoneRecord?
    ) {
        // A null item returns before anything is set, so the row keeps whatever a previous bind
        // left in it.
        item ?: return
        val binding = holder.binding


        // Only GEMSTONE gets the diamond icon; every other mode shows the energy icon.
        binding.iconImage.setImageResource(
            if (recordType == PermissionMode.GEMSTONE) {
                R.drawable.diamond
            } else {
                R.drawable.ic_energy
            }
        )

        // 设置标题
        binding.contentText.text = item.title

        // 格式化日期
        val date = Date(item.createTime)
        // createTime is treated as epoch milliseconds, because Date(Long) takes milliseconds.
        val formattedDate = dateFormat.format(date)
        binding.subtitleText.text = formattedDate

        // 设置金额 (type=1 显示负数和不同颜色)
        val isConsume = item.type == 1
        val amount = item.amount

        // Only type 1 counts as consumption: amount 50 with type 1 shows -50 in the delete colour,
        // while any other type shows +50 in text_blue.
        if (isConsume) {
            binding.titleText.text = "-$amount"
            binding.titleText.setTextColor(AppUtils.getColorRes(R.color.delete))
        } else {
            binding.titleText.text = "+$amount"
            binding.titleText.setTextColor(AppUtils.getColorRes(R.color.text_blue))
        }
    }
}
