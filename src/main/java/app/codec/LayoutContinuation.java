/*
 * Holds renderPage's suspended state: the resumed result, the state label, and the file and bitmap
 * kept across a suspension.
 */
package app.codec;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import coroutine.context.Continuation;

import android.graphics.Bitmap;

import java.io.File;

/** Continuation state of DiaryImageExporter.renderPage. */
public final class LayoutContinuation extends ContinuationImpl {

   public Object result;
   public int state;
   public File file;
   public Bitmap bitmap;

   public LayoutContinuation(Continuation completion) {
      super(completion);
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks the continuation as resumed, so renderPage reuses it rather than
      // wrapping it again; the zero and null arguments are not used on this path.
      this.state |= Integer.MIN_VALUE;
      return DiaryImageExporter.renderPage(0.0F, 0.0F, null, 0.0F, 0, null, null, null, null, 0, null, null, false, this);
   }
}
