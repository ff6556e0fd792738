/*
 * Two constant string sets, built once at class load; toSet keeps the listed order and drops any
 * duplicates.
 */
package app.diary.media;

import java.util.Set;

public abstract class ConfigKeySets {
    public static final Set<String> excludedNames;
    public static final Set<String> outlineStyles;

    static {
        excludedNames = kotlin.collections.ArraysKt.toSet(new String[]{"", "xiaolai"});
        outlineStyles = kotlin.collections.ArraysKt.toSet(new String[]{"OUTLINE_0", "OUTLINE_1", "OUTLINE_2"});
    }
}
