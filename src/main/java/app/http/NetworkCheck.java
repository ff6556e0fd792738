package app.http;

/** Answers whether the device has a usable network now. */
public interface NetworkCheck {
    boolean isConnected();
}
