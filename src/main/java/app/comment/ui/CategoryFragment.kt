/*
 * Shows one store category as a three-column grid fed by the activity-scoped view model. LiveData
 * observers are attached only after the view exists. The binding lives between onCreateView and
 * onDestroyView. The same action serves pull-to-refresh and the first load.
 */
package app.comment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.RecyclerRefreshBinding
import app.draw.RecyclerScrollListener
import app.net.result.CategoryType
import app.sync2.CategoryViewModel
import emmo.diary.app.adapter.PostListAdapter

/**
 * One page of the pal store: the world items of [category] ("category_type" argument) from the
 * store's shared [CategoryViewModel]. A tap buys an item; pulling or scrolling loads the pages.
 */
class CategoryFragment : Fragment() {

    /** The store's view model, scoped to the activity. */
    val lazyLoader = lazy(ActivityActionSupplier(this, 0))

    val viewModel: CategoryViewModel get() = lazyLoader.value as CategoryViewModel

    /**
     * Compares the "category_type" argument with each CategoryType's value. A missing argument or
     * an unmatched value falls back to ALL.
     */
    val category: CategoryType
        get() = CategoryType.entries.firstOrNull { it.value == arguments?.getString("category_type") } ?: CategoryType.ALL

    val adapter = PostListAdapter(GemstoneEventHandler(this, 0), ActivityActionSupplier(this, 1))

    var viewBinding: RecyclerRefreshBinding? = null
    /**
     * This is only non-null from onCreateView until onDestroyView, and reading it outside that
     * window throws.
     */
    val binding: RecyclerRefreshBinding get() = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = RecyclerRefreshBinding.inflate(inflater, container, false)
        viewBinding = b
        b.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        b.recyclerView.adapter = adapter
        b.recyclerView.addOnScrollListener(RecyclerScrollListener(this, 4))
        // Pull-to-refresh runs the same supplier action that onViewCreated uses for the first
        // load.
        b.refreshLayout.setOnRefreshListener { ActivityActionSupplier(this, 2)() }
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.errorLive.observe(viewLifecycleOwner) { GemstoneEventHandler(this, 1)(it) }
        viewModel.refreshing.observe(viewLifecycleOwner) { GemstoneEventHandler(this, 2)(it) }
        viewModel.submitResult.observe(viewLifecycleOwner) { if (it != null) GemstoneEventHandler(this, 3)(it) }
        // The first load starts only after the observers above are registered.
        ActivityActionSupplier(this, 2)()
    }

    override fun onDestroyView() {
        // The adapter is a field that outlives the view, so it is detached before the binding is
        // dropped.
        viewBinding?.recyclerView?.adapter = null
        viewBinding = null
        super.onDestroyView()
    }
}
