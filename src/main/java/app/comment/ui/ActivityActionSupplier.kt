package app.comment.ui

import androidx.lifecycle.ViewModelProvider
import app.sync2.CategoryViewModel
import app.util.ArrayUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.RecyclerRefreshBinding
import app.net.result.CategoryType
import emmo.diary.app.adapter.PostListAdapter

/**
 * Id 0 supplies the activity-scoped CategoryViewModel, 1 shows a toast, any other id reloads the
 * owner's category.
 */
class ActivityActionSupplier(val owner: CategoryFragment, val id: Int) : Function0<Any> {
    public override fun invoke(): Any =
        when (id) {
            0 -> {
                val activity = owner.requireActivity()
                ViewModelProvider(
                    activity.viewModelStore,
                    activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras,
                )[CategoryViewModel::class.java]
            }
            1 -> {
                val message = owner.getString(2131953335)

                ArrayUtils.showToast(owner.requireContext(), message)
                Unit
            }

            else -> {
                (owner.viewModel as CategoryViewModel).loadCategory(owner.category, true)
                Unit
            }
        }
}

/**
 * One category page of the pal store (argument "category_type", a CategoryType value): the
 * category's items in a three-column grid over the store's shared CategoryViewModel. A tap opens
 * the purchase dialog (GemstoneEventHandler 0); pulling down reloads the category.
 */
class CategoryFragment : Fragment() {
    val lazyLoader: Lazy<Any> = lazy(ActivityActionSupplier(this, 0))

    val viewModel: Any get() = lazyLoader.value

    val category: CategoryType
        get() = requireArguments().getString("category_type").let { key -> CategoryType.entries.firstOrNull { it.value == key } ?: CategoryType.ALL }

    val adapter = PostListAdapter(GemstoneEventHandler(this, 0), ActivityActionSupplier(this, 1))

    var binding: RecyclerRefreshBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = RecyclerRefreshBinding.inflate(inflater, container, false)
        binding = b
        b.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        b.recyclerView.adapter = adapter
        b.refreshLayout.setOnRefreshListener { ActivityActionSupplier(this, 2).invoke() }
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (viewModel as CategoryViewModel).refreshing.observe(viewLifecycleOwner) { GemstoneEventHandler(this, 2).invoke(it) }
    }

    override fun onDestroyView() {
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }
}
