package activityaction;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class MenuItems {

    /**
     * Each Benefit holds two resource ids plus an optional third, which is null when absent.
     * Entries keep the order they are listed in.
     */
    public static final List menuItems = CollectionsKt.listOf(new Benefit[]{new Benefit(2131231675, 2131954025, null), new Benefit(2131755214, 2131954039, 2131954040), new Benefit(2131755333, 2131954041, 2131952357), new Benefit(2131231683, 2131954042, null), new Benefit(2131231687, 2131954028, null), new Benefit(2131231688, 2131954029, null), new Benefit(2131231686, 2131954030, null), new Benefit(2131231678, 2131954036, null), new Benefit(2131231681, 2131954031, null), new Benefit(2131231676, 2131954033, null), new Benefit(2131231679, 2131954038, null), new Benefit(2131231680, 2131954035, null), new Benefit(2131231677, 2131954026, null), new Benefit(2131231682, 2131954027, null)});
}
