/*
 * Builds a state-dependent shape from an XML resource whose root element is a selector.
 * fromResource checks the resource id and its type, opens a parser and hands the selector to
 * inflateItems, which reads one shape model and one state set per item element into a
 * ConcatAdapterController builder. The constructor copies the builder's count, default shape,
 * state sets, shapes and four corner lists into final fields. toShapeModel turns that into a
 * single shape using each corner's default value, and isStateful reports whether any part has more
 * than one variant. A selector with no items yields null instead of an instance.
 */
package app.drawable.state;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;

import shape.ShapeBuilder;
import styleable.StyleableIds;

public final class SelectorShape {
   public final int count;
   public final ShapeModel defaultShape;
   public final int[][] stateSets;
   public final ShapeModel[] shapes;
   public final StateList topLeftCorner;
   public final StateList topRightCorner;
   public final StateList bottomRightCorner;
   public final StateList bottomLeftCorner;

   /**
    * Each builder field is cast to the type of its target field, so the builder must hold a
    * ShapeModel, an int[][], a ShapeModel[] and StateList values (or null) in those slots, or this
    * throws ClassCastException.
    */
   public SelectorShape(ConcatAdapterController builder) {
      this.count = builder.count;
      this.defaultShape = (ShapeModel)builder.adapter;
      this.stateSets = (int[][])builder.ranges;
      this.shapes = (ShapeModel[])builder.entries;
      this.topLeftCorner = (StateList)builder.wrapperMap;
      this.topRightCorner = (StateList)builder.wrappers;
      this.bottomRightCorner = (StateList)builder.cachedHolder;
      this.bottomLeftCorner = (StateList)builder.extra;
   }

   /**
    * The parser must sit on the selector start tag, because innerDepth is derived from its current
    * depth. The loop reads item start tags exactly one level below the selector and skips elements
    * that are deeper or have other names.
    */
   public static void inflateItems(final ConcatAdapterController builder, Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
      int innerDepth = parser.getDepth() + 1;

      while (true) {
         int type = parser.next();
         // 1 is END_DOCUMENT, so a truncated document ends the loop instead of spinning.
         if (type == 1) {
            break;
         }

         int depth = parser.getDepth();
         // 3 is END_TAG; an end tag above item depth can only be the selector's own closing tag,
         // which ends its children.
         if (depth < innerDepth && type == 3) {
            break;
         }

         // 2 is START_TAG. The depth check keeps item elements nested deeper inside another child
         // from being read as selector entries.
         if (type == 2 && depth <= innerDepth && parser.getName().equals("item")) {
            Resources resources = context.getResources();
            int[] attrIds = StyleableIds.stateAttrs;
            TypedArray array;
            // Without a theme, attributes are resolved against resources alone, so theme attribute
            // references are not resolved.
            if (theme == null) {
               array = resources.obtainAttributes(attrs, attrIds);
            } else {
               array = theme.obtainStyledAttributes(attrs, attrIds, 0, 0);
            }

            // Indexes 0 and 1 of the styled array are read as resource ids, with 0 when absent.
            // The array is recycled straight away because nothing reads it afterwards.
            ShapeModel shape = ShapeModel.builder(context, array.getResourceId(0, 0), array.getResourceId(1, 0)).build();
            array.recycle();
            int attributeCount = attrs.getAttributeCount();
            // Sized for the case where every attribute becomes a state; trimStateSet later cuts it
            // to stateCount entries.
            int[] states = new int[attributeCount];
            int stateCount = 0;

            for (int i = 0; i < attributeCount; i++) {
               int attr = attrs.getAttributeNameResource(i);
               // Every attribute except these two ids becomes a state entry. For example, an item
               // with both excluded attributes plus pressed=true and enabled=false yields {pressed
               // id, -enabled id}.
               if (attr != 2130969871 && attr != 2130969882) {
                  int nextCount = stateCount + 1;
                  // a state set to false is stored as its negated id
                  if (!attrs.getAttributeBooleanValue(i, false)) {
                     attr = -attr;
                  }

                  states[stateCount] = attr;
                  stateCount = nextCount;
               }
            }

            // An item with no remaining attributes gets an empty set, which StateSet treats as
            // matching any state.
            final int[] stateSet = StateSet.trimStateSet(states, stateCount);
            builder.add(stateSet, shape);
         }
      }

   }

