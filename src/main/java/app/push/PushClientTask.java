/*
 * Runnable that calls a static c_2 method on the held client: c for mode 0, d for any other mode.
 */
package app.push;

import com.hihonor.push.sdk.c_2;

public final class PushClientTask
implements Runnable {
    public final c_2 client;
    public final int mode;

    public PushClientTask(c_2 client, int mode) {
        this.mode = mode;
        this.client = client;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        c_2 client = this.client;
        // default is listed first, but case 0 leaves the switch and reaches the c call below.
        switch (mode) {
            default: {
                c_2.d(client);
                return;
            }
            case 0:
        }
        c_2.c(client);
    }
}
