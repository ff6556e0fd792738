/*
 * A fixed array of 64 unlocked coroutine mutexes, created once at class load and shared by every
 * caller.
 */
package app.diary.media;

public abstract class BufferPool {
    public static final kotlinx.coroutines.sync.Mutex[] pool;

    static {
        kotlinx.coroutines.sync.Mutex[] mutexes = new kotlinx.coroutines.sync.Mutex[64];
        for (int i = 0; i < 64; i++) {
            mutexes[i] = kotlinx.coroutines.sync.MutexKt.Mutex(false);
        }
        pool = mutexes;
    }
}
