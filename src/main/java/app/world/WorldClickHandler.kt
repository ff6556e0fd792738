/*
 * Handles MainFlowerFragment's three-argument callbacks, choosing the action by kind. Kind 0
 * follows a letter index: while a letter is held, it shows that letter, vibrates when the letter
 * changes and scrolls the contact list to the nearest section header. Kinds 1 to 3 open the MBTI
 * dialog or page, the share card and friend search. Any other kind opens the tapped user's page.
 * Each kind casts only the arguments it uses, so wrong argument types throw ClassCastException.
 */
package app.world

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.AppBootstrap
import app.content.ContactSectionItem
import app.content.ContactUserItem
import app.diary.media.UserSessionManager
import app.reflect.ActivityNavigator
import app.sync2.WorldViewModel
import app.util2.CommonUtils
import emmo.diary.app.activity.world.ShareUserCardActivity
import emmo.diary.app.activity.world.WorldMyMbtiActivity
import emmo.diary.app.activity.world.WorldSearchFriendActivity
import emmo.diary.app.activity.world.WorldUserActivity
import emmo.diary.app.view.dialog.MbtiDialog
import kotlin.math.abs

class WorldClickHandler(
    private val fragment: MainFlowerFragment,
    private val kind: Int,
) : Function3<Any, Any, Any, Unit> {
    override fun invoke(p1: Any, p2: Any, p3: Any) {
        when (kind) {
            0 -> {
                val letter = p1 as String
                val hasChar = p3 as Boolean
                // p3 true means a letter is being touched; false hides the overlay letter.
                if (hasChar) {
                    fragment.binding.emptyText.visibility = View.VISIBLE
                    fragment.binding.emptyText.text = letter
                    val sections = fragment.mAdapter.items.filterIsInstance<ContactSectionItem>()
                    if (sections.isNotEmpty()) {
                        // fragment.text keeps the last letter, so vibration happens only when the
                        // letter changes.
                        if (fragment.text != letter) {
                            CommonUtils.vibrateDevice(fragment.mContext)
                            fragment.text = letter
                        }
                        // Picks the section whose first letter is closest by character code. '#'
                        // is mapped to '[', which comes right after 'Z'. Example: letter 'D' with
                        // sections A, C and F gives distances 3, 1 and 2, so C is chosen.
                        val nearest = sections.minByOrNull { section ->
                            val b: Char = section.letter.uppercase().first()
                            val a: Char = letter.uppercase().first()
                            abs((if (b == '#') '[' else b) - (if (a == '#') '[' else a))
                        }
                        if (nearest != null) {
                            val index = fragment.mAdapter.items.indexOf(nearest)
                            if (index != -1) {
                                (fragment.binding.recyclerView.layoutManager as LinearLayoutManager)
                                    .scrollToPositionWithOffset(index, 0)
                            }
                        }
                    }
                } else {
                    fragment.binding.emptyText.visibility = View.GONE
                }
            }

            1 -> {
                val mbtiSender = AppBootstrap.application
                val sessionManager = UserSessionManager
                val mbti = UserSessionManager.currentUser.mbti
                // A user with no MBTI gets a dialog, built once and reused; picking a type runs
                // WorldItemClickHandler kind 0.
                if (mbti.isNullOrEmpty()) {
                    if (fragment.dialog == null) {
                        fragment.dialog = MbtiDialog(fragment.mContext).also {
                            it.onMbtiSelect = WorldItemClickHandler(fragment, 0)
                        }
                    }
                    fragment.dialog?.show()
                } else {
                    ActivityNavigator.startActivity(fragment.mContext, WorldMyMbtiActivity::class.java, null)
                }
            }

            2 -> {
                ActivityNavigator.startActivity(fragment.mContext, ShareUserCardActivity::class.java, null)
            }

            3 -> {
                val img = fragment.viewModel as WorldViewModel
                val bundle = Bundle().apply {
                    // The view model's newFriend value reaches the search page under "new_friend".
                    putParcelable("new_friend", img.newFriend)
                }
                ActivityNavigator.startActivity(fragment.mContext, WorldSearchFriendActivity::class.java, bundle)
            }

            else -> {
                // p1 must be a ContactUserItem; the page receives its user's id under "user_id".
                val user = (p1 as ContactUserItem).user
                val bundle = Bundle()
                bundle.putString("user_id", user.id)
                ActivityNavigator.startActivity(fragment.mContext, WorldUserActivity::class.java, bundle)
            }
        }
        return Unit
    }
}
