/*
 * Holds two constant integer tables, of three and thirteen consecutive values, with the second
 * continuing where the first ends.
 */
package app.crop.ui;

public abstract class ResourceIds {
    public static final int[] aspectRatioIconIds = {2130970329, 2130970330, 2130970331};
    public static final int[] cropToolIconIds = {2130970332, 2130970333, 2130970334, 2130970335, 2130970336, 2130970337, 2130970338,
            2130970339, 2130970340, 2130970341, 2130970342, 2130970343, 2130970344};
}
