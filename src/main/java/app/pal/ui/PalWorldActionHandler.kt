/*
 * Routes every pal world callback through one class: each instance is built with a fixed actionId,
 * and invoke casts its argument to the type that branch expects, then updates PalWorldActivity.
 * Branch 9 rebuilds the placed-item views and fills the activity's shared pageViews and itemStates
 * maps, both keyed by item id. Branches 16 to 19 edit those maps and record ids in dirtyIds or
 * removedItems. Branch 27 gathers those edits and starts a save that sets hasPendingChange, and
 * branch 6 handles the save result only while that flag is set. Branch 0 returns planLayout's
 * result; every other branch returns Unit.
 */
package app.pal.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.AppBootstrap
import app.binding.MainScreenBinding3
import androidx.core.content.ContextCompat
import app.content.User
import app.diary.export.SortComparator
import app.diary.ui.ClickDispatcher
import image.transform.BorderTransformation
import app.net.result.CategoryType
import app.net.result.EMPal
import app.net.result.PWPlacedItem
import app.net.result.PWPlacedItemListWrapper
import app.net.result.PWTimeWrapper
import app.net.result.PWWorld
import app.net.result.PlaceItemContent
import app.net.result.PlaceItemGroup
import app.net.result.Wallet
import app.net.result.WorldAccessPermission
import app.util.ArrayUtils
import app.util2.AppUtils2
import coil3.dispose
import coil3.load
import coil3.request.crossfade
import coil3.request.transformations
import emmo.diary.app.R
import emmo.diary.app.activity.pal.EmmoPalSetActivity
import emmo.diary.app.activity.pal.PalPlaceItemListActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.world.WorldUserActivity
import emmo.diary.app.adapter.ThumbnailAdapter
import emmo.diary.app.view.dialog.PurchaseDialog
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.text.NumberFormat
import text.StringUtils

/**
 * Runs as a one-argument function whose behaviour is fixed by actionId. The same activity can hold
 * many instances, one per id, and they share state only through the activity.
 */
