/*
 * One process-wide Mutex, created unlocked, for coroutines that must take turns.
 */
package app.diary.media;

import kotlinx.coroutines.sync.Mutex;

/**
 * 全局共享的 {@link Mutex} 实例。
 */
public abstract class SharedJsonCodec {
    public static final Mutex json = kotlinx.coroutines.sync.MutexKt.Mutex(false);
}
