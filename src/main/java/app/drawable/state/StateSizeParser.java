/*
 * Reads the item elements of a selector into parallel arrays of state sets and MultiTypeHolder
 * values, where each holder carries a size read either as whole pixels or as a fraction.
 * inflateItems parses the items and also keeps the list itself: the first item, or a later item
 * with an empty set, becomes defaultValue, and the arrays grow by ten slots when full. The arrays
 * start empty, so the first item already makes them grow.
 */
package app.drawable.state;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import app.size.SizeValue;
import app.support.MultiTypeHolder;
import styleable.StyleableIds;

public final class StateSizeParser {
   public MultiTypeHolder defaultValue;
   /**
    * Both arrays start at zero length, so the first item grows them to ten slots.
    */
   public int[][] stateSets = new int[0][];
   public MultiTypeHolder[] values = new MultiTypeHolder[0];
   public int size;

   public final void inflateItems(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
      int innerDepth = parser.getDepth() + 1;

      while (true) {
         int type = parser.next();
         if (type == 1) {
            break;
         }

         int depth = parser.getDepth();
         if (depth < innerDepth && type == 3) {
            break;
         }

         if (type == 2 && depth <= innerDepth && parser.getName().equals("item")) {
            Resources resources = context.getResources();
            int[] attrIds = StyleableIds.bannerAttrs;
            TypedArray array;
            if (theme == null) {
               array = resources.obtainAttributes(attrs, attrIds);
            } else {
               array = theme.obtainStyledAttributes(attrs, attrIds, 0, 0);
            }

            // peekValue returns the raw value, so its type decides how it is read. A missing value
            // or any type other than 5 or 6 leaves sizeValue null.
            TypedValue value = array.peekValue(0);
            SizeValue sizeValue = null;
            if (value != null) {
               int valueType = value.type;
               // 5 is a dimension, 6 a fraction
               if (valueType == 5) {
                  // The dimension is converted to whole pixels using the display metrics; for
                  // example, 16dp at density 2.0 gives 32.
                  int pixels = TypedValue.complexToDimensionPixelSize(value.data, array.getResources().getDisplayMetrics());
                  // In this parser, 2 is passed for pixel sizes and 1 for fractions.
                  sizeValue = new SizeValue(2, pixels);
               } else if (valueType == 6) {
                  // With a base and parent base of 1, the fraction becomes its plain ratio: 50%
                  // and 50%p both give 0.5.
                  float fraction = value.getFraction(1.0F, 1.0F);
                  sizeValue = new SizeValue(1, fraction);
               }
            }

            array.recycle();
            int attributeCount = attrs.getAttributeCount();
            int[] states = new int[attributeCount];
            int stateCount = 0;

            for (int i = 0; i < attributeCount; i++) {
               int attr = attrs.getAttributeNameResource(i);
               if (attr != 2130970427) {
                  int nextCount = stateCount + 1;
                  // a state set to false is stored as its negated id
                  if (!attrs.getAttributeBooleanValue(i, false)) {
                     attr = -attr;
                  }

                  states[stateCount] = attr;
                  stateCount = nextCount;
               }
            }

            int[] stateSet = StateSet.trimStateSet(states, stateCount);
            // Each item gets a new holder, whose mode field carries the parsed size, possibly
            // null.
            MultiTypeHolder holder = new MultiTypeHolder(15, false);
            holder.mode = sizeValue;
            int count = this.size;
            // The first item, or any item with no state attributes, becomes the default used when
            // nothing else applies.
            if (count == 0 || stateSet.length == 0) {
               this.defaultValue = holder;
            }

            int[][] sets = this.stateSets;
            // For the first item, count 0 is at least the length 0, so both arrays grow to 10; the
            // eleventh item grows them to 20.
            if (count >= sets.length) {
               int capacity = 10 + count;
               int[][] grownSets = new int[capacity][];
               System.arraycopy(sets, 0, grownSets, 0, count);
               this.stateSets = grownSets;
               MultiTypeHolder[] grownValues = new MultiTypeHolder[capacity];
               System.arraycopy(this.values, 0, grownValues, 0, count);
               this.values = grownValues;
            }

            sets = this.stateSets;
            int index = this.size;
            sets[index] = stateSet;
            this.values[index] = holder;
            this.size = index + 1;
         }
      }

   }
}