class PalWorldActionHandler(
    val activity: PalWorldActivity,
    val actionId: Int
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 without a type check, so a value of the wrong type throws
        // ClassCastException. Branch 13 has no case and falls to the else branch.
        when (actionId) {
            0 -> {
                val setup = p1 as Boolean
                // This is the only branch whose result is not Unit. It hands the setup flag and
                // two bound views to planLayout.
                return activity.planLayout(setup,
                    activity.bindingHolder.binding.iconNinth,
                    activity.bindingHolder.binding.captionText)
            }
            1 -> {
                // Any non-null value, including 0, triggers the tip check. Null does nothing.
                val oldItemCount = p1 as Int?
                if (oldItemCount != null) {
                    activity.maybeShowFirstLetterTip()
                }
            }
            2 -> {
                // Only the value 1401 shows the panel and only null hides it. Any other number
                // leaves the panel as it is.
                val flag = p1 as Int?
                if (flag != null && flag == 1401) {
                    activity.setPanelVisible(true)
                } else if (flag == null) {
                    activity.setPanelVisible(false)
                }
            }
            3 -> {
                val saved = p1 as Boolean?
                if (saved == true) {
                    ArrayUtils.showToast(activity, R.string.save_pal_world_success)
                } else if (saved == false) {
                    // When the save fails, the generic error toast is shown only if resultLive
                    // holds no non-blank text. If it does hold text, nothing is shown here.
                    val message = (activity.viewModel).resultLive.value as CharSequence?
                    if (message == null || StringUtils.isBlank(message)) {
                        ArrayUtils.showToast(activity, R.string.save_pal_world_error)
                    }
                }
            }
            4 -> {
                val message = p1 as String?
                if (message != null && !StringUtils.isBlank(message)) {
                    ArrayUtils.showToast(activity, message)
                }
            }
            5 -> {
                val item = p1 as PlaceItemContent?
                val name = activity.pendingPalName
                if (name != null) {
                    activity.handleNameInput(item, name)
                }
            }
            6 -> {
                val emp = p1 as PWTimeWrapper?
                if (activity.hasPendingChange) {
                    activity.hasPendingChange = false
                    activity.clearPendingState()
                    // A non-null result counts as success. On success the edit buffers are emptied
                    // and edit mode ends. On failure they are kept, so the edits can be saved
                    // again.
                    if (emp != null) {
                        ArrayUtils.showToast(activity, activity.getString(R.string.delete_pal_success))
                        activity.dirtyIds.clear()
                        activity.removedItems.clear()
                        activity.setEditMode(false, false)
                    } else {
                        ArrayUtils.showToast(activity, activity.getString(R.string.delete_pal_error))
                    }
                }
            }
            7 -> {
                val pal = p1 as EMPal?
                activity.bubbleController.refresh()
                // On the owner's own world the description adds the menu hint, which reads as ".
                // hint" when the pal has no name. On other worlds it is only the name, which may
                // be null.
                activity.bindingHolder.binding.iconNinth.contentDescription =
                    if (activity.isOwnWorld) {
                        "${pal?.name ?: ""}. ${activity.getString(R.string.click_to_enter_menu)}"
                    } else {
                        pal?.name
                    }
                // A pal without an id is treated like no pal at all, so both loaders receive a
                // null URL.
                val palWithId = if (pal != null && pal.hasId()) pal else null
                activity.bindingHolder.binding.iconNinth.visibility = View.VISIBLE
                (activity.lazyBubbleLoader.value as PalImageLoader).load(
                    AppUtils2.dpToPx(180f), AppUtils2.dpToPx(198f),
                    palWithId?.skin?.imageURL
                )
                (activity.lazyPanelLoader.value as PalImageLoader).load(
                    AppUtils2.dpToPx(180f), AppUtils2.dpToPx(198f),
                    palWithId?.accessories?.imageURL
                )
                val accImageUrl = palWithId?.accessories?.imageURL
                // The accessory panel stays visible only for a non-blank accessory URL. Its
                // secondary image is always hidden.
                activity.bindingHolder.binding.includedPanel.root.visibility =
                    if (accImageUrl != null && !StringUtils.isBlank(accImageUrl)) View.VISIBLE else View.GONE
                activity.bindingHolder.binding.includedPanel.secondaryImage.visibility = View.GONE
                activity.updateOwnerLabel(pal)
                activity.addShadow(
                    activity.bindingHolder.binding.iconNinth,
                    AppUtils2.dpToPx(60f), AppUtils2.dpToPx(66f)
                )
                activity.updateModeIcon()
                activity.maybeShowGuide()
                activity.maybeShowFirstLetterTip()
            }
            8 -> {
                val owner = p1 as User
                val bound = activity.bindingHolder.binding
                // The label depends on whether the world is the viewer's own. The avatar gets a
                // 1.2 dp border in the tipping stats text colour.
                val label = activity.formatOwnerLabel(owner.userName, activity.isOwnWorld)
                bound.text1.setText(label as CharSequence)
                bound.iconNineteenth.load(owner.avatarUrl) {
                    crossfade(true)
                    transformations(
                        BorderTransformation(AppUtils2.dpToPx(1.2f), ContextCompat.getColor(activity, R.color.tipping_stats_text_color))
                    )
                }
            }
            9 -> {
                val palItems = p1 as List<PWPlacedItem>
                val bound = activity.bindingHolder.binding
                var worldCount = 0
                // Counts the items placed in the world, whether hidden or not. The guard throws if
                // the count wraps past Int.MAX_VALUE.
                if (!(palItems is Collection<*> && palItems.isEmpty())) {
                    for (item2 in palItems) {
                        if ((item2 as PWPlacedItem).isPlacedInWorld) {
                            if (++worldCount < 0) {
                                throw ArithmeticException("Count overflow has happened.")
                            }
                        }
                    }
                }
                activity.updateCountLabel(worldCount)
                // The maps and child views are rebuilt from scratch on every list. Stale ids would
                // otherwise point at views that are no longer in the layout.
                activity.pageViews.clear()
                activity.itemStates.clear()
                bound.overflowLayoutSecond.removeAllViews()
                // Outside edit mode the pending edits are dropped. In edit mode they survive the
                // refresh, so unsaved changes are kept.
                if (!activity.isEditMode) {
                    activity.dirtyIds.clear()
                    activity.removedItems.clear()
                }
                // Only placed items that are not hidden get a view. Hidden ones still count in the
                // label above.
                val nonOverflow = ArrayList<PWPlacedItem>()
                for (item3 in palItems) {
                    val palPl = item3 as PWPlacedItem
                    if (palPl.isPlacedInWorld && !palPl.isHidden) {
                        nonOverflow.add(item3)
                    }
                }
                @Suppress("UNCHECKED_CAST")
                val sorted = nonOverflow.sortedWith(SortComparator(12) as Comparator<PWPlacedItem>)
                for (item4 in sorted) {
                    val palItem = item4 as PWPlacedItem
                    val iv = ImageView(activity).apply {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                    iv.layoutParams = FrameLayout.LayoutParams(
                        AppUtils2.dpToPx(palItem.item.width.toFloat()),
                        AppUtils2.dpToPx(palItem.item.height.toFloat())
                    )
                    iv.translationZ = palItem.zIndex.toFloat()
                    val effectiveWidth = AppUtils2.dpToPx(palItem.item.width.toFloat())
                    val effectiveHeight = AppUtils2.dpToPx(palItem.item.height.toFloat())
                    // The position is the item's centre, so half the size is subtracted. With
                    // positionX 100 dp and width 40 dp at density 2, x = 200 − 80/2 = 160 px.
                    val scaledX = AppUtils2.dpToPx(palItem.positionX.toFloat()) - effectiveWidth / 2
                    val scaledY = AppUtils2.dpToPx(palItem.positionY.toFloat()) - effectiveHeight / 2
                    iv.x = scaledX.toFloat()
                    iv.y = scaledY.toFloat()
                    val mat = palItem.transform
                    // The rotation angle comes from the first column of the matrix. With scaleX 1
                    // and skewY 1 it is atan2(1, 1) = 45°, and sx = hypot(1, 1) ≈ 1.414.
                    val degrees = (Math.atan2(mat.skewY, mat.scaleX) * 180.0 / Math.PI).toFloat()
                    // The length of the first column is the horizontal scale. With scaleX = 2 and
                    // skewY = 0 the view is drawn twice as wide.
                    val sx = Math.hypot(mat.scaleX, mat.skewY).toFloat()
                    // The vertical scale is the length of the second column, taken the same way as
                    // sx.
                    val sy = Math.hypot(mat.skewX, mat.scaleY).toFloat()
                    iv.rotation = degrees
                    // A flip is drawn as a negative horizontal scale. Branch 16 depends on this
                    // when it simply negates view.scaleX.
                    iv.scaleX = if (palItem.flipX) -sx else sx
                    iv.scaleY = sy
                    // The assets URL wins over the image URL. If both are null or empty, the view
                    // stays blank.
                    val url = palItem.item.assetsUrl ?: palItem.item.imageUrl
                    if (url != null && !url.isEmpty()) {
                        iv.load(url) {
                            // Crossfade is used only when the loading view is not showing, so the
                            // first full load appears without a fade.
                            crossfade(bound.loadingView.visibility != View.VISIBLE)
                        }
                    }
                    iv.setOnClickListener(ClickDispatcher(3, activity, palItem))
                    iv.setOnTouchListener(PalWorldItemTouchListener(activity, palItem))
                    bound.overflowLayoutSecond.addView(iv)
                    // Both maps are keyed by item id. Branches 16 to 19 look up the selected id in
                    // them.
                    activity.pageViews.put(palItem.id, iv)
                    activity.itemStates.put(palItem.id, palItem)
                }
                if (activity.isEditMode) {
                    // A pending focus id wins over the current selection and is used only once. It
                    // is cleared after selectPal. Otherwise the selected id's new view is
                    // highlighted, and highlightSelected is called even if that id has no view
                    // now.
                    val focused = activity.focusedItemId
                    if (focused != null) {
                        activity.selectPal(focused)
                        activity.focusedItemId = null
                    } else {
                        val sel = activity.selectedPalId
                        if (sel != null) {
                            activity.highlightSelected(
                                activity.pageViews[sel] as ImageView?)
                        }
                    }
                } else {
                    activity.clearSelection()
                }
                // These tasks are posted or run before the next draw, so they see the views just
                // added rather than the old layout.
                bound.zoomableFrame.post(PalWorldRunnable(activity, 8))
                androidx.core.view.OneShotPreDrawListener.add(
                    bound.overflowLayoutSecond,
                    PalWorldTask(bound.overflowLayoutSecond, activity, 0)
                )
                bound.scrollView.post(PalWorldRunnable(activity, 6))
                // hasMatch skips exactly one updateItems call and is then reset. The next list is
                // passed on again.
                if (activity.hasMatch) {
                    activity.hasMatch = false
                } else {
                    activity.viewModel.updateItems(
                        palItems, activity.isEditMode
                    )
                }
            }
            10 -> {
                val palItems = p1 as List<PWPlacedItem>
                activity.layoutPals(palItems)
                activity.renderPalAvatars(palItems)
            }
            11 -> {
                val grouped = p1 as Map<CategoryType, List<PlaceItemGroup>>?
                val pagerAdapter = activity.pagerAdapter
                if (pagerAdapter != null) {
                    // When the adapter exists, a null map throws here. With no adapter, the map is
                    // never read.
                    grouped!!
                    var position = 0
                    for (item in pagerAdapter.items) {
                        // The check runs before each increment and throws only if the index has
                        // wrapped to negative.
                        if (position < 0) {
                            throw ArithmeticException("Index overflow has happened.")
                        }
                        val catType = (item as Pair<*, *>).second as CategoryType
                        val thumbAdapter = pagerAdapter.pickerAdapters[catType] as ThumbnailAdapter?
                        if (thumbAdapter != null) {
                            // The names hold emptiness, not equality. A page is redrawn only when
                            // its list switches between empty and non-empty. Going from 0 to 3
                            // items notifies, and going from 2 to 5 does not.
                            val wasSame = thumbAdapter.items.isEmpty()
                            // A category missing from the map gets an empty list, which clears
                            // that page.
                            val newItems = grouped[catType] ?: emptyList()
                            thumbAdapter.submitList(newItems)
                            val isSame = thumbAdapter.items.isEmpty()
                            if (wasSame != isSame) {
                                pagerAdapter.notifyItemChanged(position)
                            }
                        }
                        position++
                    }
                }
            }
            12 -> {
                val result = p1 as PWPlacedItemListWrapper?
                if (result != null) {
                    ArrayUtils.showToast(activity, activity.getString(R.string.update_pal_world_failed))
                } else {
                    val message = activity.viewModel.messageLive.value as CharSequence?
                    if (message == null || StringUtils.isBlank(message)) {
                        ArrayUtils.showToast(activity, R.string.pw_place_item_failed)
                    }
                }
            }
            14 -> {
                val tip = p1 as String?
                if (tip != null && !StringUtils.isBlank(tip)) {
                    ArrayUtils.showToast(activity, tip)
                }
            }
            15 -> {
                val world = p1 as PWWorld
                // The world is stored before the title is set, so other callers see it right away.
                activity.currentWorld = world
                if (activity.isOwnWorld) {
                    activity.bindingHolder.binding.titleText.text =
                        world.name.let {
                            // On the own world a blank name falls back to the default world
                            // string.
                            if (StringUtils.isBlank(it)) activity.getString(R.string.default_world) else it
                        }
                } else {
                    val currentAndList = world.ownedWorlds
                    // On another user's world the count shows the size of ownedWorlds, or 1 when
                    // that list is null, formatted for the device locale.
                    val wrapCount = currentAndList?.size ?: 1
                    activity.bindingHolder.binding.text3
                        .text = NumberFormat.getIntegerInstance().format(wrapCount)
                }
                // The panel shows for visitors to any world whose access permission is not
                // PUBLIC_ALL. Those visitors get no background.
                val show = !activity.isOwnWorld && world.worldAccessPermission != WorldAccessPermission.PUBLIC_ALL
                activity.setPanelVisible(show)
                val tiledTarget = activity.lazyOverlayTarget.value as TiledImageTarget
                val backgroundUrl = if (show) null else world.worldBackgroundUrl
                // A blank, malformed or missing URL parses to null, and the target then falls back
                // to its placeholder.
                val parsedUrl = backgroundUrl?.trim()?.toHttpUrlOrNull()
                val frameView = tiledTarget.view
                if (parsedUrl != null) {
                    // The cache key leaves out the "sign" query parameter of myqcloud.com URLs
                    val stripped =
                        if (parsedUrl.host.endsWith(".myqcloud.com") && "sign" in parsedUrl.queryParameterNames)
                            // Example: a host ending in .myqcloud.com with ?sign=abc&x=1 keys as
                            // ?x=1. Two URLs that differ only in sign then share one cache entry.
                            parsedUrl.newBuilder().removeAllQueryParameters("sign").build() else parsedUrl
                    val key = "pal-world-ground:$stripped"
                    // The same key as the last request skips both the reload and the placeholder
                    // reset, so the current ground is not cleared.
                    if (key != tiledTarget.pendingUrl) {
                        tiledTarget.pendingUrl = key
                        tiledTarget.applyPlaceholder()
                        val absoluteUrl = parsedUrl.toString()
                        frameView.load(absoluteUrl) {
                            target(tiledTarget)
                            // The decode size is the placeholder's intrinsic size.
                            size(tiledTarget.placeholder.intrinsicWidth, tiledTarget.placeholder.intrinsicHeight)
                            diskCacheKey(key)
                            memoryCacheKey(key)
                        }
                    }
                } else {
                    // Disposing cancels any request still running before the placeholder goes
                    // back, so a late result cannot overwrite it.
                    frameView.dispose()
                    tiledTarget.pendingUrl = null
                    tiledTarget.applyPlaceholder()
                }
            }
            16 -> {
                val targetId = activity.selectedPalId
                if (targetId != null) {
                    val view = activity.pageViews[targetId] as ImageView?
                    if (view != null) {
                        val itemOpt = activity.itemStates[targetId] as PWPlacedItem?
                        if (itemOpt != null) {
                            // The old state is pushed before the change so that undo restores it.
                            // The same holds in branches 17 to 19.
                            activity.pushUndo(itemOpt)
                            // The copy with the flip toggled replaces the map entry, and the view
                            // is mirrored in place without a rebuild.
                            val changedItem = itemOpt.copy(flipX = !itemOpt.flipX)
                            activity.itemStates[targetId] = changedItem
                            view.scaleX = -view.scaleX
                            activity.highlightSelected(view)
                            // Each id marked here lands in dirtyIds, which branch 27 reads when
                            // saving.
                            activity.markDirty(targetId)
                        }
                    }
                }
            }
            17 -> {
                val selId = activity.selectedPalId
                if (selId != null) {
                    val view = activity.pageViews[selId] as ImageView?
                    if (view != null) {
                        // This loop keeps the largest zIndex, so the
                        // selection goes one above the top item. With zIndex 2, 5, 3 the item gets
                        // 6; with no items it gets 1.
                        var maxZ: Int? = null
                        val iter = activity.itemStates.values.iterator()
                        if (iter.hasNext()) {
                            maxZ = iter.next().zIndex
                            while (iter.hasNext()) {
                                val v = iter.next().zIndex
                                if (maxZ!! < v) maxZ = v
                            }
                        }
                        val maxZValue = maxZ ?: 0
                        val item = activity.itemStates[selId] as PWPlacedItem?
                        if (item != null) {
                            activity.pushUndo(item)
                            val shifted = item.copy(zIndex = maxZValue + 1)
                            activity.itemStates[selId] = shifted
                            // Both translationZ and child order are raised, so the view draws on
                            // top under either rule.
                            view.translationZ = (maxZValue + 1).toFloat()
                            activity.bindingHolder.binding
                                .overflowLayoutSecond.bringChildToFront(view)
                            activity.highlightSelected(view)
                            activity.markDirty(selId)
                        }
                    }
                }
            }
            18 -> {
                val selId = activity.selectedPalId
                if (selId != null) {
                    val view = activity.pageViews[selId] as ImageView?
                    if (view != null) {
                        // Mirrors branch 17 but keeps the smallest zIndex. With zIndex 2, 5, 3 the
                        // item gets 1, and with none it gets −1.
                        var minZ: Int? = null
                        val iter = activity.itemStates.values.iterator()
                        if (iter.hasNext()) {
                            minZ = iter.next().zIndex
                            while (iter.hasNext()) {
                                val v = iter.next().zIndex
                                if (minZ!! > v) minZ = v
                            }
                        }
                        val minZValue = minZ ?: 0
                        val item = activity.itemStates[selId] as PWPlacedItem?
                        if (item != null) {
                            activity.pushUndo(item)
                            val shifted = item.copy(zIndex = minZValue - 1)
                            activity.itemStates[selId] = shifted
                            view.translationZ = (minZValue - 1).toFloat()
                            val bound = activity.bindingHolder.binding
                            // Moving the view to index 0 makes it the first child drawn among
                            // siblings with equal translationZ.
                            bound.overflowLayoutSecond.removeView(view)
                            bound.overflowLayoutSecond.addView(view, 0)
                            activity.highlightSelected(view)
                            activity.markDirty(selId)
                        }
                    }
                }
            }
            19 -> {
                val delId = activity.selectedPalId
                if (delId != null) {
                    val view = activity.pageViews[delId] as ImageView?
                    if (view != null) {
                        val item = activity.itemStates[delId] as PWPlacedItem?
                        if (item != null) {
                            activity.pushUndo(item)
                            // The item stays in the save set as a not-placed copy in removedItems.
                            // It leaves itemStates and pageViews, so it is no longer shown or
                            // selectable.
                            val removed = item.copy(isPlacedInWorld = false)
                            activity.removedItems[delId] = removed
                            activity.itemStates.remove(delId)
                            activity.markDirty(delId)
                            val bound = activity.bindingHolder.binding
                            bound.overflowLayoutSecond.removeView(view)
                            activity.pageViews.remove(delId)
                            // The picker categories are rebuilt from the current item map together
                            // with the removed copy.
                            val itemList = ArrayList<PWPlacedItem>(activity.buildItemMap().values)
                            activity.replaceItemInCategories(itemList, removed)
                            activity.clearSelection()
                        }
                    }
                }
            }
            20 -> {
                activity.openOwnedWorlds()
            }
            21 -> {
                activity.isToolbarCollapsed = !activity.isToolbarCollapsed
                // The new state is saved under palWorldToolBarCollapsed before the toggle view is
                // updated.
                AppBootstrap.putBoolean2("palWorldToolBarCollapsed", activity.isToolbarCollapsed)
                activity.updateFilterToggle(true)
            }
            22 -> {
                activity.finishOtherActivities()
            }
            23 -> {
                // Only visitors open the owner's user page, using the view model's selectedId.
                if (!activity.isOwnWorld) {
                    val repo = activity.viewModel
                    activity.startActivity(Intent(activity, WorldUserActivity::class.java)
                        .putExtra("user_id", repo.selectedId))
                }
            }
            24 -> {
                activity.openPalStore2()
            }
            25 -> {
                val bound = activity.bindingHolder.binding
                // Ignored in edit mode or while panelThirteenth is visible.
                if (!activity.isEditMode && bound.panelThirteenth.visibility != View.VISIBLE) {
                    val ownerFlag = activity.isOwnWorld
                    val repo = activity.viewModel
                    @Suppress("UNCHECKED_CAST")
                    val allPending = repo.pendingLive.value as List<PWPlacedItem>?
                    val candidates: List<PWPlacedItem> = allPending ?: emptyList()
                    val filtered = ArrayList<PWPlacedItem>()
                    for (item5 in candidates) {
                        val pi = item5 as PWPlacedItem
                        // Visitors see only items placed in the world, while owners get the whole
                        // pending list.
                        if (!activity.isOwnWorld && !pi.isPlacedInWorld) continue
                        filtered.add(item5)
                    }
                    val intent = Intent(activity, PalPlaceItemListActivity::class.java)
                        .putExtra("extra_is_owner", ownerFlag)
                    // The list goes through a static field on the target activity rather than the
                    // intent. It is set before launch so the new screen can read it.
                    PalPlaceItemListActivity.pendingItems = filtered
                    activity.photoLauncher.launch(intent)
                }
            }
            26 -> {
                activity.requestSpeak(0)
            }
            27 -> {
                // A second press while a save is running does nothing.
                if (!activity.hasPendingChange) {
                    activity.hideSheet()
                    activity.clearSelection()
                    // The sheet is hidden, the selection cleared and rotations synced before the
                    // dirty items are collected.
                    activity.syncRotations()
                    val changed = ArrayList<PWPlacedItem>()
                    // Ids whose item is no longer in itemStates are skipped. Removed items are
                    // added from removedItems instead.
                    for (did in activity.dirtyIds) {
                        val touched = activity.itemStates[did]
                        if (touched != null) {
                            changed.add(touched)
                        }
                    }
                    changed.addAll(activity.removedItems.values)
                    // With no changes, edit mode simply ends and no save is made.
                    if (changed.isEmpty()) {
                        activity.setEditMode(false, false)
                    } else {
                        val bound = activity.bindingHolder.binding
                        // The frame is drawn into an ARGB_8888 bitmap of its current size. A frame
                        // with zero width or height gives no bitmap, and the delete error toast is
                        // shown.
                        val thumb = if (bound.zoomableFrame.width > 0 && bound.zoomableFrame.height > 0) {
                            Bitmap.createBitmap(
                                bound.zoomableFrame.width, bound.zoomableFrame.height,
                                Bitmap.Config.ARGB_8888
                            ).apply {
                                Canvas(this).also { bound.zoomableFrame.draw(it) }
                            }
                        } else null
                        if (thumb == null) {
                            ArrayUtils.showToast(activity, activity.getString(R.string.delete_pal_error))
                        } else {
                            // The flag is set before the coroutine starts so that branch 6 accepts
                            // the result. The work is tied to the activity's lifecycle.
                            activity.hasPendingChange = true
                            activity.showLoading()
                            activity.lifecycleScope.launch {
                                loadPalWorldThumbnails(activity, changed, thumb)
                            }
                        }
                    }
                }
            }
            28 -> {
                // Only the owner can open the pal settings, and only outside edit mode.
                if (activity.isOwnWorld && !activity.isEditMode) {
                    activity.startActivity(Intent(activity, EmmoPalSetActivity::class.java))
                }
            }
            else -> {
                // Any unmatched id leaves edit mode if it is on, and otherwise finishes the
                // activity.
                if (activity.isEditMode) {
                    activity.setEditMode(false, true)
                } else {
                    activity.finish()
                }
            }
        }
        return Unit
    }
}
