/*
 * Carries out one of many unrelated follow-up actions (finishing print callbacks, merging pulled
 * emotion records into the ObjectBox store, playing view animations, guarding activity callbacks
 * and logging label layout), each branch reading its own fixed pair of types out of target and
 * argument. Each branch casts both values without checks, so a caller must pair each index with
 * exactly the objects that branch expects, or a ClassCastException ends the run. Branch 25 builds
 * further instances with index 26 as animation end actions, so those two indexes act as a pair:
 * one adds views, the other removes each of them.
 */
package work

import app.diary.media.NoticeRouter
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Rect
import android.os.CancellationSignal
import android.print.PageRange
import android.print.PrintDocumentAdapter
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemDetailBinding
import app.binding.MainScreenBinding3
import app.diary.media.LevelResolver
import app.db.schema.EmjTable
import io.objectbox.query.QueryBuilder
import app.reflect.ActivityNavigator
import app.holder.AppLogger
import app.net.result.PalCosmetic
import app.net.result.PWPlacedItem
import app.net.result.PlaceItemGroup
import app.diary.ui.BannerPresenter
import app.common.PdfPrintAdapter
import random.Randoms
import app.diary.page.NetEmjRecord
import app.util.DensityUtils

import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.activity.diary.TimeMachineListActivity
import emmo.diary.app.activity.pal.PalExtractResultActivity
import emmo.diary.app.activity.pal.PalGachaActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.adapter.MediaBindingHolder
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.EmmoEditText
import emmo.diary.app.view.PalFirstLetterView
import emmo.diary.app.view.SelectEmjPanel
import emmo.diary.app.view.background.HomeWallpaperButton
import emmo.diary.app.view.circlemenu.CircleMenu

import kotlin.math.min
import emmo.diary.app.R

/**
 * Runs one of several small tasks, chosen by [taskIndex], on [target] and [argument].
 */
