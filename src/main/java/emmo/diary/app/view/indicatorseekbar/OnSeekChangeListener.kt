/*
 * Callbacks that an IndicatorSeekBar forwards for progress changes and touch tracking.
 */
package emmo.diary.app.view.indicatorseekbar

interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams?)

    fun onStartTrackingTouch(seekBar: IndicatorSeekBar?)

    fun onStopTrackingTouch(seekBar: IndicatorSeekBar?)
}
