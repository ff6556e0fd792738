package app.world.flower

import android.view.View
import app.binding.CheckItemBinding

/** A notification group row: tapping it flips its switch, unless the group is being updated. */
class GroupRowClickListener(private val isLoading: Boolean, private val row: CheckItemBinding) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!isLoading) row.checkBox.toggle()
    }
}
