/*
 * Holds a row's binding, its root view and name TextView, together with the owning
 * AccessoryAdapter.
 */
package emmo.diary.app.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.EntryCardBinding

class AccessoryViewHolder(
    val adapter: AccessoryAdapter,
    val binding: EntryCardBinding,
    itemRoot: View,
    val nameView: TextView,
) : RecyclerView.ViewHolder(itemRoot)
