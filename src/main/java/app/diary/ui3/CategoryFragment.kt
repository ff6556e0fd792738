/*
 * The page keeps no list data of its own: it binds a refreshable list to CategoryAdapter and
 * passes each event to a StickerStoreHandler or StickerCategoryCallback, chosen by a kind number.
 * Those events are item clicks, results posted by the shared view model, the category's load
 * state, pull-to-refresh and returns from the detail screen. The binding only exists between
 * onCreateView and onDestroyView.
 */
package app.diary.ui3

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RefreshListBinding6
import app.net.result.StickerCategory
import app.sync2.DetailViewModel
import emmo.diary.app.adapter.CategoryAdapter

/**
 * One page of the sticker store: the groups of [category] ("category" argument, a StickerCategory
 * ordinal), from the store's shared DetailViewModel. A group opens its detail screen; coming back
 * with RESULT_OK, or pulling to refresh, reloads the category.
 */
class CategoryFragment : Fragment() {

    /**
     * The view model is scoped to the activity, so every category page and the store screen share
     * one instance, even though it is looked up again on each access.
     */
    val viewModel: DetailViewModel
        get() = ViewModelProvider(requireActivity())[DetailViewModel::class.java]

    /**
     * A missing argument gives the first entry, and an ordinal outside the entries throws.
     */
    val category: StickerCategory
        get() = StickerCategory.entries[requireArguments().getInt("category", 0)]

    /**
     * The adapter is created with the fragment and lives longer than any one view, which is why
     * onDestroyView detaches it.
     */
    val adapter = CategoryAdapter(StickerStoreHandler(this, 0))

    var launcher: ActivityResultLauncher<Intent>? = null

    private var viewBinding: RefreshListBinding6? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws.
     */
    val binding: RefreshListBinding6 get() = viewBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result launchers have to be registered before the fragment is started, so this happens
        // in onCreate rather than with the view.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), StickerCategoryCallback(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = RefreshListBinding6.inflate(inflater, container, false)
        viewBinding = b
        b.list.layoutManager = LinearLayoutManager(requireContext())
        b.list.adapter = adapter
        b.refresh.setOnRefreshListener(StickerCategoryCallback(this))
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // handlers never touch a cleared binding.
        viewModel.resultLive.observe(viewLifecycleOwner) { StickerStoreHandler(this, 1).invoke(it) }
        viewModel.getCategoryStore(category).loadState.observe(viewLifecycleOwner) { StickerStoreHandler(this, 2).invoke(it) }
        viewModel.loadCategory(category)
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the RecyclerView drop its view holders, since the adapter
        // outlives this view.
        viewBinding?.list?.adapter = null
        viewBinding = null
        super.onDestroyView()
    }

}
