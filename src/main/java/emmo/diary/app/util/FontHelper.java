/*
 * Helps with fonts and styled text. It wraps search keywords in HTML red font tags and applies a
 * cached typeface across a view tree. It also creates typefaces from assets or files, swaps a
 * static Typeface field by reflection, and maps a font size number to a dimension resource.
 * applyFont walks the tree depth first and sets the font on each TextView it reaches; the Activity
 * overload starts from the first child of the content frame.
 */
package emmo.diary.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.diary.media.FontCache;
import emmo.diary.app.R;

import java.lang.reflect.Field;

public class FontHelper {

    public static String addHtmlRedFlag(String str) {
        return "<font color=\"red\">" + str + "</font>";
    }

    /**
     * Null or blank text gives an empty string, and a null or blank key returns the text
     * unchanged. Otherwise every exact, case-sensitive occurrence of key is wrapped; for example,
     * ("a cat", "cat") gives a <font color="red">cat</font>. The text is not escaped, and it only
     * shows red where it is rendered as HTML.
     */
    public static String keywordMadeRed(String string, String key) {
        String strString = "";
        if (string == null || "".equals(string.trim()))
            strString = "";
        else if (key == null || "".equals(key.trim()))
            strString = string;
        else
            strString = string.replace(key, addHtmlRedFlag(key));
        return strString;
    }

    /**
     * Applies the cached font to the view and, recursively, to its children,
     * keeping each TextView's current style.
     *
     * @param rootView
     * @param drawableId
     *            font name
     * @param isReset
     */
    public static void applyFont(final View rootView, final String drawableId, final boolean isReset) {
        if (rootView == null || TextUtils.isEmpty(drawableId))
            return;
        // root view
        if (rootView instanceof TextView) {
            TextView tv = ((TextView) rootView);
            // The current style, such as bold or italic, is read first and passed back so that
            // changing the family keeps the emphasis; a view with no typeface counts as normal.
            int old = tv.getTypeface() == null ? Typeface.NORMAL : tv.getTypeface().getStyle();
            tv.setTypeface(FontCache.loadTypeface(rootView.getContext(), drawableId, isReset), old);
        } else if (rootView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) rootView;
            for (int i = 0; i < vg.getChildCount(); i++) {
                applyFont(vg.getChildAt(i), drawableId, isReset);
            }
        }
    }

    public static void applyFont(Activity activity, final String drawableId, final boolean isReset) {
        applyFont(getRootView(activity), drawableId, isReset);
    }

    /**
     * Create a typeface from an asset
     */
    public static Typeface createTypeface(Context context, String assetPath) {
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    /**
     * Unlike the asset overload, this one reads from a file system path.
     */
    public static Typeface createTypeface(String assetPath) {
        return Typeface.createFromFile(assetPath);
    }

    public static View getRootView(Activity context) {
        // Before setContentView has added a view, getChildAt(0) returns null, and applyFont then
        // returns without doing anything.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Replace the system MONOSPACE typeface with one loaded from assets
     */
    public static void replaceSystemDefaultFont(Context context, String assetPath) {
        replaceTypefaceField("MONOSPACE", createTypeface(context, assetPath));
    }

    /**
     * getDeclaredField looks up the Typeface static field by name, setAccessible allows writing to
     * it, and set(null, value) targets the static rather than an instance. A missing or
     * inaccessible field is only printed, and the call returns normally.
     */
    private static void replaceTypefaceField(String fieldName, Object value) {
        try {
            Field defaultField = Typeface.class.getDeclaredField(fieldName);
            defaultField.setAccessible(true);
            defaultField.set(null, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static float getDimenSizeByFontSize(Context context, int size) {
        int id = R.dimen.x18;
        // Sizes 13 through 25 map to dimensions x20 through x44 in steps of two, so size n uses
        // x(2n-6); any other size, including 12, keeps x18. getDimensionPixelSize then converts
        // the chosen dimension to whole pixels.
        switch (size) {
            case 13 :
                id = R.dimen.x20;
                break;
            case 14 :
                id = R.dimen.x22;
                break;
            case 15 :
                id = R.dimen.x24;
                break;
            case 16 :
                id = R.dimen.x26;
                break;
            case 17 :
                id = R.dimen.x28;
                break;
            case 18 :
                id = R.dimen.x30;
                break;
            case 19 :
                id = R.dimen.x32;
                break;
            case 20 :
                id = R.dimen.x34;
                break;
            case 21 :
                id = R.dimen.x36;
                break;
            case 22 :
                id = R.dimen.x38;
                break;
            case 23 :
                id = R.dimen.x40;
                break;
            case 24 :
                id = R.dimen.x42;
                break;
            case 25 :
                id = R.dimen.x44;
                break;
            default :
                break;
        }
        return context.getResources().getDimensionPixelSize(id);
    }

}
