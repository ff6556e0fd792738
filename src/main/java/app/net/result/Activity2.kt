/*
 * Holds an activity's name, thumbnail URL, page URL and id, and prints them labelled
 * Activity(...).
 */
package app.net.result

data class Activity2(
  val name: String,
  val thumbnailUrl: String,
  val pageUrl: String,
  val activityId: String
) : ActivityItem {
  override fun toString(): String =
    "Activity(name=$name, thumbnailUrl=$thumbnailUrl, pageUrl=$pageUrl, activityId=$activityId)"
}
