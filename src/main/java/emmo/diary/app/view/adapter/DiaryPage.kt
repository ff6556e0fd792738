package emmo.diary.app.view.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.SingleTextBinding3

/** Holder of a text page row in [DelegateAdapter]. */
class DiaryPage(val binding: SingleTextBinding3) : RecyclerView.ViewHolder(binding.root)
