package muxer;

import media.NativeLoader;

/** Thrown when there is a media muxing failure. */
public final class MuxerException extends Exception {
  static {
    // Loads the native muxer library as soon as this exception class is first initialized.
    NativeLoader.load("media3.muxer");
  }

  public MuxerException(String message, Throwable cause) {
    super(message, cause);
  }
}
