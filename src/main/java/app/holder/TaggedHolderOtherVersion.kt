// Branches of TaggedHolder written for another version of the app: no caller in this tree constructs
// these kinds; kept out of the build (README).
package app.holder

import android.app.Activity
import hosts.Host
import listeners.ResultListener

// TaggedHolder's kind-1 constructor: no caller in this tree builds a TaggedHolder from a Host.
internal class TaggedHolderOtherVersion {
   val kind: Int
   var primary: Any? = null
   var secondary: Any? = null
   var tertiary: Any? = null

   constructor(host: Host, activity: Activity, items: List<*>, listener: ResultListener) {
      this.kind = 1
      this.primary = host
      this.secondary = items
      this.tertiary = listener
   }
}
