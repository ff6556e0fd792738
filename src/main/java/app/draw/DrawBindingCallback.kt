/*
 * Keeps the editor panel views in step with the draw state, by kind: bead mode on or off (0), pen
 * or eraser mode (1), and the paint color (any other kind). Each branch updates doodleView before
 * the panel, and a null value throws at the !!.
 */
package app.draw

import android.content.res.ColorStateList
import android.view.View
import app.binding.EditorPanelBinding
import app.doodle.DrawMode
import emmo.diary.app.activity.EmjDrawActivity

class DrawBindingCallback(
    private val activity: EmjDrawActivity,
    private val panelBinding: EditorPanelBinding,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * Selects kind 2, the paint color branch.
     */
    constructor(panelBinding: EditorPanelBinding, activity: EmjDrawActivity) : this(activity, panelBinding, 2)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val autoChecked = value as Boolean?
                val doodleView = activity.doodleView
                // Bead mode hides the stroke width seek bar and shows layout3; turning bead mode
                // off does the reverse.
                doodleView.setBeadMode(autoChecked!!)
                // The checkbox is written only when it differs, so a value that came from the
                // checkbox itself is not set on it again.
                if (panelBinding.checkBox.isChecked != autoChecked) {
                    panelBinding.checkBox.isChecked = autoChecked
                }
                panelBinding.seekBar.visibility = if (autoChecked) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                panelBinding.layout3.visibility = if (autoChecked) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                activity.updateHintVisibility()
            }
            1 -> {
                val drawMode = value as DrawMode?
                val doodleView = activity.doodleView
                doodleView.setModel(drawMode!!)
                // Pen shows view2 and hides view1; every other mode, the eraser included, does the
                // opposite.
                if (drawMode == DrawMode.DRAW_MODE_PEN) {
                    panelBinding.view2.visibility = View.VISIBLE
                    panelBinding.view1.visibility = View.GONE
                } else {
                    panelBinding.view2.visibility = View.GONE
                    panelBinding.view1.visibility = View.VISIBLE
                }
            }
            else -> {
                // The color tints image4 and becomes the paint color.
                val colorValue = value as Int?
                panelBinding.image4.imageTintList = ColorStateList.valueOf(colorValue!!)
                activity.doodleView.setPaintColor(colorValue)
            }
        }
    }
}
