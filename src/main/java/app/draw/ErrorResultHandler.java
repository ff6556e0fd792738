/*
 * Lottie failure listener whose behaviour depends on mode. Mode 0 only logs the message of a
 * failed Halloween decoration load; every other mode logs network and I/O failures as a warning
 * and rethrows any other throwable wrapped in IllegalStateException.
 */
package app.draw;

import com.airbnb.lottie.utils.Logger;
import app.constants.Constants;
import com.airbnb.lottie.LottieListener;
import emmo.diary.app.activity.MainActivity;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class ErrorResultHandler implements LottieListener<Throwable> {
    public final int mode;

    public ErrorResultHandler(int i) {
        this.mode = i;
    }

    @Override
    public final void onResult(Throwable obj) {
        int i = this.mode;
        Throwable th = (Throwable) obj;
        switch (i) {
            case 0:
                Constants.cache.logFormat("Unable to load Halloween decoration: " + th.getMessage(), new Object[0]);
                break;
            default:
                // Socket, closed-channel, interrupted I/O, protocol, SSL, unknown-host and
                // unknown-service errors count as load failures; anything else, e.g. an
                // IllegalArgumentException, is treated as a bad composition and thrown.
                if (!(th instanceof SocketException) && !(th instanceof ClosedChannelException) && !(th instanceof InterruptedIOException) && !(th instanceof ProtocolException) && !(th instanceof SSLException) && !(th instanceof UnknownHostException) && !(th instanceof UnknownServiceException)) {
                    throw new IllegalStateException("Unable to parse composition", th);
                }
                Logger.warning("Unable to load composition.", th);
                break;
        }
    }
}
