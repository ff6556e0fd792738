/*
 * Shows weather icons in a list and outlines the one whose type matches the current selection.
 * Setting the default selection rebinds every row, so the outline moves to the matching item.
 */
package emmo.diary.app.dialog

import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import emmo.diary.app.R
import emmo.diary.app.databinding.ItemWeatherBinding
import emmo.diary.app.model.WeatherEntity

class WeatherAdapter : BaseBindingAdapter<WeatherEntity, ItemWeatherBinding>() {
    /**
     * Selection is compared by type, not by identity, so any entity with the same type counts as
     * selected.
     */
    var mCurrentSelectWeather: WeatherEntity? = null
    fun setDefaultWeather(weather: WeatherEntity) {
        mCurrentSelectWeather = weather
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: BindingHolder<ItemWeatherBinding>,
        position: Int,
        item: WeatherEntity?
    ) {
        if (item != null) {
            val binding: ItemWeatherBinding = holder.binding
            binding.imvWeather.setImageResource(item.src)
            if (mCurrentSelectWeather != null && mCurrentSelectWeather!!.type == item.type) {
                holder.binding.flRoot.setBackgroundResource(R.drawable.weather_stroke_bg)
            } else {
                // Resource 0 clears the background. This is needed because a recycled holder may
                // still carry the outline from a row that was selected before.
                holder.binding.flRoot.setBackgroundResource(0)
            }
        }
    }
}
