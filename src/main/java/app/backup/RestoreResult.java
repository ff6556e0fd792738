/*
 * Immutable pair of restored and skipped counts, with value equality and a readable string form.
 */
package app.backup;

import strings.ListFactory;

public final class RestoreResult {
    public final int restored;
    public final int skipped;

    public RestoreResult(int restored, int skipped) {
        this.restored = restored;
        this.skipped = skipped;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof RestoreResult)) {
                return false;
            }
            RestoreResult restoreResult = (RestoreResult)object;
            if (this.restored != restoreResult.restored) {
                return false;
            }
            if (this.skipped != restoreResult.skipped) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: restored 3 and skipped 2 give 3*31+2 = 95. Equal objects always get equal
        // hashes because both methods use the same two fields.
        return this.restored * 31 + this.skipped;
    }

    @Override
    public final String toString() {
        // Starts the text with the restored count and lets ListFactory.appendAndBuild add the
        // skipped count and the closing text.
        return ListFactory.appendAndBuild(new StringBuilder("Result(restored=").append(this.restored).append(", skipped="),
        this.skipped, ")");
    }
}
