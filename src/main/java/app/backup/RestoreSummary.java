/*
 * Immutable record of a restore outcome: counts of diaries, emojis, packs, AI records and skipped
 * diaries, plus a found flag. Equality, hashing and the string form all use every field.
 */
package app.backup;

import strings.ListFactory;

public final class RestoreSummary {
    public final int aiRecords;
    public final int diaries;
    public final int emojis;
    public final boolean found;
    public final int packs;
    public final int skippedDiaries;

    /**
     * Parameter order differs from the order used elsewhere: found is the last constructor
     * argument but the first field compared, hashed and printed.
     */
    public RestoreSummary(int diaries, int emojis, int packs, int aiRecords, int skippedDiaries, boolean found) {
        this.found = found;
        this.diaries = diaries;
        this.emojis = emojis;
        this.packs = packs;
        this.aiRecords = aiRecords;
        this.skippedDiaries = skippedDiaries;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof RestoreSummary)) {
                return false;
            }
            RestoreSummary restoreSummary = (RestoreSummary)object;
            if (this.found != restoreSummary.found) {
                return false;
            }
            if (this.diaries != restoreSummary.diaries) {
                return false;
            }
            if (this.emojis != restoreSummary.emojis) {
                return false;
            }
            if (this.packs != restoreSummary.packs) {
                return false;
            }
            if (this.aiRecords != restoreSummary.aiRecords) {
                return false;
            }
            if (this.skippedDiaries != restoreSummary.skippedDiaries) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode uses. Each count is then folded in with a
        // factor of 31, and int overflow wraps silently. Example: found false with diaries 2 and
        // every other count 0 starts from 1237*31+2 = 38349 before the remaining multiplications.
        int foundHash = this.found ? 1231 : 1237;
        return ((((foundHash * 31 + this.diaries) * 31 + this.emojis) * 31 + this.packs) * 31 + this.aiRecords) * 31 + this.skippedDiaries;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Result(found=");
        stringBuilder.append(this.found);
        stringBuilder.append(", diaries=");
        stringBuilder.append(this.diaries);
        stringBuilder.append(", emojis=");
        stringBuilder.append(this.emojis);
        stringBuilder.append(", packs=");
        stringBuilder.append(this.packs);
        stringBuilder.append(", aiRecords=");
        stringBuilder.append(this.aiRecords);
        stringBuilder.append(", skippedDiaries=");
        // The last count and the closing text are added by ListFactory.appendAndBuild.
        return ListFactory.appendAndBuild(stringBuilder, this.skippedDiaries, ")");
    }
}
