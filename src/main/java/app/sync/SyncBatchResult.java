package app.sync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.error.SyncErrorPolicy;

public final class SyncBatchResult {
    public final boolean success;
    public final LinkedHashMap itemResults;

    public SyncBatchResult(LinkedHashMap itemResults, boolean success) {
        this.success = success;
        this.itemResults = itemResults;
    }

    /**
     * Skipped items are dropped, and items with no result count as failures. For keys a (success),
     * b (skipped), c (failed) and d (none), this gives 1 success and 2 failures.
     */
    public final SyncBatchSummary summarizeBatch(ArrayList arrayList) {
        LinkedHashMap linkedHashMap = this.itemResults;
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            SyncItemResult syncItemResult = (SyncItemResult) linkedHashMap.get((String) obj);
            if (syncItemResult == null || !syncItemResult.skipped) {
                arrayList2.add(obj);
            }
        }
        int i = 0;
        if (!arrayList2.isEmpty()) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                SyncItemResult syncItemResult2 = (SyncItemResult) linkedHashMap.get((String) it.next());
                // Guards the success count against int overflow.
                if (syncItemResult2 != null && syncItemResult2.success && (i = i + 1) < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        Iterator it2 = arrayList2.iterator();
        Object next = null;
        while (true) {
            if (!it2.hasNext()) {
                next = null;
                break;
            }
            Object next2 = it2.next();
            SyncItemResult syncItemResult3 = (SyncItemResult) linkedHashMap.get((String) next2);
            // The first kept key without success supplies the error message. If its result is
            // missing, the message stays null.
            if (syncItemResult3 == null || !syncItemResult3.success) {
                next = next2;
                break;
            }
        }
        String str = (String) next;
        ArrayList arrayList3 = new ArrayList();
        for (Object obj2 : arrayList2) {
            SyncItemResult syncItemResult4 = (SyncItemResult) linkedHashMap.get((String) obj2);
            if (syncItemResult4 == null || !syncItemResult4.success) {
                arrayList3.add(obj2);
            }
        }
        ArrayList arrayList4 = new ArrayList(arrayList3.size());
        Iterator it3 = arrayList3.iterator();
        while (it3.hasNext()) {
            arrayList4.add((SyncItemResult) linkedHashMap.get((String) it3.next()));
        }
        SyncItemResult syncItemResult5 = arrayList4.isEmpty() ? null : (SyncItemResult) arrayList4.get(0);
        // the cause is reported only when every unsuccessful item has a cause that passes the check
        Throwable th2 = null;
        if (syncItemResult5 != null && syncItemResult5.failureCause != null) {
            boolean allMatch = true;
            for (Object obj3 : arrayList4) {
                SyncItemResult syncItemResult7 = (SyncItemResult) obj3;
                // A missing result or cause among the unsuccessful items means no cause is
                // reported.
                if (syncItemResult7 == null || syncItemResult7.failureCause == null || !SyncErrorPolicy.keepsCause(syncItemResult7.failureCause)) {
                    allMatch = false;
                    break;
                }
            }
            if (allMatch) {
                th2 = syncItemResult5.failureCause;
            }
        }
        // Failures are the kept items minus the successes, so skipped items count as neither.
        int size = arrayList2.size() - i;
        String errorMessage = null;
        if (str != null) {
            SyncItemResult syncItemResult6 = (SyncItemResult) linkedHashMap.get(str);
            if (syncItemResult6 != null) {
                errorMessage = syncItemResult6.errorMessage;
            }
        }
        return new SyncBatchSummary(i, size, errorMessage, th2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SyncBatchResult)) {
            return false;
        }
        SyncBatchResult syncBatchResult = (SyncBatchResult) obj;
        return this.success == syncBatchResult.success && this.itemResults.equals(syncBatchResult.itemResults);
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode for true and false.
        return this.itemResults.hashCode() + ((this.success ? 1231 : 1237) * 31);
    }

    @Override
    public final String toString() {
        return "SyncBatchResult(success=" + this.success + ", itemResults=" + this.itemResults + ")";
    }
}
