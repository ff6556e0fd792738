/*
 * Callbacks for sticker edits, deletion, and moving a sticker up or down a layer.
 */
package emmo.diary.app.view.sticker;

public interface OnStickerActionListener {    void onEdit(StickerView stickerView);    void onDelete();    void onLayerUp(StickerView stickerView);    void onLayerDown(StickerView stickerView);}
