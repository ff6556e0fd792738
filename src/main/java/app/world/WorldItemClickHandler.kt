/*
 * Single-argument callbacks for MainFlowerFragment, chosen by kind. Kind 0 saves a chosen MbtiType
 * through the view model. Kind 1 replaces the adapter's items. Kind 2 removes a User. Any other
 * kind reports a User. Both of the last two pass the User's id as a string.
 */
package app.world

import app.content.User
import app.net.result.MbtiType as CardData
import app.sync2.WorldViewModel

class WorldItemClickHandler(
    private val fragment: MainFlowerFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val card = p as CardData
                val viewModel = fragment.viewModel as WorldViewModel
                viewModel.updateMbti(card, WorldResultCallback(fragment, 1))
            }

            1 -> {
                val list = p as List<*>
                @Suppress("UNCHECKED_CAST") fragment.mAdapter.setItems(list as List<Any>, null)
            }

            2 -> {
                val id = p as User
                // Concatenating with "" turns the id into a string; a null id would become "null".
                val nickname = "" + id.id
                (fragment.viewModel as WorldViewModel).removeMember(nickname)
            }

            else -> {
                val id = p as User
                val type = "" + id.id
                (fragment.viewModel as WorldViewModel).reportUser(type)
            }
        }
        return Unit
    }
}
