/*
 * Suspension frame for Sticker.fetchCached. Its fields keep a page source, two author states, a
 * cache holder, the resumed result and a state label across a suspension, and resuming re-enters
 * fetchCached with this frame.
 */
package app.http;

import app.coroutine.base.SuspendFrame;
import app.source.PageSource;
import app.support.MultiTypeHolder;

public final class CacheContinuation extends SuspendFrame {

  public PageSource pageSource;
  public AuthorState first;
  public AuthorState second;
  public MultiTypeHolder cache;
  public Object result;
  public int label;
  public final Sticker owner;

  public CacheContinuation(final Sticker owner, final SuspendFrame completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(final Object obj) {
    // Stores the value the frame resumed with and sets the sign bit of label. It then calls
    // Sticker.fetchCached again with this frame as the last argument and nulls for the other three
    // parameters, so the call has only the frame's own fields to go on.
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return Sticker.fetchCached(owner, null, null, null, this);
  }
}
