package app.pal.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import emmo.diary.app.activity.pal.PalStoreActivity;
import emmo.diary.app.activity.pal.PalWorldActivity;

import java.util.List;

import kotlin.Pair;

/**
 * Sets TabLayout tab text from a list as TabLayoutMediator asks for each position. With kind 0 the
 * list must hold CharSequences and each tab gets the element itself. Otherwise it must hold Pairs
 * and each tab gets the pair's second value. position must be within the list.
 */
public final class PalTextBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final List items;

    public PalTextBinder(List list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (this.kind) {
            case 0:
                int i = PalStoreActivity.DEFAULT_INDEX;
                tab.setText((CharSequence) this.items.get(position));
                return;
            default:
                tab.setText((CharSequence) ((Pair) this.items.get(position)).getSecond());
                return;
        }
    }
}
