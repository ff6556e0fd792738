package app.diary.media;

import sync.Lock2;

/**
 * 全局共享的 {@link Lock2} 实例。
 */
public abstract class SharedJsonCodec {
    /**
     * One Lock2 is created at class load and shared by every user.
     */
    public static final Lock2 json = new Lock2();
}
