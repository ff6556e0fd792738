package app.sticker2;

/** What a sticker view reports its actions to; the views take it as a StickerJob (see StickerView). */
public interface StickerHandler {
}
