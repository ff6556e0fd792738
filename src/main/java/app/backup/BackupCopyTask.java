/*
 * Copies one named file from a source directory to a target file in fixed-size chunks, enforces a
 * total size cap, and returns the byte count as a Long. Before every read it runs an ExportStep
 * built from the coroutine context and account. That step therefore runs once per chunk, plus once
 * more before the read that finds end of stream. Both streams are closed on success and on
 * failure, and checked exceptions escape unwrapped through sneakyThrow.
 */
package app.backup;

import app.holder.QueryCloser;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class BackupCopyTask
implements Function0 {
    public final File source;
    public final String name;
    public final File target;
    public final CoroutineContext context;
    public final Account restorer;

    public BackupCopyTask(File file, String string, File file2, CoroutineContext backupSession, Account account) {
        this.source = file;
        this.name = string;
        this.target = file2;
        this.context = backupSession;
        this.restorer = account;
    }

    @Override
    public final Object invoke() {
        try {
            File file = this.target;
            CoroutineContext backupSession = this.context;
            Account account = this.restorer;
            FileInputStream fileInputStream = new FileInputStream(new File(this.source, this.name));
            long total;
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    ExportStep exportStep = new ExportStep(backupSession, account, 8);
                    // A 256 KiB (262144-byte) buffer, so the cap check below deals with at most
                    // this many bytes at a time.
                    byte[] buffer = new byte[0x40000];
                    total = 0L;
                    while (true) {
                        exportStep.invoke();
                        int read = fileInputStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        long count = read;
                        // The cap is 0x80000000 bytes (2 GiB) and is checked before the write, so
                        // the chunk that would cross it never reaches the target. Example: a total
                        // of 2147300000 leaves 183648 bytes, so a full 262144-byte read throws. A
                        // copy of exactly 2 GiB passes because the test is strictly greater.
                        if (count > 0x80000000L - total) {
                            throw new IllegalArgumentException("Backup exceeds size limit");
                        }
                        fileOutputStream.write(buffer, 0, read);
                        total += count;
                    }
                }
                catch (Throwable throwable) {
                    // On failure the output is closed with the pending throwable passed along,
                    // then the original error is rethrown.
                    QueryCloser.closeFinally(fileOutputStream, throwable);
                    throw throwable;
                }
                // The output closes before the input, the reverse of the order they were opened.
                fileOutputStream.close();
            }
            catch (Throwable throwable) {
                QueryCloser.closeFinally(fileInputStream, throwable);
                throw throwable;
            }
            fileInputStream.close();
            return total;
        }
        catch (Throwable throwable) {
            // Checked IO exceptions leave invoke unwrapped, because Function0.invoke declares
            // none.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
