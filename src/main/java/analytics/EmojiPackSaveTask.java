/*
 * Flags either an emoji or an emoji pack, chosen by mode, by saving a copy with the deleted flag
 * set to true. Both paths reject a record whose type is 0. They also throw IllegalStateException
 * when the final Dao check returns false, so invoke returns Unit only on success.
 */
package analytics;

import emmo.diary.app.entity.db.Emj;
import emmo.diary.app.entity.db.EmjPack;

import app.db.schema.EmjDao;
import app.db.schema.EmjPackDao;
import kotlin.Unit;

import java.util.Iterator;

public final class EmojiPackSaveTask implements app.activityresult.Callback2 {

    public final int mode;
    public final EmjRepository store;
    public final long packId;


    public EmojiPackSaveTask(EmjRepository store, long packId, int selector) {
        this.mode = selector;
        this.store = store;
        this.packId = packId;
    }

    private Object runEmojiSave() {
        Emj existing = this.store.findActiveById(this.packId);
        if (existing.getType() == 0) {
            throw new IllegalStateException("Check failed.");
        } else {
            // Only the ninth argument, filled from isDelete elsewhere, changes to true, and the
            // twelfth to 1; every other field is copied across.
            Emj updated = existing.copy(existing.getId(), existing.getPath(), existing.getRemoteUrl(), existing.getDesc(), existing.getRate(), existing.getType(), existing.getIndex(), existing.getPackId(), true, existing.getUuid(), existing.getLocalBackupExtras(), 1, existing.getServerId(), existing.getServerVersion(), existing.getWorkId(), existing.getAuthorId(), existing.getCreateDateValue());
            Emj.Companion.getClass();
            if (!EmjDao.existsEmj(updated)) {
                throw new IllegalStateException("Check failed.");
            } else {
                return Unit.INSTANCE;
            }
        }
    }


    private Object runPackSave() {
        this.store.getClass();
        EmjPack.Companion.getClass();
        Iterable<EmjPack> packs = EmjPackDao.findActivePacks();
        Iterator<EmjPack> iterator = packs.iterator();
        EmjPack target;
        // Keeps the first pack whose id equals packId and that is not deleted; when the iterator
        // runs out first, target ends as null and the next check throws.
        while (true) {
            if (iterator.hasNext()) {
                target = iterator.next();
                if (target.getId() != this.packId || target.isDelete()) {
                    continue;
                }
                break;
            }
            target = null;
            break;
        }
        if (target == null) {
            throw new IllegalStateException("Required value was null.");
        } else if (target.getType() == 0) {
            throw new IllegalStateException("Check failed.");
        } else {
            // Sets the deleted flag in the ninth argument and a 1 in the eleventh. The fifth
            // argument, after getCreateTime, gets the current time in milliseconds.
            EmjPack updated = target.copy(target.getId(), target.getRecordName(), target.getIcloudSync(), target.getCreateTime(), System.currentTimeMillis(), target.getType(), target.getIndex(), target.getColor(), true, target.getUuid(), 1, target.getServerId(), target.getServerVersion());
            if (!EmjPackDao.existsPack(updated)) {
                throw new IllegalStateException("Check failed.");
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke() {
        // 0 selects the emoji path; any other value, negatives included, selects the pack path.
        return this.mode == 0
            ? this.runEmojiSave()
            : this.runPackSave();
    }
}
