/*
 * Value holder for line break positions, per-line shifts and a total height, with equality based
 * on content. The getters return the stored lists themselves, so a caller that changes them
 * changes this object.
 */
package app.codec;

import java.util.ArrayList;
import java.util.List;

public final class LineBreakResult {
   public final ArrayList breaks;
   public final ArrayList shifts;
   public final float height;

   public LineBreakResult(ArrayList breaks, ArrayList shifts, float height) {
      this.breaks = breaks;
      this.shifts = shifts;
      this.height = height;
   }

   public final List getBreaks() {
      return this.breaks;
   }

   public final List getShifts() {
      return this.shifts;
   }

   public final float getHeight() {
      return this.height;
   }

   public final boolean equals(Object other) {
      boolean equal;
      if(this != other) {
         if(other instanceof LineBreakResult) {
            LineBreakResult result = (LineBreakResult)other;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==;
            // this keeps equals consistent with the floatToIntBits hash.
            if(this.breaks.equals(result.breaks) && this.shifts.equals(result.shifts) && Float.compare(this.height, result.height) == 0) {
               equal = true;
               return equal;
            }
         }

         equal = false;
      } else {
         equal = true;
      }

      return equal;
   }

   public final int hashCode() {
      // Combines the same three fields that equals compares, using the multiplier 31.
      int hash = this.breaks.hashCode() * 31;
      hash = (hash + this.shifts.hashCode()) * 31;
      int heightBits = Float.floatToIntBits(this.height);
      return hash + heightBits;
   }

   public final String toString() {
      List breaks = this.breaks;
      List shifts = this.shifts;
      float height = this.height;
      // Prints as Result(breaks=[...], shifts=[...], height=...).
      StringBuilder builder = (new StringBuilder()).append("Result(breaks=").append(breaks).append(", shifts=");
      return builder.append(shifts).append(", height=").append(height).append(")").toString();
   }
}
