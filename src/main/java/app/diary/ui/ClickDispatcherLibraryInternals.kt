package app.diary.ui

// Kinds of ClickDispatcher.onClick that are decompiled library internals (the item click of the banner
// library's BannerAdapter). No app caller builds this kind and the library members it was written against
// are not in the tree, so this file stays on excluded-sources.txt.

import android.view.View
import androidx.recyclerview.widget.G0_2
import com.youth.banner.adapter.BannerAdapter

internal fun ClickDispatcher.onLibraryClick(view: View?) {
        when (kind) {
            9 -> BannerAdapter.b(target as BannerAdapter<*, *>, arg as G0_2, view)
        }
}
