/*
 * Shows a four-column grid of WeatherUtils.weatherList. Tapping an item stores it as the adapter's
 * current selection, puts its name in the title and redraws the grid. OK passes the stored
 * selection to onWeatherSelect, while cancel only dismisses. The default onWeatherSelect does
 * nothing.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import emmo.diary.app.databinding.DialogChooseWeatherBinding
import emmo.diary.app.model.WeatherEntity
import emmo.diary.app.util.WeatherUtils

class ChooseWeatherDialog(context: Context, attributes: AttributeSet) :
    BeautyDialogView<DialogChooseWeatherBinding>(context, attributes) {
    var onWeatherSelect: (WeatherEntity) -> Unit = {

    }
    lateinit var weatherAdapter: WeatherAdapter
    override fun initView() {
        binding.imvOk.setOnClickListener {
            // Needs a selection, from a tap or setDefaultWeather, before OK is pressed; a null
            // selection throws here.
            onWeatherSelect(weatherAdapter.mCurrentSelectWeather!!)
            vibratorAndSound()
            dismiss()
        }
        binding.imvCancel.setOnClickListener {
            vibratorAndSound()
            dismiss()
        }
        binding.rvWeather.layoutManager = GridLayoutManager(context,4)
        weatherAdapter = WeatherAdapter()
        weatherAdapter.submitList(WeatherUtils.weatherList)
        binding.rvWeather.adapter = weatherAdapter
        weatherAdapter.setOnItemClickListener { adapter, view, position ->
            vibratorAndSound()
            val weather = weatherAdapter.getItem(position)
            weatherAdapter.mCurrentSelectWeather = weather
            binding.tvTitle.text = weather?.name
            // Rebinds every item so the rows reflect the newly stored selection.
            weatherAdapter.notifyDataSetChanged()
        }

    }

    /**
     * weatherAdapter is lateinit and only assigned in initView, so calling this before then
     * throws.
     */
    fun setDefaultWeather(weather: WeatherEntity) {
        binding.tvTitle.text = weather.name
        weatherAdapter.setDefaultWeather(weather)
    }
}
