/*
 * An immutable record of four counts (photos, videos, audio and free stickers), with
 * field-by-field equality, a matching hash and a readable toString.
 */
package app.diary.media;

public final class DiaryAttachmentCounts {
    public final int photos;
    public final int videos;
    public final int audio;

    /**
     * Arguments are stored in the order given, with no range check, so negative counts are kept as
     * passed.
     */
    public DiaryAttachmentCounts(int photos, int videos, int audio, int freeStickers) {
        this.photos = photos;
        this.videos = videos;
        this.audio = audio;
        this.freeStickers = freeStickers;
    }

    /**
     * Declared after the constructor, but it is still a final field that the constructor assigns.
     */
    public final int freeStickers;

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DiaryAttachmentCounts)) {
            return false;
        }
        DiaryAttachmentCounts diaryAttachmentCounts = (DiaryAttachmentCounts) o;
        return this.photos == diaryAttachmentCounts.photos && this.videos == diaryAttachmentCounts.videos && this.audio == diaryAttachmentCounts.audio && this.freeStickers == diaryAttachmentCounts.freeStickers;
    }

    public int hashCode() {
        // A standard 31-multiplier hash; for example, (1, 2, 3, 4) gives ((31 + 2) * 31 + 3) * 31
        // + 4 = 31810, and large counts wrap on int overflow.
        int i = ((((this.photos * 31) + this.videos) * 31) + this.audio) * 31;
        return i + this.freeStickers;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DiaryAttachmentCounts(photos=");
        sb.append(this.photos);
        sb.append(", videos=");
        sb.append(this.videos);
        sb.append(", audio=");
        sb.append(this.audio);
        sb.append(", freeStickers=");
        return sb.append(this.freeStickers).append(")").toString();
    }
}
