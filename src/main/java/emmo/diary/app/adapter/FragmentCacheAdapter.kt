/*
 * Hosts one MonthDiaryFragment per RecyclerView row, each inside a container given a random view
 * id. A fragment is added when its row attaches to the window and is tagged with position + 1. It
 * is removed when the row is recycled, after its instance state is saved in savedStates under the
 * same number, so the next fragment at that position restores it. Both steps call
 * executePendingTransactions, so each add or removal takes effect before the method returns.
 */
package emmo.diary.app.adapter

import android.app.Activity
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.R
import app.diary.ui.EmojiMarker
import java.util.Random

class FragmentCacheAdapter(
    private val fragmentManager: FragmentManager,
    private val data: ArrayList<Any>,
    val listener: EmojiMarker
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reused across onViewRecycled calls until a tagged fragment is found; it is reset to null
     * after commit so the next recycle starts a fresh transaction.
     */
    private var transaction: FragmentTransaction? = null

    private val idGenerator: Random

    /**
     * Upper bound for fragmentCache; since a LinkedHashMap keeps insertion order, the oldest
     * entries are dropped first.
     */
    private val FRAGMENT_CACHE_SIZE = 12
    /**
     * Keyed by the tag number, which is position + 1.
     */
    private val savedStates = SparseArray<Fragment.SavedState?>()
    /**
     * Records each container id assigned in onCreateViewHolder.
     */
    private val usedIds = HashSet<Int>()
    val fragmentCache = LinkedHashMap<Int, Fragment>()

    init {
        this.idGenerator = Random()
    }

    /**
     * Drops every cache entry that maps to the given fragment, then trims from the oldest
     * insertion until at most 12 remain. For example, 14 entries left after removal lose their
     * first two keys.
     */
    private fun removeFragment(fragment: Fragment) {
        val iterator = fragmentCache.entries.iterator()

        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value == fragment) {
                iterator.remove()
            }
        }

        while (fragmentCache.size > FRAGMENT_CACHE_SIZE) {
            val firstKey = fragmentCache.keys.first()
            fragmentCache.remove(firstKey)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Nothing to bind here; the row's content comes from the fragment added in
     * onViewAttachedToWindow.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /** Puts the row's month fragment (tag "position + 1", as onViewRecycled finds it) into the attached row, with its saved state. */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val pos = holder.adapterPosition
        val id = pos + 1
        // Skips rows without a position (-1) and tags that already have a fragment, so reattaching
        // a row never adds a second fragment.
        if (pos < 0 || fragmentManager.findFragmentByTag("" + id) != null) return
        val fragment = app.diary.ui3.MonthDiaryFragment()
        // data[pos] must be Parcelable; any other type throws ClassCastException at this cast.
        fragment.arguments = android.os.Bundle().apply { putParcelable("month", data[pos] as android.os.Parcelable) }
        savedStates[id]?.let { fragment.setInitialSavedState(it) }
        fragment.actionListener = listener
        fragmentCache[pos] = fragment
        // commitAllowingStateLoss lets the add proceed even after the host saved its state, and
        // executePendingTransactions runs it immediately.
        fragmentManager.beginTransaction().add(holder.itemView.id, fragment, "" + id).commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_details_driver_rel, parent, false)

        // Pick a random view id that is not yet used in the window
        var id = Math.abs(idGenerator.nextInt())
        if (parent.context is Activity) {
            while (((parent.context as Activity).window.decorView.findViewById<View>(id)) != null) {
                id = Math.abs(idGenerator.nextInt())
            }
        }

        // The new id goes on the monthGrid view inside the inflated row.
        itemView.findViewById<View>(R.id.monthGrid).id = id
        usedIds.add(id)

        // The row only hosts its month fragment, so a plain holder carries it.
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val tx = transaction ?: fragmentManager.beginTransaction().also { transaction = it }

        val pos = holder.adapterPosition
        // The adapter keeps RecyclerView's default getItemId, which returns -1, so the tag
        // resolves to pos + 1, matching the tag used on attach.
        val itemId = getItemId(pos)
        val id = if (itemId == -1L) pos + 1 else itemId.toInt()

        val fragment = fragmentManager.findFragmentByTag("" + id)
        if (fragment != null) {
            // State is saved before removal so a later attach at the same position restores it.
            savedStates.put(id, fragmentManager.saveFragmentInstanceState(fragment))
            tx.remove(fragment)
            tx.commitAllowingStateLoss()
            transaction = null
            fragmentManager.executePendingTransactions()
            holder.layoutPosition
            removeFragment(fragment)
        }

        val view = holder.itemView
        if (view is ViewGroup) {
            // Clears child views left in the row before it is reused.
            view.removeAllViews()
        }
        super.onViewRecycled(holder)
    }
}
