package app.widget

import androidx.recyclerview.widget.RecyclerView
import app.core.handler.ViewFinder

/** Spaces the grid's items [horizontalDp] apart across and [verticalDp] apart down. */
fun RecyclerView.addItemSpacing(horizontalDp: Int, verticalDp: Int) = ViewFinder.addGridSpacing(this, horizontalDp, verticalDp)
