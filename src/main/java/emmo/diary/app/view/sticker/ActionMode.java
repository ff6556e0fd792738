/*
 * Integer codes for the touch gesture a sticker view is currently handling.
 */
package emmo.diary.app.view.sticker;

public interface ActionMode {
    int NONE = 0;
    int TRANS = 1;
    int ROTATE = 2;
    int ZOOM_SINGLE = 3;
    int ZOOM_MULTI = 4;
}
