/*
 * Holds an activity's name, optional thumbnail URL, page URL and id.
 */
package app.net.result

data class ActivityEntry(
  val name: String,
  val thumbnailUrl: String?,
  val pageUrl: String,
  val activityId: String
) : ActivityItem
