/*
 * Deletes a group through the view model's request wrapper; on a non-null result it drops the
 * group locally and notifies observers, with loading shown throughout.
 */
package app.sync2

class RemoveGroupCoroutine(
   private val viewModel: GroupsViewModel,
   private val groupId: String,
) {
   suspend operator fun invoke() {
      viewModel.showLoading()
      if (
         viewModel.request {
            RemoveGroupRequest(groupId)()
         } != null
      ) {
         val groups = viewModel.groups
         groups.firstOrNull { it.id == groupId }?.let {
            groups.remove(it)
            GroupsViewModel.notifyGroupsChanged(viewModel)
         }
      }
      viewModel.hideLoading()
   }
}
