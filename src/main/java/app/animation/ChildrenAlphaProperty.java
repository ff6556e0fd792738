/*
 * Animatable Property that fades all direct children of a ViewGroup together while leaving the
 * container's own alpha alone; the last value lives in a view tag because no view field holds it.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;
import emmo.diary.app.R;

/**
 * 名为 childrenAlpha 的属性：把透明度应用到容器的所有子视图，并将该值保存在视图标签中。
 * 未设置过时 get() 返回 1。
 */
public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

    public static final ChildrenAlphaProperty childrenAlpha = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(ViewGroup view) {
        Float alpha = (Float) view.getTag(R.id.ChildrenAlphaViewTag);
        if (alpha != null) {
            return alpha;
        } else {
            return 1f;
        }
    }

    @Override
    public void set(ViewGroup view, Float value) {
        view.setTag(R.id.ChildrenAlphaViewTag, value);
        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            // Only current children change; a child added later keeps its own alpha until the next
            // set().
            view.getChildAt(i).setAlpha(value);
        }
    }
}
