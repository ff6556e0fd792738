/*
 * A one-argument function built around a fixed index, with $id choosing the behaviour. Id 0 turns
 * a selected index into a filled or hollow dot. Ids 1 to 3 map the index against an image
 * request's url through ValueMapper and box the result. Any other id throws
 * IndexOutOfBoundsException naming the index.
 */
package app.pal.ui;

import app.sync2.ValueMapper;
import app.values.ValueBoxes;
import emmo.diary.app.activity.pal.PalOnboardingActivity;
import coil3.request.ImageRequest;
import kotlin.jvm.functions.Function1;

public final class SelectionLambda implements Function1 {
   public final int $id;
   public final int $index;

   public SelectionLambda(int index, int id) {
      this.$id = id;
      this.$index = index;
   }

   @Override
   public final Object invoke(Object value) {
      int index = this.$index;
      switch (this.$id) {
         // For example, with index 2 a value of 2 gives the filled dot and 0 the hollow one; a
         // null value throws on unboxing.
         case 0: {
            int selected = (Integer) value;
            int defaultStep = PalOnboardingActivity.defaultStep;
            if (selected == index) {
               return "●";
            } else {
               return "○";
            }
         }
         case 1:
            return ValueBoxes.box(ValueMapper.mapAt(((ImageRequest) value).url, index));
         case 2:
            return ValueBoxes.box(ValueMapper.mapAt(((ImageRequest) value).url, index));
         case 3:
            return ValueBoxes.box(ValueMapper.mapAt(((ImageRequest) value).url, index));
         // The value is unboxed first, so a non-Integer argument throws ClassCastException before
         // the index exception is reached.
         default: {
            ((Integer) value).intValue();
            throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + index + ".");
         }
      }
   }
}
