package app.world.flower

import emmo.diary.app.activity.world.WorldMyMbtiActivity

/**
 * MBTI screen: kind 0 is the title's tap, which opens the type picker; kind 2 is told whether a
 * picked type was saved, and reloads the tabs for the saved type.
 */
class RefreshListener(private val activity: WorldMyMbtiActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) MyMbtiHandler(activity, 0)(null)
        // The tabs list people by type, so they load again for the new one.
        else if (value == true) activity.tabFragments.forEach { tab ->
            (tab as? WorldFragment)?.takeIf { it.isAdded }?.let { it.viewModel.load(AuthorState(it, 0)) }
        }
    }
}
