/*
 * Sets a code and a position on one stored emoji. invoke checks the input, loads the active Emj
 * for packId and copies it with the new values and a 1 in the twelfth copy argument. It then
 * requires EmjDao.existsEmj to accept the copy, or it throws.
 */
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
        // Rejects a blank code and any index outside 1 to 10, so 0 or 11 throws before any lookup.
        if (StringUtils.isBlank(code) || this.emojiIndex < 1 || this.emojiIndex >= 11) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        Emj pack = this.store.findActiveById(this.packId);
        // The code and index go into the fourth and fifth copy arguments, the slots where
        // EmojiPackSaveTask passes getDesc and getRate.
        Emj emj = pack.copy(pack.getId(), pack.getPath(), pack.getRemoteUrl(), code, this.emojiIndex, pack.getType(), pack.getIndex(), pack.getPackId(), pack.isDelete(), pack.getUuid(), pack.getLocalBackupExtras(), 1, pack.getServerId(), pack.getServerVersion(), pack.getWorkId(), pack.getAuthorId(), pack.getCreateDateValue());
        Emj.Companion.getClass();
        if (!EmjDao.existsEmj(emj)) {
            throw new IllegalStateException("Check failed.");
        } else {
            return Unit.INSTANCE;
        }
    }
}
