package app.diary.ui

// Kinds of ClickDispatcher.onClick that are decompiled library internals (the item click of the banner
// library's BannerAdapter, the action button of Material's transient bar). No app caller builds this kind and the library members it was written against
// are not in the tree, so this file stays on excluded-sources.txt.

import android.view.View
import androidx.recyclerview.widget.G0_2
import com.youth.banner.adapter.BannerAdapter
import app.widget.TransientBar

internal fun ClickDispatcher.onLibraryClick(view: View?) {
        when (kind) {
            8 -> (target as TransientBar).let {
                val l = arg as View.OnClickListener
                // The caller's action runs before the bar is dismissed.
                l.onClick(view)
                it.dispatchDismiss(1)
            }
            9 -> BannerAdapter.b(target as BannerAdapter<*, *>, arg as G0_2, view)
        }
}
