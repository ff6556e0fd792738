/*
 * Answers several unrelated callback interfaces from one object whose behaviour rests on a single
 * mutable delegate. The members that do work cast it to the type each one needs: an AppLogger
 * whose view is a RecyclerView, a PanelHolder, a Template, an ObserverRegistry or a Stack of
 * ByteBlocks. A delegate of another type therefore fails with ClassCastException only when that
 * member runs. The observer dispatchers share one pattern: they post one task per registered
 * observer onto that observer's own executor. Successive balance calls build on whatever the
 * delegate stack already holds.
 */
package app.compat2

// Members of MultiInterfaceAdapter that are decompiled library internals (appcompat toolbar panel toggle, Kotlin
// metadata visitors, a datatransport factory provider, CameraX-style observer dispatch, the emoji2 initializer executor,
// protobuf rope balancing, a horizontal scroller's edge checks). No app caller constructs the kinds that reach them and the library classes they were
// written against are not in the tree, so this file stays on excluded-sources.txt.

import android.content.Context
import android.view.MenuItem
import android.view.Window
import androidx.recyclerview.widget.RecyclerView
import app.bytes.ByteBlock
import app.bytes.RopeBlock
import app.content.ContentState
import app.dispatch.ObserverTask
import app.error.ErrorHandler
import app.holder.AppLogger
import app.holder.MetadataLoaderCallback
import app.lifecycle.LifecycleListener
import app.media.NotificationWrapper
import app.media.StateSnapshot
import app.menu.MenuModel
import app.menu.PopupCallback
import app.meta.MetaClassId
import app.meta.MetaName
import app.meta.value.ClassLiteral
import app.observer.CompletionTask
import app.observer.ExecutorObserver
import app.observer.ObservableListener
import app.observer.ObservableState
import app.observer.ObserverRegistry
import app.pal.PalWorldInfo
import app.panel.PanelHolder
import app.prefs.AppPrefs
import app.puzzle.PuzzleListener
import app.request.ArrayRequestHandler
import app.request.RequestHandler
import app.request.adapter.RequestAdapter
import app.scroll.ScrollListener
import app.soul.SoulPlanetsHost
import app.task.PhotoPickerTask
import app.template.Template
import app.thread.NamedThreadFactory
import app.transport.TransportFactory
import app.widget.MenuCallback
import app.widget.RefreshListener
import analytics.WorldFetchCoroutine
import emmo.diary.app.EmmoApplication
import emmo.diary.app.network.ApiError
import emmo.diary.app.network.ApiFailure
import emmo.diary.app.network.ApiResult
import emmo.diary.app.network.ApiSuccess
import java.util.Arrays
import java.util.Stack
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class MultiInterfaceAdapterLibraryInternals(var delegate: Any?) : PopupCallback, RequestHandler, ErrorHandler,
    LifecycleListener, ContentState, ScrollListener {

    /**
     * canScrollHorizontally(-1) is false once the list can move no further toward its start, so
     * the negation reports "at start"; isAtEnd mirrors this with direction 1.
     */
    override fun isAtStart(): Boolean {
        return !((delegate as AppLogger).view as RecyclerView).canScrollHorizontally(-1)
    }

    override fun onIdle() {}

    override fun isAtEnd(): Boolean {
        return !((delegate as AppLogger).view as RecyclerView).canScrollHorizontally(1)
    }

    override fun onScrolled(position: Int, offset: Float) {}


    /**
     * A showing menu is closed and nothing else happens; otherwise the panel is prepared first,
     * and opening is reported only if preparation succeeds.
     */
    override fun togglePanel(menu: MenuModel) {
        val panel = delegate as PanelHolder
        val menuShowing = panel.toolbarWrapper.toolbar.isMenuShowing()
        val callback = panel.windowCallback
        // 108: feature id of the support action bar
        if (menuShowing) {
            callback.onPanelClosed(108, menu)
            return
        }
        // If onPreparePanel returns false, the menu stays closed and onMenuOpened is never called.
        if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }
    override fun onAttach(name: MetaName?, value: Any?) {}

    override fun onClear() {}

    override fun onBind(name: MetaName?, classId: MetaClassId?, entryName: MetaName?) {}

    /**
     * Each call builds a new TransportFactory from the context held as the Template's instance;
     * nothing is cached between calls.
     */
    override fun get(): Any {
        val context = (delegate as Template).instance as Context
        return TransportFactory(context, "com.google.android.datatransport.events", TransportFactory.schemaVersion)
    }
    /**
     * Every registered observer gets its own task on its own executor, so listeners run wherever
     * those executors run, not on the caller's thread. Their relative order across different
     * executors is not fixed.
     */
    override fun dispatchState(state: StateSnapshot) {
        for (observer in (delegate as ObserverRegistry).listeners) {
            val entry = observer as ExecutorObserver
            val listener = entry.listener
            entry.executor.execute(ObserverTask(8, listener, state))
        }
    }

    /**
     * Same loop as dispatchDone; the only difference is the kind value handed to CompletionTask (2
     * here, 1 there).
     */
    override fun dispatchCompleted() {
        for (observer in (delegate as ObserverRegistry).listeners) {
            val entry = observer as ExecutorObserver
            val listener = entry.listener
            entry.executor.execute(CompletionTask(listener,2))
        }
    }

    /**
     * NotificationWrapper.from is called inside the loop, once per observer, before that
     * observer's task is queued.
     */
    override fun dispatchSignal(state: ObservableState) {
        for (observer in (delegate as ObserverRegistry).listeners) {
            val wrapped = NotificationWrapper.from(state)
            val entry = observer as ExecutorObserver
            val listener = entry.listener
            entry.executor.execute(PhotoPickerTask(entry, listener, wrapped,19))
        }
    }

    override fun onEvent(name: MetaName?, value: ClassLiteral?) {}

    /**
     * Only a name whose string form is exactly "b" yields a handler; every other name gives null.
     */
    override fun createRequest(name: MetaName): ArrayRequestHandler? {
        return if ("b" == name.asString()) {
            RequestAdapter(this, 2)
        } else null
    }

    override fun dispatchDone() {
        for (observer in (delegate as ObserverRegistry).listeners) {
            val entry = observer as ExecutorObserver
            val listener = entry.listener
            entry.executor.execute(CompletionTask(listener,1))
        }
    }

    /**
     * Never opens a session; callers always get null.
     */
    override fun createSession(classId: MetaClassId?, name: MetaName?): RequestHandler? {
        return null
    }

    /**
     * Zero core threads, one thread at most and a 15-second keep-alive mean the single worker is
     * started for the task and exits after 15 idle seconds. allowCoreThreadTimeOut extends that
     * timeout to core threads as well. The executor itself is handed to the task alongside the
     * callback.
     */
    override fun initializeEmoji(callback: MetadataLoaderCallback) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer", 2)
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(PhotoPickerTask(this, callback, executor, 21))
    }
    // Pushes the block onto the stack, merging smaller neighbours into rope blocks
    fun balance(block: ByteBlock) {
        if (block.isBalanced()) {
            val size = block.size()
            val lengths = RopeBlock.minLengths
            // A miss makes binarySearch return -(insertionPoint)-1; the two following steps turn
            // that into insertionPoint-1, the index of the largest table entry not above size. For
            // a table [1, 2, 3, 5, 8] and size 4, the search returns -4 and index becomes 2 (entry
            // 3). limit is then 5, the next entry up.
            var index = Arrays.binarySearch(lengths, size)
            if (index < 0) {
                index++
                index = -index - 1
            }
            val limit = lengths[index + 1]
            @Suppress("UNCHECKED_CAST")
            val stack = delegate as Stack<ByteBlock>
            // Merging starts only when the top of the stack is shorter than limit. Otherwise the
            // block is pushed as is, and the stack stays ordered with larger blocks lower down.
            if (!stack.isEmpty() && stack.peek().size() < limit) {
                val minLength = lengths[index]
                var merged: ByteBlock = stack.pop()
                // Further stack blocks shorter than lengths[index] are folded in as left children.
                // Earlier blocks sit deeper in the stack, so the byte order is kept.
                while (!stack.isEmpty() && stack.peek().size() < minLength) {
                    val left = stack.pop()
                    merged = RopeBlock(left, merged)
                }
                var rope = RopeBlock(merged, block)
                // Keeps absorbing the stack top while it is shorter than the table entry just
                // above the rope's own bracket; each absorbed block becomes the left side.
                while (!stack.isEmpty()) {
                    val ropeLengths = RopeBlock.minLengths
                    var ropeIndex = Arrays.binarySearch(ropeLengths, rope.totalLength)
                    if (ropeIndex < 0) {
                        ropeIndex++
                        ropeIndex = -ropeIndex - 1
                    }
                    // Moving one entry up turns the rope's bracket into the threshold a lower
                    // block must reach to stay separate.
                    ropeIndex++
                    val threshold = ropeLengths[ropeIndex]
                    if (stack.peek().size() >= threshold) {
                        break
                    }
                    val left = stack.pop()
                    rope = RopeBlock(left, rope)
                }
                stack.push(rope)
                return
            }
            stack.push(block)
            return
        }
        // Only balanced blocks and ropes are expected; any other ByteBlock subtype stops balancing
        // with IllegalArgumentException.
        if (block !is RopeBlock) {
            throw IllegalArgumentException("Has a new type of ByteString been created? Found " + block.javaClass)
        }
        balance(block.left)
        balance(block.right)
    }
}
