/*
 * MonthDiaryObserver passes mode 1 as the retry action for its error state, which reaches the
 * refresh branch.
 */
package app.diary.ui3

/** 定位地图页的回调：0 检查定位权限，其余重新加载。 */
class MonthDiaryAction(
    val owner: LocationMapFragment,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> owner.checkLocationPermission()
            else -> owner.viewModel.refresh(owner.requireContext())
        }
    }
}
