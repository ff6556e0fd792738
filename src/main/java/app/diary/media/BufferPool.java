package app.diary.media;

public abstract class BufferPool {
    /**
     * 64 instances, created once at class load. The array length never changes.
     */
    public static final fb.a_2[] pool;

    static {
        fb.a_2[] mutexes = new fb.a_2[64];
        for (int i = 0; i < 64; i++) {
            mutexes[i] = new fb.c_2();
        }
        pool = mutexes;
    }
}
