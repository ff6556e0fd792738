/*
 * Fills a PostType table so that slots 0 to 2 hold 1 to 3, and publishes it as a static field. In
 * the same static block it also builds a PostStyle table with 21 filled slots.
 */
package emmo.diary.app.adapter;

import posts.PostTypeCompanion;
import styles.PostStyleCompanion;
import types.PostStyle;
import types.PostType;

// Ordinal tables for switches over PostType and PostStyle.
public abstract class PostTypeSwitchMap {
    /**
     * Slots 0, 1 and 2 hold the values 1, 2 and 3, and any later slot holds 0.
     */
    public static final int[] $SwitchMap$types$PostType;

    static {
        // This table is published below; styleMapping is filled but not stored in any field.
        int[] typeMapping = new int[PostType.values().length];
        // These writes need at least three PostType constants. A shorter enum throws
        // ArrayIndexOutOfBoundsException, which these handlers do not catch, so initialization of
        // the class fails.
        try {
            typeMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PostTypeCompanion companion = PostType.Companion;
            typeMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PostTypeCompanion companion = PostType.Companion;
            typeMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        // The table is sized to the number of PostStyle constants. Because the writes reach slot
        // 20, PostStyle needs at least 21 constants for this block to finish without an index
        // error.
        int[] styleMapping = new int[PostStyle.values().length];
        // Slot 0 gets 1, then slots 13 to 20 get 2 to 9, then slots 1 to 12 get 10 to 21. For
        // example, slot 13 holds 2 and slot 1 holds 10. Each slot is written once, so each value
        // from 1 to 21 appears exactly once across slots 0 to 20.
        try {
            styleMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            // From this write through slot 20, each value is the slot minus 11: slot 13 gets 2 and
            // slot 20 gets 9.
            styleMapping[13] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[14] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[15] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[16] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[17] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[18] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[19] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[20] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            // From this write through slot 12, each value is the slot plus 9: slot 1 gets 10 and
            // slot 12 gets 21.
            styleMapping[1] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[2] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[3] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[4] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[5] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[6] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[7] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[8] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[9] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[10] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[11] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            PostStyleCompanion companion = PostStyle.Companion;
            styleMapping[12] = 21;
        } catch (NoSuchFieldError e) {}
        // The published field holds the type table, so its length is PostType.values().length.
        $SwitchMap$types$PostType = typeMapping;
    }
}