   /**
    * Returns null when the attribute holds no resource id, when the resource is not of type xml,
    * when parsing throws an I/O, XML or not-found error, or when no items were read. A root other
    * than selector is not an error: nothing is added, count stays 0 and the result is null.
    */
   public static SelectorShape fromResource(Context context, TypedArray array, int index) {
      int resourceId = array.getResourceId(index, 0);
      if (resourceId == 0) {
         return null;
      } else {
         if (!Objects.equals(context.getResources().getResourceTypeName(resourceId), "xml")) {
            return null;
         } else {
            ConcatAdapterController builder = new ConcatAdapterController();
            // The builder is cleared before parsing and again on each failure path, so a failed
            // parse leaves no partial entries behind.
            builder.resetStorage();

            try {
               XmlResourceParser parser = context.getResources().getXml(resourceId);

               try {
                  AttributeSet attrs = Xml.asAttributeSet(parser);

                  int type;
                  // Skips the prolog, text and comments until the first start tag or the end of
                  // the document.
                  do {
                     type = parser.next();
                  } while(type != 2 && type != 1);

                  if (type != 2) {
                     throw new XmlPullParserException("No start tag found");
                  }

                  if (parser.getName().equals("selector")) {
                     inflateItems(builder, context, parser, attrs, context.getTheme());
                  }
               } catch (Throwable error) {
                  try {
                     parser.close();
                  } catch (Throwable closeError) {
                     error.addSuppressed(closeError);
                  }

                  throw error;
               }

               parser.close();
            } catch (IOException error) {
               builder.resetStorage();
               return null;
            } catch (XmlPullParserException error) {
               builder.resetStorage();
               return null;
            } catch (Resources.NotFoundException error) {
               builder.resetStorage();
               return null;
            }

            SelectorShape result;
            if (builder.count == 0) {
               result = null;
            } else {
               result = new SelectorShape(builder);
            }

            return result;
         }
      }
   }

   /**
    * With no corner lists the default shape is returned as is. Otherwise the shape is copied into
    * a builder and each non-null corner list's defaultValue replaces that corner. That value is
    * the list's first entry, or the last one added with an empty state set.
    */
   public final ShapeModel toShapeModel() {
      ShapeModel shape = this.defaultShape;
      StateList topLeft = this.topLeftCorner;
      StateList topRight = this.topRightCorner;
      StateList bottomRight = this.bottomRightCorner;
      StateList bottomLeft = this.bottomLeftCorner;
      ShapeModel result;
      if (topLeft == null && topRight == null && bottomRight == null && bottomLeft == null) {
         result = shape;
      } else {
         ShapeBuilder builder = shape.toBuilder();
         if (topLeft != null) {
            builder.topLeftCorner = topLeft.defaultValue;
         }

         if (topRight != null) {
            builder.topRightCorner = topRight.defaultValue;
         }

         if (bottomLeft != null) {
            builder.bottomLeftCorner = bottomLeft.defaultValue;
         }

         if (bottomRight != null) {
            builder.bottomRightCorner = bottomRight.defaultValue;
         }

         result = builder.build();
      }

      return result;
   }

   /**
    * True when there is more than one shape or any corner list holds more than one entry. One
    * shape with single-entry corners looks the same in every state.
    */
   public final boolean isStateful() {
      boolean stateful = false;
      if (this.count > 1) {
         return true;
      } else {
         StateList corner = this.topLeftCorner;
         if (corner != null && corner.size > 1) {
            return true;
         } else {
            corner = this.topRightCorner;
            if (corner != null && corner.size > 1) {
               return true;
            } else {
               corner = this.bottomRightCorner;
               if (corner != null && corner.size > 1) {
                  return true;
               } else {
                  corner = this.bottomLeftCorner;
                  if (corner != null && corner.size > 1) {
                     stateful = true;
                  }

                  return stateful;
               }
            }
         }
      }
   }
}
