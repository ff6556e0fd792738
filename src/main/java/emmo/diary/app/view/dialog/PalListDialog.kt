/*
 * An inset dialog that lists pals in a four-column grid under a title bar with a close icon.
 * setupContent sets the grid layout manager, while setPals only puts the pal count into the title
 * and installs the adapter.
 */
package emmo.diary.app.view.dialog

import androidx.recyclerview.widget.GridLayoutManager
import app.base.BeautyDialogInsetView
import app.binding.RecyclerTitleBarBinding
import emmo.diary.app.R
import emmo.diary.app.adapter.PalGridAdapter
import titlebar.IconType
import app.net.result.EMPal

class PalListDialog protected constructor() : BeautyDialogInsetView<RecyclerTitleBarBinding>(null, null) {
  lateinit var onPalClick: (EMPal) -> Unit

  override fun setupContent() {
    binding.titleBar
        .updateLeftIcon(IconType.CLOSE) { DialogAction(this, 5).invoke() }

    binding.recyclerView
        .layoutManager = GridLayoutManager(context, 4)
  }

  fun setPals(pals: List<EMPal>) {
    binding.titleBar
        .title = context.getString(R.string.emmo_pal_list_title, pals.size)

    binding.recyclerView
        .adapter = PalGridAdapter(pals, DialogClickHandler(this, 10))
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
