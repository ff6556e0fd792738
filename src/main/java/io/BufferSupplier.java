/*
 * Produces a buffer chosen by kind: kind 0 zeroes and returns the one array in
 * IoBuffers.sharedBuffer, so every caller gets the same array; kind 1 returns a fresh 8192-byte
 * array, and any other kind a fresh 8192-char array.
 */
package io;

import java.util.Arrays;
import java.util.function.Supplier;

public final class BufferSupplier implements Supplier {
    public final int kind;

    public BufferSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                byte[] buffer = IoBuffers.sharedBuffer;
                Arrays.fill(buffer, (byte) 0);
                return buffer;

            }
            case 1: {
                return new byte[8192];

            }
            default: {
                return new char[8192];

            }
        }
    }
}
