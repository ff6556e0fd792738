/*
 * Checked exception that names a failed backup step and keeps its cause.
 */
package app.backup;

public final class BackupStepException
extends Exception {
    public final String step;

    public BackupStepException(String string, Exception exception) {
        super(string, exception);
        this.step = string;
    }
}
