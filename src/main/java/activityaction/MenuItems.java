/*
 * Holds a fixed, ordered list of entries built once when the class loads. Each entry pairs an
 * image resource with a string resource and an optional second string resource, which is null when
 * absent.
 */
package activityaction;

import java.util.List;

import kotlin.collections.CollectionsKt;
import emmo.diary.app.R;

public abstract class MenuItems {

    /**
     * Fourteen entries in list order. Only the second and third use mipmap images and pass a
     * non-null third argument, while all the others use drawables and pass null.
     */
    public static final List menuItems = CollectionsKt.listOf(new Benefit[]{new Benefit(R.drawable.menu_items_menu_items, R.string.menu_items_menu_items_2, null), new Benefit(R.mipmap.menu_items_menu_items, R.string.menu_items_menu_items_13, R.string.menu_items_menu_items_14), new Benefit(R.mipmap.menu_items_menu_items_2, R.string.menu_items_menu_items_15, R.string.menu_items_menu_items), new Benefit(R.drawable.menu_items_menu_items_9, R.string.menu_items_menu_items_16, null), new Benefit(R.drawable.menu_items_menu_items_11, R.string.menu_items_menu_items_5, null), new Benefit(R.drawable.menu_items_menu_items_12, R.string.menu_items_menu_items_6, null), new Benefit(R.drawable.menu_items_menu_items_10, R.string.menu_items_menu_items_7, null), new Benefit(R.drawable.menu_items_menu_items_4, R.string.menu_items_menu_items_11, null), new Benefit(R.drawable.menu_items_menu_items_7, R.string.menu_items_menu_items_8, null), new Benefit(R.drawable.menu_items_menu_items_2, R.string.menu_items_menu_items_9, null), new Benefit(R.drawable.menu_items_menu_items_5, R.string.menu_items_menu_items_12, null), new Benefit(R.drawable.menu_items_menu_items_6, R.string.menu_items_menu_items_10, null), new Benefit(R.drawable.menu_items_menu_items_3, R.string.menu_items_menu_items_3, null), new Benefit(R.drawable.menu_items_menu_items_8, R.string.menu_items_menu_items_4, null)});
}
