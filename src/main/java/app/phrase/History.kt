/*
 * Holds a list of recent entries, an optional spoken-at time and an optional greeting day.
 * Equality, hashing and text form are written out field by field. The no-argument constructor
 * gives an empty list and two nulls.
 */
package app.phrase

data class History(val recent: List<Any?>, val spokenAt: Long?, val greetingDay: String?) {
   constructor() : this(emptyList(), null, null)

   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else if (other !is History) {
         return false
      } else {
         if (this.recent != other.recent) {
            return false
         } else if (this.spokenAt != other.spokenAt) {
            return false
         } else {
            return this.greetingDay == other.greetingDay
         }
      }
   }

   override fun hashCode(): Int {
      var result: Int = this.recent.hashCode()
      var greetingHash: Int = 0
      val spokenHash: Int
      if (this.spokenAt == null) {
         spokenHash = 0
      } else {
         spokenHash = this.spokenAt.hashCode()
      }

      // Null fields hash as 0, so with both nullable fields null the result is recent's hash times
      // 961.
      result = (result * 31 + spokenHash) * 31
      if (this.greetingDay != null) {
         greetingHash = this.greetingDay.hashCode()
      }

      return result + greetingHash
   }

   override fun toString(): String {
      return "History(recent=" + this.recent + ", spokenAt=" + this.spokenAt + ", greetingDay=" + this.greetingDay + ")"
   }
}
