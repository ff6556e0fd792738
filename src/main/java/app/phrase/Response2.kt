/*
 * Holds an optional gesture, an optional phrase and a greeting flag, with equality, hashing and
 * text form written out by hand.
 */
package app.phrase

data class Response(val gesture: ColorPickerTab?, val phrase: ColorPickerPresenter?, val greeting: Boolean) {
   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else if (other !is Response) {
         return false
      } else {
         // Gestures match only when they are the same instance, while phrases are compared with
         // equals.
         if (this.gesture !== other.gesture) {
            return false
         } else if (this.phrase != other.phrase) {
            return false
         } else {
            return this.greeting == other.greeting
         }
      }
   }

   override fun hashCode(): Int {
      val gestureHash: Int
      if (this.gesture == null) {
         gestureHash = 0
      } else {
         gestureHash = this.gesture.hashCode()
      }

      val phraseHash: Int
      if (this.phrase == null) {
         phraseHash = 0
      } else {
         phraseHash = this.phrase.hashCode()
      }

      // Null fields hash as 0, and the three hashes combine in declaration order with a multiplier
      // of 31.
      return (gestureHash * 31 + phraseHash) * 31 + this.greeting.hashCode()
   }

   override fun toString(): String {
      return "Response(gesture=" + this.gesture + ", phrase=" + this.phrase + ", greeting=" + this.greeting + ")"
   }
}
