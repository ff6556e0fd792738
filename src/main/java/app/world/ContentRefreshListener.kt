package app.world

import app.binding.RefreshListAltBinding

class ContentRefreshListener(
    val fragment: ContentListFragment,
    val binding: RefreshListAltBinding
) : t6.e_2, t6.d_2 {

    override fun c(refreshLayout: q6.d_2?) {
        val host = fragment
        val viewModel = host.viewModel
        // c increments version and resets page to 1 before loading; h changes neither.
        viewModel.version++
        viewModel.page = 1
        host.viewModel.load(
            NumberPickerDialog(binding, 1)
        )
    }

    override fun h(it: q6.d_2) {
        fragment.viewModel.load(
            NumberPickerDialog(binding, 2)
        )
    }
}
