/*
 * Outer RecyclerView adapter with exactly two pages, each a four-column grid RecyclerView built in
 * code and filled by one of two AccessoryAdapter instances created together with this adapter. The
 * secondary constructor turns the two-argument lambda into a single-item callback by casting its
 * second argument to PalCosmetic, so any other value there throws.
 */
package emmo.diary.app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diary.lambdas.MultiLambda
import ext.dp
import app.draw.ActionCallback
import app.net.result.PalCosmetic
import decoration.GridSpacingDecoration

class NestedRowsAdapter(val lambdas: (Any?, Any?) -> Any?) :
	RecyclerView.Adapter<RecyclerViewHolder>() {

	/** Tapping a cosmetic in either row hands it to [onSelect]. */
	constructor(onSelect: (PalCosmetic) -> Unit) : this({ _, item -> onSelect(item as PalCosmetic) })

	private val adapters = List(2) { row ->
		AccessoryAdapter(listener = ActionCallback(this, row, 3))
	}

	/** Row 0 lists skins, row 1 accessories. */
	val rows: List<AccessoryAdapter> get() = adapters

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
		val rv = RecyclerView(parent.context).apply {
			layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
			)
			clipToPadding = false
			setPadding(
				12f.dp(),
				12f.dp(),
				12f.dp(),
				96f.dp(),
			)
			layoutManager = GridLayoutManager(context, 4)
			addItemDecoration(GridSpacingDecoration(4, 12f.dp()))
		}
		return RecyclerViewHolder(rv)
	}

	override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
		// Positions 0 and 1 index the two stored adapters, and the same instance is reattached
		// whenever a page is rebound.
		holder.recyclerView.adapter = adapters[position]
	}

	override fun getItemCount(): Int = 2

}