class DispatchTask(
    @JvmField val taskIndex: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Every branch returns on its own, so at most one action runs per call. Any index not listed
     * falls into the label-diagnostics branch at the end, which then requires a TextView target
     * and a PalWorldActivity argument.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun run() {
        when (taskIndex) {
            2 -> {
                // The signal is read once, so a cancel that arrives after this point still reports
                // a finished write.
                val canceled = (target as CancellationSignal).isCanceled
                val callback = argument as PrintDocumentAdapter.WriteResultCallback
                if (canceled) {
                    callback.onWriteCancelled()
                } else {
                    // ALL_PAGES reports that the whole document was written, with no subset of
                    // page ranges.
                    callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                }
                return
            }
            3 -> {
                // Branches 3 and 4 give the same localized message; they differ only in whether
                // the write or the layout callback is told of the failure.
                val message = (argument as PdfPrintAdapter).context.getString(R.string.export_open_failed)
                (target as PrintDocumentAdapter.WriteResultCallback).onWriteFailed(message)
                return
            }
            4 -> {
                val message = (argument as PdfPrintAdapter).context.getString(R.string.export_open_failed)
                (target as PrintDocumentAdapter.LayoutResultCallback).onLayoutFailed(message)
                return
            }
            6 -> {
                // Matching is tried first by serverId, then by uuid, and only when neither finds a
                // stored row is a new one inserted. Example: a record with an empty serverId and
                // uuid "u1" skips the first lookup and goes straight to the uuid query.
                val netEmj = argument as NetEmjRecord
                val length = netEmj.serverId.length
                var n = netEmj.uuid
                if (length > 0) {
                    // The query is case-sensitive, so server ids that differ only in letter case
                    // count as different rows.
                    val builder = NoticeRouter.boxStore!!.boxFor(Emj::class.java).query()
                    builder.equal(EmjTable.serverIdColumn, netEmj.serverId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    val emj = builder.build().findFirst() as Emj?
                    if (emj != null) {
                        // Locally changed entries win over pulled ones
                        if (emj.syncStatus != 0) {
                            // Rows with a non-zero syncStatus are left untouched, so pulled data
                            // never overwrites a local change that is still waiting to be pushed.
                            val message = "Skip pulled emj " + n + ", local syncStatus=" + emj.syncStatus
                            val logger = AppLogger.logger
                            logger.explicitTag.set("EmjSyncHandler")
                            logger.verbose(message)
                            return
                        }
                        // The row is written back only when applyTo returns true, which saves a
                        // store write when nothing changed.
                        if (netEmj.applyTo(emj)) {
                            NoticeRouter.boxStore!!.boxFor(Emj::class.java).put(emj)
                        }
                        return
                    }
                }
                // Same merge rule as above, keyed by uuid instead; `n` still holds the uuid here.
                if (n.length > 0) {
                    val builder = NoticeRouter.boxStore!!.boxFor(Emj::class.java).query()
                    builder.equal(EmjTable.uuidColumn, n, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    val emj = builder.build().findFirst() as Emj?
                    if (emj != null) {
                        if (emj.syncStatus != 0) {
                            val message = "Skip pulled emj " + n + " (by uuid), syncStatus=" + emj.syncStatus
                            val logger = AppLogger.logger
                            logger.explicitTag.set("EmjSyncHandler")
                            logger.verbose(message)
                            return
                        }
                        if (netEmj.applyTo(emj)) {
                            NoticeRouter.boxStore!!.boxFor(Emj::class.java).put(emj)
                        }
                        return
                    }
                }
                val custom = netEmj.sourceType
                val hidden = netEmj.isDelete
                // A new row is created unless the record is both deleted and non-system. Deleted
                // system emotions are still inserted, with isDelete set.
                if (hidden == 0 || custom == 0) {
                    val systemImageName = netEmj.systemImageName
                    val image: String
                    if (custom == 0) {
                        // The system image name is preferred, with the uuid as fallback. Both
                        // being empty is rejected with an exception.
                        val imageName = systemImageName?.takeIf { it.isNotEmpty() } ?: n
                        if (imageName.length == 0) {
                            throw IllegalArgumentException("Missing system emotion image name")
                        }
                        // System emotions are stored by their index in the built-in list
                        val indexOf = LevelResolver.levelNames.indexOf(imageName)
                        // A name found in the built-in list is stored as its position. Example: a
                        // name at position 3 gives path "3", while an unknown name is stored as it
                        // stands.
                        image = if (indexOf >= 0) indexOf.toString() else imageName
                    } else {
                        image = ""
                    }
                    val imagePath = netEmj.url ?: ""
                    // Any non-zero sourceType is stored as the custom flag 1.
                    val customFlag = if (custom == 0) 0 else 1
                    val systemIndex: Int
                    if (custom == 0) {
                        if (!systemImageName.isNullOrEmpty()) {
                            n = systemImageName
                        }
                        if (n.length == 0) {
                            throw IllegalArgumentException("Missing system emotion image name")
                        }
                        val indexOf = LevelResolver.levelNames.indexOf(n)
                        // The same lookup as for the path, but parsed as an Int. A name that is
                        // not in the list must itself be numeric text, or toInt throws.
                        systemIndex = (if (indexOf >= 0) indexOf.toString() else n).toInt()
                    } else {
                        systemIndex = 0
                    }
                    val isHidden = hidden != 0
                    // A serverVersion that is not numeric text falls back to 0.
                    val updatedAt = netEmj.serverVersion.toLongOrNull() ?: 0L
                    // The wire record carries no color, extra or position; type follows applyTo.
                    val emj = Emj(
                        path = image,
                        remoteUrl = imagePath,
                        desc = netEmj.describe,
                        rate = netEmj.score,
                        type = customFlag,
                        index = systemIndex,
                        packId = netEmj.packId,
                        isDelete = isHidden,
                        uuid = netEmj.uuid,
                        syncStatus = 0,
                        serverId = netEmj.serverId,
                        serverVersion = updatedAt,
                        workId = netEmj.workId,
                        authorId = netEmj.authorId,
                        createDateValue = netEmj.createDateValue
                    )
                    // With no id set, put inserts the row as a new entity.
                    NoticeRouter.boxStore!!.boxFor(Emj::class.java).put(emj)
                }
                return
            }
            7 -> {
                // Each incoming item is matched to its stored row by id. Items with no stored row
                // are skipped, and for the rest the argument function copies from the incoming
                // item (second parameter) into the stored row (first parameter) before it is
                // saved.
                val box = NoticeRouter.boxStore!!.boxFor(Emj::class.java)
                for (emj in target as List<Emj>) {
                    val stored = box.get(emj.id) as Emj? ?: continue
                    (argument as Function2<Emj, Emj, *>).invoke(stored, emj)
                    box.put(stored)
                }
                return
            }
            8 -> {
                val currentCard = BannerPresenter.bannerView
                // Acts only if this card is still the banner on display. A stale task for a card
                // that was already replaced does nothing, so it can neither remove the new banner
                // nor run its action.
                if (target as CardView === currentCard) {
                    BannerPresenter.removeBanner()
                    val action = argument as Function0<*>?
                    action?.invoke()
                    // The next banner is shown only after the removal and after the optional
                    // action has run.
                    BannerPresenter.showNext()
                }
                return
            }
            9 -> {
                val imageView: View = target as ImageView
                if (imageView.isShown) {
                    // The keyframes 0, −5dp, 0 make the view bob upward by 5dp and settle back;
                    // the dp value is rounded to whole pixels first.
                    val fs = floatArrayOf(0.0f, -DensityUtils.dpToPx(5f).toInt().toFloat(), 0.0f)
                    val animator = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, *fs)
                    // One 3.4-second bob repeats without end. The animator is kept on the
                    // PalFirstLetterView, and nothing here stops it.
                    animator.duration = 3400L
                    animator.repeatCount = android.animation.ValueAnimator.INFINITE
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.start()
                    (argument as PalFirstLetterView).animator = animator
                }
                return
            }
            10 -> {
                val panel = target as SelectEmjPanel
                // The first child of the pager is taken to be its inner RecyclerView. If it is
                // some other view, nothing is animated.
                val childAt = panel.binding.viewPager.getChildAt(0)
                val recyclerView = childAt as? RecyclerView
                if (recyclerView != null) {
                    val binding = panel.binding
                    val currentItem = binding.viewPager.currentItem
                    val holder = recyclerView.findViewHolderForAdapterPosition(currentItem)
                    val pageHolder = holder as? MediaBindingHolder
                    // The circle menu is found through the holder bound to the current page if
                    // possible. Otherwise the page view from the layout manager is used, and
                    // failing that, a search of the whole pager.
                    var menuView: View? = pageHolder?.binding?.circleMenu
                    if (menuView == null) {
                        // Fall back to looking the menu up in the current page's views
                        var menu: CircleMenu? = null
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager != null) {
                            val pageView = layoutManager.findViewByPosition(currentItem)
                            if (pageView != null) {
                                menu = pageView.findViewById<CircleMenu>(R.id.circle_menu)
                            }
                        }
                        // The pager-wide findViewById returns the first match in tree order, which
                        // may belong to a page other than the current one.
                        menuView = menu ?: binding.viewPager.findViewById<CircleMenu>(R.id.circle_menu)
                    }
                    // If no menu is found at all, the animation is dropped without error.
                    menuView?.startAnimation(argument as Animation)
                }
                return
            }
            13 -> {
                // The button is made GONE rather than INVISIBLE, so it gives up its layout space
                // when hidden.
                val visibility = if ((argument as MainActivity).showWallpaperButton) View.VISIBLE else View.GONE
                (target as HomeWallpaperButton).visibility = visibility
                return
            }
            14 -> {
                ActivityNavigator.showKeyboard(target as StickerStoreActivity, argument as EmmoEditText)
                return
            }
            15 -> {
                val activity = target as StickerStoreActivity
                // Filling the code into a finishing or destroyed activity is skipped, which covers
                // tasks posted before the screen closed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.fillRedeemCode(argument as String)
                }
                return
            }
            17 -> {
                val activity = target as TimeMachineListActivity
                // A record id of 0 means there is nothing to jump to.
                if (activity.memoryRecordId > 0L) {
                    val diaries = argument as List<Diary>?
                    var index = -1
                    var position = 0
                    // The list must not be null whenever a record id is set, or the non-null
                    // assertion throws.
                    for (diary in diaries!!) {
                        if (diary.id == activity.memoryRecordId) {
                            index = position
                            break
                        }
                        position++
                    }
                    if (index >= 0) {
                        activity.bindingHolder.binding.recycler.scrollToPosition(index)
                    }
                    // The id is cleared even when no diary matched, so the jump is tried only once
                    // per set id.
                    activity.memoryRecordId = 0L
                    return
                }
                return
            }
            18 -> {
                // Branches 18 and 19 are the same: run the action only while the activity is
                // alive.
                val activity = target as Activity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    (argument as Function0<*>).invoke()
                }
                return
            }
            19 -> {
                val activity = target as Activity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    (argument as Function0<*>).invoke()
                }
                return
            }
            24 -> {
                val binding = (target as PalExtractResultActivity).bindingHolder.binding
                val imageView = argument as ImageView
                // Removes a temporary image that was added to the result screen's root view.
                binding.rootView.removeView(imageView)
                return
            }
            25 -> {
                // Scatter twelve falling pieces over the gacha view
                for (i in 0 until 12) {
                    // Twelve pieces are created, with the image type cycling through i % 4.
                    // Example: i = 5 gives variant 1, so icon_2 is used.
                    val activity = target as PalGachaActivity
                    val view = ImageView(activity)
                    val variant = i % 4
                    view.setImageResource(
                        if (variant != 1) {
                            if (variant != 2) {
                                if (variant != 3) R.drawable.extract_animation_runnable_icon else R.drawable.extract_animation_runnable_icon_4
                            } else {
                                R.drawable.extract_animation_runnable_icon_3
                            }
                        } else {
                            R.drawable.extract_animation_runnable_icon_2
                        }
                    )
                    val size = 20f
                    val width = DensityUtils.dpToPx(size).toInt()
                    val height = DensityUtils.dpToPx(size).toInt()
                    view.layoutParams = FrameLayout.LayoutParams(width, height)
                    view.alpha = 0.0f
                    val binding = argument as ItemDetailBinding
                    val container = binding.rootLayout
                    container.addView(view)
                    val minX = DensityUtils.dpToPx(12f).toInt()
                    // The right limit is the container width minus 32dp, but never less than 20dp.
                    // This keeps the range valid while the container has not been measured yet and
                    // still has width 0.
                    var maxX = container.width - DensityUtils.dpToPx(32f).toInt()
                    val lowest = DensityUtils.dpToPx(size).toInt()
                    if (maxX < lowest) {
                        maxX = lowest
                    }
                    val random = Randoms.generator
                    // Each piece starts at a random x between 12dp and maxX and a random y within
                    // the top 26dp, tilted by a random angle.
                    val x = random.between(minX, maxX)
                    val y = random.between(0, DensityUtils.dpToPx(26f).toInt())
                    view.translationX = x.toFloat()
                    view.translationY = y.toFloat()
                    view.rotation = random.between(-25, 26).toFloat()
                    // Each piece fades in while falling 120 to 179dp and spinning. Starts are
                    // staggered by 35ms, so the last piece begins 385ms in. A jitter is added to
                    // the 1.2-second duration, and the end action, a task with index 26, removes
                    // the piece.
                    view.animate().alpha(1.0f)
                        .translationYBy(DensityUtils.dpToPx((random.below(60) + 120).toFloat()).toInt().toFloat())
                        .rotationBy(random.between(-120, 120).toFloat())
                        .setStartDelay(i * 35L).setDuration(random.nextJitter() + 1200L)
                        .withEndAction(DispatchTask(26, binding, view)).start()
                }
                return
            }
            26 -> {
                // Removes one falling piece once its animation has ended, so no invisible views
                // are left in the layout.
                val binding = target as ItemDetailBinding
                val imageView = argument as ImageView
                binding.rootLayout.removeView(imageView)
                return
            }
            27 -> {
                val activity = target as PalGachaActivity
                // Resources are released and the in-progress flag is cleared before updateButtons,
                // so the buttons see that the raffle has finished before the result is shown.
                activity.releaseResources()
                activity.raffleInProgress = false
                activity.updateButtons()
                activity.showCosmeticResult(argument as PalCosmetic)
                return
            }
            28 -> {
                val activity = target as PalWorldActivity
                // Runs only when the activity is ready and the detail panel is not VISIBLE. An
                // owner that is missing or locked gets a toast instead of the detail page.
                if (activity.isReady && activity.binding.frameSecond.visibility != View.VISIBLE) {
                    // The pending list may be null; it is then treated as empty, which leads to
                    // the failure toast.
                    val list = activity.palViewModel().pendingLive.value as List<*>?
                    var found: Any? = null
                    for (item in list ?: emptyList<Any?>()) {
                        // The argument is the id of the item to place. The first pending item with
                        // that id wins.
                        if ((item as PWPlacedItem).id == argument as String) {
                            found = item
                            break
                        }
                    }
                    val owner = found as PWPlacedItem?
                    if (owner != null && !owner.isLocked) {
                        // Placed as the edit sheet places one: in edit mode, in the middle of the
                        // ground, selected, kept once the world is saved.
                        if (!activity.isEditMode) activity.setEditMode(true, false)
                        // The item is added as a one-element group that wraps its own item.
                        activity.addNewItem(PlaceItemGroup(owner.item, listOf(owner)))
                        activity.selectPal(owner.id)
                        activity.focusSelectedItem()
                        return
                    }
                    // Reached when no pending item has the id, or when the one found is locked.
                    activity.showToast(activity.getString(R.string.toast_load_failed))
                    return
                }
                return
            }
            else -> {
                val label = target as TextView
                val layout = label.layout
                val text = label.text
                val width = label.width
                val height = label.height
                val maxLines = label.maxLines
                val ellipsize = label.ellipsize
                // With no layout yet, the ellipsis count is logged as 0 instead of failing.
                val ellipsisCount = layout?.getEllipsisCount(0) ?: 0
                val builder = StringBuilder("\u663e\u793a\u540e label.text=\"")
                builder.append(text as Any?)
                builder.append("\" width=")
                builder.append(width)
                builder.append(" height=")
                builder.append(height).append(" maxLines=").append(maxLines).append(" ellipsize=")
                Log.d(
                    "PalOwnerName",
                    builder.append(ellipsize).append(" ellipsisCount=").append(ellipsisCount).toString()
                )
                // Moves the label up by its full height plus 4dp, placing it just above its
                // anchor. Example: a 40px label at 2.5px per dp moves to −50px.
                label.translationY = -label.height.toFloat() - DensityUtils.dpToPx(4.0f).toInt()
                val labelLocation = IntArray(2)
                label.getLocationOnScreen(labelLocation)
                val containerLocation = IntArray(2)
                val activity = argument as PalWorldActivity
                // Screen positions of the label and the container are logged side by side,
                // together with the zoomable frame's horizontal scale, so an offset caused by
                // scaling can be told apart from one caused by the translation.
                activity.binding.overflowLayoutFirst.getLocationOnScreen(containerLocation)
                val labelX = labelLocation[0]
                val labelY = labelLocation[1]
                val containerX = containerLocation[0]
                val containerY = containerLocation[1]
                val binding = activity.binding
                val containerWidth = binding.overflowLayoutFirst.width
                val containerHeight = binding.overflowLayoutFirst.height
                val translationY = label.translationY
                val scaleX = binding.zoomableFrame.scaleX
                val shown = label.isShown
                val alpha = label.alpha
                val positionBuilder = StringBuilder("\u4f4d\u7f6e label\u5c4f\u5e55=(")
                    .append(labelX).append(",").append(labelY).append(") container\u5c4f\u5e55=(")
                positionBuilder.append(containerX).append(",").append(containerY).append(") containerSize=")
                positionBuilder.append(containerWidth).append("x").append(containerHeight).append(" translationY=")
                Log.d(
                    "PalOwnerName",
                    positionBuilder.append(translationY).append(" canvasScale=").append(scaleX).append(" isShown=")
                        .append(shown).append(" alpha=").append(alpha).toString()
                )
                // Collect the views that cover the label on screen
                val rect = Rect()
                // The rect is taken after the translation above is set, but it reflects the last
                // layout pass rather than an updated one.
                label.getGlobalVisibleRect(rect)
                val list = ArrayList<Any?>()
                val rootView = label.rootView
                // Views that overlap the label's visible rect are added to the list, which is then
                // logged along with their count, joined with " | ".
                PalWorldActivity.collectCoveringViews(label, rect, activity, list, rootView)
                val size = list.size
                val s = list.joinToString(" | ")
                Log.d(
                    "PalOwnerName",
                    "\u906e\u6321\u6392\u67e5 labelRect=" + rect + " \u8986\u76d6\u8005\u6570=" + size +
                        " \u2192 " + s
                )
                return
            }
        }
    }
}
