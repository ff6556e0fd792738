/*
 * Holds a per-thread 8192-byte buffer, created on first use in each thread through BufferSupplier
 * kind 1, plus one shared 8192-byte array for all threads.
 */
package io;


import java.io.File;

public abstract class IoBuffers {
    public static final ThreadLocal localBuffers;
    public static final byte[] sharedBuffer;

    static {
        char separatorChar = File.separatorChar;
        System.lineSeparator();
        LineEnding.LF.getClass();
        LineEnding.CRLF.getClass();
        localBuffers = ThreadLocal.withInitial(new BufferSupplier(1));
        sharedBuffer = new byte[8192];
        ThreadLocal.withInitial(new BufferSupplier(2));
    }
}
