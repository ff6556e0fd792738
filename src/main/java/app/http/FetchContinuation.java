package app.http;

import app.coroutine.base.SuspendFrame;

import okio.Buffer;

/**
 * Resume frame for Sticker.fetch; buffer and result are kept across suspension.
 */
public final class FetchContinuation extends SuspendFrame {

  public Buffer buffer;
  public Object result;
  public int label;
  public final Sticker owner;

  public FetchContinuation(final Sticker owner, final SuspendFrame completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(final Object obj) {
    this.result = obj;
    // The sign bit marks a resumed call, so fetch continues from this frame's label.
    this.label |= Integer.MIN_VALUE;
    return Sticker.fetch(owner, null, this);
  }
}
