/*
 * Pairs a StickerLayout (target) with a StickerView (work) as a StickerHandler; both are stored as
 * Object, so users must cast them back.
 */
package app.sticker2;

import emmo.diary.app.view.sticker.StickerLayout;

public class StickerJob
implements StickerHandler {
    public final Object work;
    public final Object target;

    public StickerJob(StickerLayout stickerLayout, StickerView stickerView) {
        this.target = stickerLayout;
        this.work = stickerView;
    }
}
