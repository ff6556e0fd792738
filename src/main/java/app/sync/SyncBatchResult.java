/*
 * Holds the outcome of a sync batch as per-key results in insertion order, plus an overall success
 * flag, and condenses them into a summary for a given key list. summarizeBatch drops keys whose
 * result is marked skipped and counts successes among the rest. Every other kept key, including
 * one with no result at all, counts as a failure. The summary carries the first failed key's error
 * message and, under the rule below, a failure cause. equals, hashCode and toString compare, hash
 * and print both fields.
 */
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
     * Keys must be Strings. The order of the given list, not of the map, decides which failure
     * counts as first.
     */
    public final SyncBatchSummary summarizeBatch(ArrayList keys) {
        LinkedHashMap linkedHashMap = this.itemResults;
        ArrayList keptKeys = new ArrayList();
        for (Object obj : keys) {
            SyncItemResult syncItemResult = (SyncItemResult) linkedHashMap.get((String) obj);
            // A key absent from the map is kept rather than skipped, and it is later counted as a
            // failure.
            if (syncItemResult == null || !syncItemResult.skipped) {
                keptKeys.add(obj);
            }
        }
        int successCount = 0;
        if (!keptKeys.isEmpty()) {
            Iterator it = keptKeys.iterator();
            while (it.hasNext()) {
                SyncItemResult syncItemResult2 = (SyncItemResult) linkedHashMap.get((String) it.next());
                // The exception fires only if the count wraps past Integer.MAX_VALUE.
                if (syncItemResult2 != null && syncItemResult2.success && (successCount = successCount + 1) < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        Iterator it2 = keptKeys.iterator();
        Object next = null;
        // Finds the first kept key whose result is absent or unsuccessful, or null when every kept
        // key succeeded.
        while (true) {
            if (!it2.hasNext()) {
                next = null;
                break;
            }
            Object next2 = it2.next();
            SyncItemResult syncItemResult3 = (SyncItemResult) linkedHashMap.get((String) next2);
            if (syncItemResult3 == null || !syncItemResult3.success) {
                next = next2;
                break;
            }
        }
        String firstFailedKey = (String) next;
        ArrayList failedKeys = new ArrayList();
        for (Object obj2 : keptKeys) {
            SyncItemResult syncItemResult4 = (SyncItemResult) linkedHashMap.get((String) obj2);
            if (syncItemResult4 == null || !syncItemResult4.success) {
                failedKeys.add(obj2);
            }
        }
        ArrayList failedResults = new ArrayList(failedKeys.size());
        Iterator it3 = failedKeys.iterator();
        while (it3.hasNext()) {
            // A key without a result adds a null entry, which blocks a cause below.
            failedResults.add((SyncItemResult) linkedHashMap.get((String) it3.next()));
        }
        SyncItemResult firstFailure = failedResults.isEmpty() ? null : (SyncItemResult) failedResults.get(0);
        // the cause is reported only when every unsuccessful item has a cause that passes the check
        Throwable cause = null;
        if (firstFailure != null && firstFailure.failureCause != null) {
            boolean allMatch = true;
            for (Object obj3 : failedResults) {
                SyncItemResult syncItemResult7 = (SyncItemResult) obj3;
                // With two failures whose causes both pass keepsCause, the first one's cause is
                // reported. If either has no cause or fails the check, no cause is reported.
                if (syncItemResult7 == null || syncItemResult7.failureCause == null || !SyncErrorPolicy.keepsCause(syncItemResult7.failureCause)) {
                    allMatch = false;
                    break;
                }
            }
            if (allMatch) {
                cause = firstFailure.failureCause;
            }
        }
        // Keys a, b, c and d, with b skipped, a and d successful and c missing, give 2 successes,
        // 3 − 2 = 1 failure, and c as the first failed key with a null message and no cause.
        int failureCount = keptKeys.size() - successCount;
        String errorMessage = null;
        if (firstFailedKey != null) {
            SyncItemResult syncItemResult6 = (SyncItemResult) linkedHashMap.get(firstFailedKey);
            if (syncItemResult6 != null) {
                errorMessage = syncItemResult6.errorMessage;
            }
        }
        return new SyncBatchSummary(successCount, failureCount, errorMessage, cause);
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
        // Boolean.hashCode of success, 1231 or 1237, is multiplied by 31 and added to the map's
        // hash.
        return this.itemResults.hashCode() + ((this.success ? 1231 : 1237) * 31);
    }

    @Override
    public final String toString() {
        return "SyncBatchResult(success=" + this.success + ", itemResults=" + this.itemResults + ")";
    }
}
