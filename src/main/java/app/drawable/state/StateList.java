/*
 * Holds an ordered list of state sets paired with ItemValue entries, plus a default, for picking a
 * value from a view's current state. Entries are appended only through addState: directly, via
 * forDefault, or by inflateItems while reading the item elements of an XML selector. The two
 * parallel arrays grow together. findValue returns the value of the first matching entry, so the
 * order in which entries are added sets their priority.
 */
package app.drawable.state;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import styleable.StyleableIds;

public final class StateList {
   public int[][] stateSets;
   public ItemValue defaultValue;
   public ItemValue[] values;
   public int size;

   public StateList() {
      // Both arrays start with ten slots and are indexed in parallel; size, not the array length,
      // counts the slots in use.
      this.stateSets = new int[10][];
      this.values = new ItemValue[10];
   }

   /**
    * A single-entry list whose wildcard set matches any state, so value is both the default and
    * what findValue returns.
    */
   public static StateList forDefault(ItemValue value) {
      StateList list = new StateList();
      list.addState(StateSet.WILD_CARD, value);
      return list;
   }

   /**
    * The first entry always becomes the default, and any later entry with an empty set replaces
    * it. When the arrays are full, both grow to count + 10 together; for example, adding the
    * eleventh entry grows them from 10 to 20 slots.
    */
   public final void addState(int[] stateSet, ItemValue value) {
      int count = this.size;
      if (count == 0 || stateSet.length == 0) {
         this.defaultValue = value;
      }

      int[][] sets = this.stateSets;
      if (count >= sets.length) {
         int capacity = count + 10;
         int[][] grownSets = new int[capacity][];
         System.arraycopy(sets, 0, grownSets, 0, count);
         this.stateSets = grownSets;
         ItemValue[] grownValues = new ItemValue[capacity];
         System.arraycopy(this.values, 0, grownValues, 0, count);
         this.values = grownValues;
      }

      sets = this.stateSets;
      int index = this.size;
      sets[index] = stateSet;
      this.values[index] = value;
      this.size = index + 1;
   }

   /**
    * Scans the entries in insertion order and takes the first set matching stateSet. If none
    * matches, it retries against the wildcard, and only when that also finds nothing does it
    * return defaultValue, which can be null on an empty list.
    */
   public final ItemValue findValue(int[] stateSet) {
      int[][] sets = this.stateSets;
      int index = -1;

      for (int i = 0; i < this.size; i++) {
         if (StateSet.stateSetMatches(sets[i], stateSet)) {
            index = i;
            break;
         }
      }

      // no exact match: fall back to an entry that matches the wildcard
      if (index < 0) {
         int[] wildCard = StateSet.WILD_CARD;
         sets = this.stateSets;

         for (int i = 0; i < this.size; i++) {
            if (StateSet.stateSetMatches(sets[i], wildCard)) {
               index = i;
               break;
            }
         }
      }

      if (index < 0) {
         return this.defaultValue;
      }

      return this.values[index];
   }

   /**
    * Uses the same depth-bounded walk over item elements as the selector parser. Each item's value
    * is read from index 5 of the styled array, with a zero FixedSize passed as the fallback, and
    * is appended through addState so the default rule applies.
    */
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
            int[] attrIds = StyleableIds.searchAttrs;
            TypedArray array;
            if (theme == null) {
               array = resources.obtainAttributes(attrs, attrIds);
            } else {
               array = theme.obtainStyledAttributes(attrs, attrIds, 0, 0);
            }

            ItemValue value = ShapeModel.fromTypedArray(array, 5, new FixedSize(0.0F));
            array.recycle();
            int attributeCount = attrs.getAttributeCount();
            int[] states = new int[attributeCount];
            int stateCount = 0;

            for (int i = 0; i < attributeCount; i++) {
               int attr = attrs.getAttributeNameResource(i);
               // Only this one attribute id is kept out of the state set; all other attributes
               // become state entries.
               if (attr != 2130969015) {
                  int nextCount = stateCount + 1;
                  // a state set to false is stored as its negated id
                  if (!attrs.getAttributeBooleanValue(i, false)) {
                     attr = -attr;
                  }

                  states[stateCount] = attr;
                  stateCount = nextCount;
               }
            }

            this.addState(StateSet.trimStateSet(states, stateCount), value);
         }
      }

   }
}
