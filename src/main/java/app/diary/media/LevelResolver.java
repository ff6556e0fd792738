/*
 * Maps image paths to a level from 1 to 10. The constructor builds a path-to-level table from
 * resource definitions, stripping the query and fragment from each path and remote URL.
 * resolveLevel then chooses between a NoticeRouter index, a level passed in and that table,
 * depending on the source. Two fixed lists of equal length (11 each) are also kept as constants.
 */
package app.diary.media;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LevelResolver {
    public static final List<String> levelNames;
    public static final List<Integer> levelValues;
    /**
     * Keeps insertion order; a path whose scores disagree or fall outside 1..10 still appears,
     * mapped to null.
     */
    public final LinkedHashMap<String, Integer> levelsByName;

    static {
        levelNames = java.util.Arrays.asList(new String[]{"img_kx", "img_pj", "img_sq", "img_dx", "img_henbang", "img_leile", "img_sx", "img_youxian", "img_mimang", "img_wy", "img_xd"});
        levelValues = java.util.Arrays.asList(new Integer[]{9, 6, 4, 3, 10, 2, 1, 8, 5, 5, 8});
    }

    public LevelResolver() {
        this(java.util.Collections.<ResourceDefinition>emptyList());
    }

    public LevelResolver(List<ResourceDefinition> list) {
        ArrayList pairs = new ArrayList();
        for (ResourceDefinition resourceDefinition : list) {
            // Each definition contributes up to two keys, its stripped path and its stripped
            // remote URL, both carrying the same score; null results from stripping are removed
            // next.
            ArrayList paths = new ArrayList(java.util.Arrays.asList(NoticeRouter.stripQueryAndFragment(resourceDefinition.getPath()), NoticeRouter.stripQueryAndFragment(resourceDefinition.getRemoteUrl())));
            paths.removeIf(java.util.Objects::isNull);
            ArrayList scoredPaths = new ArrayList(paths.size());
            Iterator it = paths.iterator();
            while (it.hasNext()) {
                scoredPaths.add(new kotlin.Pair((String) it.next(), resourceDefinition.getScore()));
            }
            pairs.addAll(scoredPaths);
        }
        LinkedHashMap grouped = new LinkedHashMap();
        Iterator pairIterator = pairs.iterator();
        while (pairIterator.hasNext()) {
            kotlin.Pair pair = (kotlin.Pair) pairIterator.next();
            String path = (String) pair.getFirst();
            int score = ((Number) pair.getSecond()).intValue();
            // Scores are grouped per path in first-seen order, so a path shared by two definitions
            // collects both of their scores.
            List scores = (List) grouped.get(path);
            if (scores == null) {
                scores = new ArrayList();
                grouped.put(path, scores);
            }
            scores.add(Integer.valueOf(score));
        }
        LinkedHashMap<String, Integer> levels = new LinkedHashMap(grouped.size());
        Iterator entryIterator = grouped.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            String path = (String) entry.getKey();
            Integer level = null;
            // A path keeps a level only when all its scores agree on one value in 1..10.
            java.util.Set distinct = new java.util.LinkedHashSet((List) entry.getValue());
            // For example, scores [4, 4] collapse to {4} and give level 4; [4, 7] leave two values
            // and give null; [12] is a single value outside the range, so it also gives null.
            Integer single = distinct.size() == 1 ? (Integer) distinct.iterator().next() : null;
            if (single != null) {
                int value = single.intValue();
                if (1 <= value && value < 11) {
                    level = single;
                }
            }
            levels.put(path, level);
        }
        this.levelsByName = levels;
    }

    /**
     * For source 0, NoticeRouter's index for the raw path wins, then a level in 1..10, else null.
     * For any other source a valid level wins first and the table is the fallback, looked up by
     * the stripped path; a path missing from the table yields null.
     */
    public final Integer resolveLevel(int source, int level, String path) {
        if (source == 0) {
            Integer lookupIndex = NoticeRouter.lookupIndex(path);
            if (lookupIndex != null) {
                return lookupIndex;
            }
            if (1 <= level && level < 11) {
                return Integer.valueOf(level);
            }
            return null;
        }
        if (1 <= level && level < 11) {
            return Integer.valueOf(level);
        }
        String stripQueryAndFragment = NoticeRouter.stripQueryAndFragment(path);
        if (stripQueryAndFragment != null) {
            return (Integer) this.levelsByName.get(stripQueryAndFragment);
        }
        return null;
    }
}
