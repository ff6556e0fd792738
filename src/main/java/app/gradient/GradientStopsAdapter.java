/*
 * Parses a flat list of floats from reader into a c_2 of stop positions and colors. The first
 * stride*4 values are color stops laid out as position, red, green, blue, each component from 0 to
 * 1. Any values after that are pairs of position and opacity. With no opacity pairs, the color
 * stops are returned as is. Otherwise their positions are merged with the opacity positions, and
 * each merged position gets an ARGB color. Its opacity is interpolated between opacity stops, or
 * its color blended between color stops.
 */
package app.gradient;

import P5.l_2;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;

import q3.c_2;

import t3.D_2;

import v3.g_2;

public final class GradientStopsAdapter implements D_2 {
    /**
     * stride persists across calls on this instance; it is only derived when it is -1, and the
     * derived value is kept for later calls.
     */
    public int stride;

    @Override
    public Object a(u3.a_2 reader, float scale) {
        ArrayList values = new ArrayList();
        // When reader.C() returns 1, the values are bracketed by reader.s() before and reader.u()
        // after.
        boolean isArray = reader.C() == 1;
        if (isArray) {
            reader.s();
        }
        while (reader.x()) {
            values.add(Float.valueOf((float) reader.z()));
        }
        // A lone stop whose first value is 1 becomes two identical color stops at positions 0 and
        // 1. For example, [1, 0.2, 0.4, 0.6] becomes [0, 0.2, 0.4, 0.6, 1, 0.2, 0.4, 0.6] with
        // stride 2.
        if (values.size() == 4 && ((Float) values.get(0)).floatValue() == 1.0f) {
            values.set(0, 0.0f);
            values.add(1.0f);
            values.add(values.get(1));
            values.add(values.get(2));
            values.add(values.get(3));
            this.stride = 2;
        }
        if (isArray) {
            reader.u();
        }
        int i = this.stride;
        if (i == -1) {
            // For example, 12 values with stride -1 give 3 color stops.
            this.stride = values.size() / 4;
        }
        int count = this.stride;
        float[] positions = new float[count];
        int[] colors = new int[count];
        int index = 0;
        int red = 0;
        int green = 0;
        int colorEnd;
        while (true) {
            colorEnd = this.stride * 4;
            if (index >= colorEnd) {
                break;
            }
            int stop = index / 4;
            double value = ((Float) values.get(index)).floatValue();
            // Each group of four values holds a position, then red, green and blue. Blue comes
            // last, so the color is written once all three are known, with alpha 255.
            int component = index % 4;
            if (component != 0) {
                if (component != 1) {
                    if (component != 2) {
                        if (component == 3) {
                            // Components are scaled and truncated, e.g. 0.5 becomes 127.
                            colors[stop] = Color.argb(255, red, green, (int) (value * 255.0));
                        }
                    } else {
                        green = (int) (value * 255.0);
                    }
                } else {
                    red = (int) (value * 255.0);
                }
            } else if (stop <= 0) {
                // The first stop's position is taken as read.
                positions[stop] = (float) value;
            } else if (positions[stop - 1] >= (float) value) {
                // keep the stop positions strictly increasing
                positions[stop] = ((float) value) + 0.01f;
            } else {
                positions[stop] = (float) value;
            }
            index++;
        }
        c_2 gradient = new c_2(positions, colors);
        // Only color stops were read, so no opacity handling is needed.
        if (values.size() <= colorEnd) {
            return gradient;
        }
        // For example, 8 color values followed by 4 more give 2 opacity stops.
        int opacityCount = (values.size() - colorEnd) / 2;
        float[] opacityPositions = new float[opacityCount];
        float[] opacities = new float[opacityCount];
        int opacityIndex = 0;
        while (colorEnd < values.size()) {
            // colorEnd starts at stride*4, which is even, so even indices are positions and odd
            // ones opacities.
            if (colorEnd % 2 == 0) {
                opacityPositions[opacityIndex] = ((Float) values.get(colorEnd)).floatValue();
            } else {
                opacities[opacityIndex] = ((Float) values.get(colorEnd)).floatValue();
                opacityIndex++;
            }
            colorEnd++;
        }
        // merge the color stop positions with the opacity stop positions
        float[] merged = gradient.a;
        // With no color stops the opacity positions alone form the result positions.
        if (merged.length == 0) {
            merged = opacityPositions;
        } else if (opacityCount != 0) {
            int total = merged.length + opacityCount;
            float[] combined = new float[total];
            int duplicates = 0;
            int colorPos = 0;
            int opacityPos = 0;
            // Two sorted lists are merged in one pass. NaN marks an exhausted side, and a position
            // in both lists is written once and counted in duplicates.
            for (int slot = 0; slot < total; slot++) {
                float opacityValue = Float.NaN;
                float colorValue;
                if (colorPos < merged.length) {
                    colorValue = merged[colorPos];
                } else {
                    colorValue = Float.NaN;
                }
                if (opacityPos < opacityCount) {
                    opacityValue = opacityPositions[opacityPos];
                }
                if (!Float.isNaN(opacityValue) && !(colorValue < opacityValue)) {
                    if (!Float.isNaN(colorValue) && !(opacityValue < colorValue)) {
                        combined[slot] = colorValue;
                        colorPos++;
                        opacityPos++;
                        duplicates++;
                    } else {
                        combined[slot] = opacityValue;
                        opacityPos++;
                    }
                } else {
                    combined[slot] = colorValue;
                    colorPos++;
                }
            }
            if (duplicates == 0) {
                merged = combined;
            } else {
                // For example, color positions [0, 1] and opacity positions [0, 0.5, 1] fill slots
                // with 0, 0.5, 1, NaN, NaN. With 2 duplicates, the copy trims the result to [0,
                // 0.5, 1].
                merged = Arrays.copyOf(combined, total - duplicates);
            }
        }
        int[] mergedColors = new int[merged.length];
        for (int slot = 0; slot < merged.length; slot++) {
            float position = merged[slot];
            // Arrays.binarySearch needs both arrays sorted ascending. Otherwise its result is
            // undefined and the wrong stop can be chosen.
            int colorIndex = Arrays.binarySearch(positions, position);
            int opacityStop = Arrays.binarySearch(opacityPositions, position);
            int[] stopColors = gradient.b;
            // This branch covers positions that are color stops and are either not an opacity stop
            // or the first one. Such a position keeps its own RGB and takes an opacity from the
            // opacity stops.
            if (colorIndex >= 0 && opacityStop <= 0) {
                int color = stopColors[colorIndex];
                int argb;
                interpolated: {
                    // With fewer than two opacity stops, or at or before the first one, the first
                    // opacity is used unchanged.
                    if (opacityCount >= 2 && !(position <= opacityPositions[0])) {
                        int j = 1;
                        while (j < opacityCount) {
                            float next = opacityPositions[j];
                            // The scan stops at the first opacity position not below this one, or
                            // at the last.
                            if (next < position && j != opacityCount - 1) {
                                j++;
                                continue;
                            }
                            float opacity;
                            if (next <= position) {
                                opacity = opacities[j];
                            } else {
                                int previousIndex = j - 1;
                                float previous = opacityPositions[previousIndex];
                                // The fraction is the distance between the two opacity stops, e.g.
                                // previous 0.2, next 0.6 and position 0.5 give 0.3 / 0.4 = 0.75.
                                opacity = g_2.f(opacities[previousIndex], opacities[j], (position - previous) / (next - previous));
                            }
                            argb = Color.argb((int) (opacity * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
                            break interpolated;
                        }
                        throw new IllegalArgumentException("Unreachable code.");
                    }
                    argb = Color.argb((int) (opacities[0] * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
                }
                mergedColors[slot] = argb;
            } else {
                if (opacityStop < 0) {
                    // A missing position turns into its insertion point, e.g. -3 becomes index 2,
                    // which picks the opacity of the next opacity stop.
                    opacityStop = -(opacityStop + 1);
                }
                float opacity = opacities[opacityStop];
                int argb;
                blended: {
                    // With fewer than two color stops, or at the first color position,
                    // stopColors[0] is used as is, with alpha 255 and no opacity applied.
                    if (stopColors.length >= 2 && position != positions[0]) {
                        int j = 1;
                        while (j < count) {
                            float next = positions[j];
                            if (next < position && j != count - 1) {
                                j++;
                                continue;
                            }
                            // At or beyond the last color stop, its color is used with the chosen
                            // opacity.
                            if (j == count - 1 && position >= next) {
                                argb = Color.argb((int) (opacity * 255.0f), Color.red(stopColors[j]), Color.green(stopColors[j]),
                                        Color.blue(stopColors[j]));
                                break blended;
                            }
                            int previousIndex = j - 1;
                            float previous = positions[previousIndex];
                            int nextColor = stopColors[j];
                            // The fraction between the two surrounding color stops goes to l_2.T
                            // with both colors. Only the RGB of the result is kept, and the alpha
                            // comes from the opacity.
                            int blendedColor = l_2.T((position - previous) / (next - previous), stopColors[previousIndex], nextColor);
                            argb = Color.argb((int) (opacity * 255.0f), Color.red(blendedColor), Color.green(blendedColor), Color.blue(blendedColor));
                            break blended;
                        }
                        throw new IllegalArgumentException("Unreachable code.");
                    }
                    argb = stopColors[0];
                }
                mergedColors[slot] = argb;
            }
        }
        return new c_2(merged, mergedColors);
    }
}
