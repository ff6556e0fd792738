/*
 * Binds weather entities into image cells. Each cell shows the entity's icon resource; the cell
 * whose entity has the same type as selected gets the highlight background, and every other cell
 * has its background cleared with 0.
 */
package emmo.diary.app.view.dialog

import androidx.recyclerview.widget.RecyclerView
import app.binding.FrameImageBinding
import emmo.diary.app.R
import app.content.WeatherEntity
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder

class IconAdapter : BaseBindingAdapter<WeatherEntity, FrameImageBinding>() {
  /**
   * This is a plain field, so a change only shows in cells bound afterwards. Matching is by type,
   * so any entity sharing the selected type is highlighted.
   */
  var selected: WeatherEntity? = null

  override fun onBindViewHolder(holder: BindingHolder<FrameImageBinding>, position: Int, item: WeatherEntity?) {
    with(holder) {
      item?.run {
        val itemBinding = this@with.binding
        itemBinding.badgeImage
            .setImageResource(this@run.src)
        itemBinding.wrapperFrame
            .apply {
              val current = this@IconAdapter.selected
              when {
                current != null && current.type == this@run.type -> setBackgroundResource(R.drawable.badge_image_selected_background)
                else -> setBackgroundResource(0)
              }
            }
      }
    }
  }
}
