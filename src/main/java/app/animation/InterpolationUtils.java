package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import interpolator.CurveInterpolator;
import app.util.HashUtils;

/**
 * 统一管理各类插值器与常用的插补、映射工具方法。
 * 工具类不可实例化，所有字段均为 public static final。
 */
public abstract class InterpolationUtils {

    /** 线性插值器，适用于匀速过渡场景 */
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    /**
     * The constructor arguments 1, 0 and DEFAULT_CURVE are passed as they stand.
     */
    public static final CurveInterpolator easeIn = new CurveInterpolator(1);
    public static final CurveInterpolator easeOut = new CurveInterpolator(0);
    public static final CurveInterpolator easeInOut = new CurveInterpolator(CurveInterpolator.DEFAULT_CURVE);

    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * 根据归一化进度计算 a 到 b 之间的插值。
     *
     * @param a        起始值
     * @param b        结束值
     * @param t 归一化进度 [0..1]
     */
    public static float lerp(float a, float b, float t) {
        return HashUtils.blend(b, a, t, a);
    }

    /**
     * 将 t 在 [in, out] 中的位置映射到 [start, end]，区间外取端点值。
     */
    public static float mapRange(float start, float end, float in, float out, float t) {
        // When in equals out, every t takes one of the first two branches, so the division below
        // never divides by zero.
        if (t <= in) t = start;
        else if (t >= out) t = end;
        else t = lerp(start, end, (t - in) / (out - in));
        return t;
    }

    /**
     * t is not clamped. Example: t 0.5, i 10, i2 13 gives round(1.5) = 2, so the result is 12.
     */
    public static int lerpInt(float t, int i, int i2) {
        return Math.round(t * ((float) (i2 - i))) + i;
    }
}
