package app.diary.media;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LevelResolver {
    /**
     * levelNames and levelValues are parallel lists of 11 entries, matched by index. For example,
     * "img_kx" pairs with 9.
     */
    public static final List<String> levelNames;
    public static final List<Integer> levelValues;
    public final LinkedHashMap<String, Integer> levelsByName;

    static {
        levelNames = P5.l_2.d0(new String[]{"img_kx", "img_pj", "img_sq", "img_dx", "img_henbang", "img_leile", "img_sx", "img_youxian", "img_mimang", "img_wy", "img_xd"});
        levelValues = P5.l_2.d0(new Integer[]{9, 6, 4, 3, 10, 2, 1, 8, 5, 5, 8});
    }

    public LevelResolver() {
        this(r9.u_2.b);
    }

    /**
     * Each definition adds its stripped path and its stripped remoteUrl, both paired with its
     * score. A path listed twice collects every score.
     */
    public LevelResolver(List<ResourceDefinition> list) {
        ArrayList pairs = new ArrayList();
        for (ResourceDefinition resourceDefinition : list) {
            ArrayList paths = r9.o_2.u0(new String[]{NoticeRouter.stripQueryAndFragment(resourceDefinition.path), NoticeRouter.stripQueryAndFragment(resourceDefinition.remoteUrl)});
            ArrayList scoredPaths = new ArrayList(r9.q_2.t0(paths, 10));
            Iterator it = paths.iterator();
            while (it.hasNext()) {
                scoredPaths.add(new q9.j((String) it.next(), resourceDefinition.score));
            }
            r9.p_2.y0(scoredPaths, pairs);
        }
        LinkedHashMap grouped = new LinkedHashMap();
        Iterator pairIterator = pairs.iterator();
        while (pairIterator.hasNext()) {
            q9.j pair = (q9.j) pairIterator.next();
            String path = (String) pair.b;
            int score = ((Number) pair.c).intValue();
            List scores = (List) grouped.get(path);
            if (scores == null) {
                scores = (List) n.C_2.m(grouped, path);
            }
            scores.add(Integer.valueOf(score));
        }
        // Every grouped path gets an entry, even when its level is null, so a lookup returns null
        // both for unknown paths and for paths whose scores conflict.
        LinkedHashMap<String, Integer> levels = new LinkedHashMap(r9.B_2.Q(grouped.size()));
        Iterator entryIterator = grouped.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            String path = (String) entry.getKey();
            Integer level = null;
            // A path keeps a level only when all its scores agree on one value in 1..10.
            Integer single = (Integer) r9.p_2.j1(r9.p_2.F0((Iterable) entry.getValue()));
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
     * When source is 0, the NoticeRouter index wins, then a level in 1..10. For any other source,
     * a level in 1..10 wins, then the stripped-path table. Anything else yields null.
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
