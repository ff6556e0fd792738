package emmo.diary.app.view.indicatorseekbar

/** One progress change of an [IndicatorSeekBar]. */
class SeekParams(val seekBar: IndicatorSeekBar, val progress: Int, val fromUser: Boolean)
