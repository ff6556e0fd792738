/*
 * An exception whose message is the app string resource for the given id, looked up when it is
 * constructed.
 */
package app.diary.media;

import app.AppBootstrap;

public final class ResourceMessageException extends Exception {
    public final int code;

    public ResourceMessageException(int i) {
        super(AppBootstrap.getApplication().getString(i));
        this.code = i;
    }
}
