/*
 * Builds a fixed, ordered table from sticker keys such as s_fruit_3 to asset-style names, plus a
 * reverse table, once when the class is initialized. Numbered runs come from putSequence, while
 * the animal and weather runs take their suffixes from explicit lists. The forward map is
 * read-only, and the reverse map is derived from it afterwards.
 */
package app.diary.page;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class StickerNameMap {

    public static final Map<String, String> stickerNames;
    public static final LinkedHashMap nameById;

    /**
     * Adds the keys s_<prefix>_1 through s_<prefix>_count, each mapped to label plus (i + offset).
     * For example, offset -1 with count 50 maps s_emjoy_1..s_emjoy_50 to emjoy.0..emjoy.49. A
     * count below 1 adds nothing.
     */
    public static final void putSequence(Map<String, String> builder, String prefix, int count, String label,
                                          int offset) {
        for (var i = 1; i <= count; i++) {
            builder.put("s_" + prefix + "_" + i, label + (i + offset));
        }
    }

    static {
        var builder = new LinkedHashMap<String, String>();
        putSequence(builder, "afternoon", 12, "afternoon", 0);
        putSequence(builder, "celebrate", 12, "celebrate", 0);
        putSequence(builder, "cute", 67, "s2_\u8d44\u6e90 ", 0);
        putSequence(builder, "emjoy", 50, "emjoy.", -1);
        putSequence(builder, "fruit", 55, "s_fruit_", 0);
        putSequence(builder, "graffiti", 19, "1.", -1);
        putSequence(builder, "happy", 40, "cute_", 0);
        putSequence(builder, "plant", 117, "s5_", 0);
        putSequence(builder, "shape", 60, "shape_", 0);
        putSequence(builder, "sticker", 25, "s3_", 0);
        putSequence(builder, "summer", 23, "2.", -1);
        var animalIndex = 0;
        // The n-th list value, counting from 1, becomes the suffix for s_animal_n, so s_animal_5
        // maps to 3.17 and s_animal_6 maps to 3.4.
        for (Object obj : java.util.Arrays.asList(new Integer[]{
                0, 1, 2, 3, 17, 4, 18, 5, 19, 6, 20, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 21})) {
            int animalNumber = animalIndex + 1;
            if (animalIndex < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            int intValue = ((Number) obj).intValue();
            builder.put("s_animal_" + animalNumber, "3." + intValue);
            animalIndex = animalNumber;
        }
        int weatherIndex = 0;
        // Weather uses the same scheme: s_weather_10 maps to s_w.14 and s_weather_11 maps to
        // s_w.10.
        for (Object obj2 : java.util.Arrays.asList(new Integer[]{
                0, 1, 2, 3, 4, 5, 6, 7, 8, 14, 10, 11, 12, 13, 15, 16, 17})) {
            int weatherNumber = weatherIndex + 1;
            if (weatherIndex < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            builder.put("s_weather_" + weatherNumber, "s_w." + ((Number) obj2).intValue());
            weatherIndex = weatherNumber;
        }
        // Writes through stickerNames throw UnsupportedOperationException, and the builder itself
        // is not kept anywhere.
        stickerNames = java.util.Collections.unmodifiableMap(builder);
        Iterable entries = stickerNames.entrySet();
        // reverse lookup: value -> key
        int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entries, 10));
        // The map is sized from the entry count (519 here), never below 16. Each value becomes a
        // key that points back to its sticker key, so a value shared by two keys would keep only
        // the later one.
        LinkedHashMap map = new LinkedHashMap<>(capacity >= 16 ? capacity : 16);
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            String key = (String) entry.getKey();
            map.put((String) entry.getValue(), key);
        }
        nameById = map;
    }

}
