/*
 * Coroutine body that looks up one EmjPack and posts it, or null, to a LiveData. With a record
 * name it looks the pack up by that name. Without one it takes the first pack whose delete flag is
 * false and whose type column is zero. Any exception is logged and null is posted, so observers
 * still get a value on failure.
 */
package analytics;

import app.constants.Constants;
import app.db.schema.EmjPackDao;
import app.db.schema.EmjPackTable;
import app.util.HashUtils;
import emmo.diary.app.entity.db.EmjPack;
import io.objectbox.query.QueryBuilder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadPackInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Null selects the default-pack query instead of a lookup by name.
     */
    public final String recordName;

    /**
     * Takes the result through postValue, which LiveData allows from a non-main thread.
     */
    public final androidx.lifecycle.MutableLiveData packLiveData;

    public LoadPackInfoCoroutine(androidx.lifecycle.MutableLiveData liveData, String name, Continuation completion) {
        super(2, completion);
        this.recordName = name;
        this.packLiveData = liveData;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadPackInfoCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.lifecycle.MutableLiveData liveData = this.packLiveData;
        EmjPack pack = null;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            String name = this.recordName;
            if (name == null) {
                EmjPack.Companion.getClass();
                QueryBuilder builder = EmjPackDao.getPackBox().query();
                // Both conditions must hold: the pack is not deleted and its type is 0.
                builder.equal(EmjPackTable.isDeleteColumn, false);
                builder.equal(EmjPackTable.typeColumn, 0L);
                // findFirst returns null when no row matches, so an empty box posts null.
                Object first = builder.build().findFirst();
                pack = (EmjPack) first;
            } else {
                EmjPack.Companion.getClass();
                pack = EmjPackDao.findPackByRecordName(name);
            }
            liveData.postValue(pack);
        } catch (Exception e) {
            Object[] args = new Object[0];
            Constants.cache.log(HashUtils.concatMessage("加载仓库信息失败: ", e.getMessage(), "str"), args);
            // Posting null on failure replaces any earlier value, so observers do not keep a stale
            // pack.
            liveData.postValue(null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Both fields carry over to the new instance, so a relaunch queries the same name.
        return new LoadPackInfoCoroutine(this.packLiveData, this.recordName, completion);
    }
}
