package app.sync2

import android.view.View
import app.net.result.PWFurnitureListEntry
import emmo.diary.app.activity.pal.PalPlaceItemListActivity

/**
 * Bound reference to a screen method taking (entry, view); [kind] 4 is
 * PalPlaceItemListActivity.showLocateMenu, the place-item list's "locate" tap.
 */
class ItemFilter(
    arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int, val kind: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    override fun invoke(entry: Any?, view: Any?): Any? =
        (receiver as PalPlaceItemListActivity).showLocateMenu(entry as PWFurnitureListEntry, view as View)
}
