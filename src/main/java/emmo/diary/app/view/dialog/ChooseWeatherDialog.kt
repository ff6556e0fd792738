package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BeautyDialogView
import app.binding.RecyclerListBinding4
import app.callback.IndexedCallback
import app.content.WeatherEntity
import app.diary.media.WeatherCatalog
import app.diary.ui2.MultiActionLambda
import app.util2.CommonUtils

/**
 * Dialog view that presents the weather catalogue as a grid and reports back
 * the weather selected by the user.
 */
class ChooseWeatherDialog(
    context: Context,
    attributes: AttributeSet
) : BeautyDialogView<RecyclerListBinding4>(context, attributes) {

    /** Weather adapter driving the grid.  Initialized in [setupContent]. */
    lateinit var weatherAdapter: IconAdapter

    override val supportsRtlLayout: Boolean
        get() = true

    init {
        // Property initializers and init blocks run in declaration order, so setupContent runs
        // before onWeatherSelect below is assigned. Because it runs during construction,
        // weatherAdapter is always set once the constructor returns.
        setupContent()
    }

    /** Callback invoked when the user selects a weather. */
    var onWeatherSelect: Function1<Any?, Unit> = IndexedCallback(27)

    /**
     * Initializes the buttons, grid, layout manager and adapter.  Catalogue data and
     * selection handling are attached here so the dialog is ready once it is shown.
     */
    override fun setupContent() {
        // hook the two action buttons
        CommonUtils.setClickAction(binding.rightIcon, WeatherChooseClickHandler(this, 0))
        // The index passed to each handler picks the action for that button: 0 for the right icon,
        // 1 for the left.
        CommonUtils.setClickAction(binding.leftIcon, WeatherChooseClickHandler(this, 1))

        // configure the grid size before assigning the layout manager
        val grid = GridLayoutManager(context, 4)
        val recycler = binding.list
        recycler.layoutManager = grid

        // instantiate the icon adapter with the static weather catalogue
        weatherAdapter = IconAdapter().also { adapter ->
            adapter.submitList(WeatherCatalog.weathers)
            // Data is loaded before the adapter is attached, so the grid is complete on its first
            // layout.
            adapter.notifyDataSetChanged()
        }
        recycler.adapter = weatherAdapter

        // respond to tile taps inside the grid
        CommonUtils.setPrimaryClickListener(weatherAdapter) { item, view, position -> MultiActionLambda(3, this, binding).invoke(item, view, position) }
    }

    /**
     * Sets the default weather entry displayed when the dialog first appears.
     *
     * @param weather The weather entity that should be preselected.
     */
    fun setDefaultWeather(weather: WeatherEntity) {
        binding.label.setText(weather.name)
        // The label and the adapter's selection are updated together so the text and the
        // highlighted tile show the same weather.
        weatherAdapter.selected = weather
        // Rebinds every tile so the previously highlighted one is cleared as well as the new one
        // marked.
        weatherAdapter.notifyDataSetChanged()
    }
}
