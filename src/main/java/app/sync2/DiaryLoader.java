/*
 * Coroutine body that loads one Diary from the ObjectBox store for a detail view model and returns
 * it, or null. A positive local id from the view model wins: that row is returned unless it is
 * absent or flagged deleted, and there is no fallback. Otherwise both the server id and the
 * current uid must be non-blank, and a query returns the first undeleted row whose server id
 * matches exactly. create and invoke copy the captured fields onto a new continuation and run the
 * body at once; the body never suspends.
 */
package app.sync2;

import emmo.diary.app.EmmoApplication;
import emmo.diary.app.entity.db.Diary;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import app.AppBootstrap;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.db.schema.DiaryTable;
import app.holder.QueryCloser;
import app.util2.AppUtils2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import text.StringUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DiaryLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String diaryId;
    public final BoxStore store;

    public final DiaryDetailViewModel service;

    /**
     * content is the server id used on the query path and is kept as diaryId.
     */
    public DiaryLoader(BoxStore store, DiaryDetailViewModel detailViewModel, String content, Continuation continuation) {
        super(2, continuation);
        this.store = store;
        this.service = detailViewModel;
        this.diaryId = content;
    }

    /**
     * The value argument is ignored; the copy differs from this instance only in its continuation.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        DiaryDetailViewModel diaryDetailViewModel = this.service;
        String diaryId = this.diaryId;
        
        return new DiaryLoader(store, diaryDetailViewModel, diaryId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DiaryLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(result);
        
        Box<Diary> cursor = this.store.boxFor(Diary.class);
        
        DiaryDetailViewModel diaryDetailViewModel = this.service;
        long localUserId = diaryDetailViewModel.getLocalUserId();
        // Zero or negative means no local row. Example: an id of 42 yields row 42 or null, even
        // when a server id is also set.
        if (localUserId > 0) {
            Diary stored = (Diary) cursor.get(localUserId);
            if (stored != null && !stored.isDelete()) {
                return stored;
            }
            return null;
        }
        
        String diaryId = this.diaryId;
        if (StringUtils.isBlank(diaryId)) {
            return null;
        } else {
            EmmoApplication application = AppBootstrap.application;
            String currentUid = AppBootstrap.getCurrentUid();
            
            if (StringUtils.isBlank(currentUid)) {
                return null;
            } else {
                QueryBuilder builder = cursor.query();
                // Exact, case-sensitive match on the server id; the next condition excludes
                // deleted rows.
                builder.equal(DiaryTable.serverIdColumn, diaryId, QueryBuilder.StringOrder.CASE_SENSITIVE);
                builder.equal(DiaryTable.isDeleteColumn, false);
                
                Query query = builder.build();
                
                Diary diary;
                try {
                    diary = (Diary) query.findFirst();
                } catch (Throwable t) {
                    // On failure the query is passed with the error to QueryCloser.closeFinally
                    // before the error propagates; the success path closes it after findFirst.
                    try {
                        throw t;
                    } finally {
                        QueryCloser.closeFinally(query, t);
                    }
                }
                
                query.close();
                return diary;
                
            }
        }
    }
}
