package analytics;

import emmo.diary.app.entity.db.Emj;

import app.db.schema.EmjDao;
import kotlin.Unit;
import text.StringUtils;

public final class EmojiInsertTask implements app.activityresult.Callback2 {

    public final String emojiCode;
    public final int emojiIndex;
    public final EmjRepository store;
    public final long packId;


    public EmojiInsertTask(String code, int index, EmjRepository store, long packId) {
        this.emojiCode = code;
        this.emojiIndex = index;
        this.store = store;
        this.packId = packId;
    }

    @Override
    public final Object invoke() {
        String code = this.emojiCode;
        if (StringUtils.isBlank(code) || this.emojiIndex < 1 || this.emojiIndex >= 11) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        Emj pack = this.store.findActiveById(this.packId);
        Emj emj = Emj.copy(pack, null, null, code, this.emojiIndex, 0, null, false, null, null, null, 0L, 0x1F7E7);
        Emj.Companion.getClass();
        if (!EmjDao.existsEmj(emj)) {
            throw new IllegalStateException("Check failed.");
        } else {
            return Unit.INSTANCE;
        }
    }
}
