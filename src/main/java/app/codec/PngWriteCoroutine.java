/*
 * Runs as the body of a Kotlin suspend lambda that writes the bitmap into the file as a PNG in one
 * step, without suspending. create binds the captured file and bitmap to a new continuation.
 * invoke calls create and then invokeSuspend with Unit. invokeSuspend opens the stream,
 * compresses, closes and returns Unit. The boolean from compress is not inspected, so completion
 * depends only on whether an exception is thrown.
 */
package app.codec;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.holder.QueryCloser;
import kotlin.Unit;
import app.util2.AppUtils2;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/** Writes a bitmap to a file as PNG. */
public final class PngWriteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

   public final File file;
   public final Bitmap bitmap;

   public PngWriteCoroutine(File file, Bitmap bitmap, Continuation continuation) {
      super(2, continuation);
      this.file = file;
      this.bitmap = bitmap;
   }

   public final Continuation create(Object value, Continuation continuation) {
      return new PngWriteCoroutine(this.file, this.bitmap, continuation);
   }

   public final Object invoke(Object scope, Object continuation) {
      return ((PngWriteCoroutine)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      try {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         // A failed result from the resume is thrown before the stream opens, leaving the file
         // untouched.
         AppUtils2.throwIfFailure(result);
         // Opening the stream creates the file or truncates an existing one.
         FileOutputStream stream = new FileOutputStream(this.file);

         try {
            Bitmap image = this.bitmap;
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               // When compress throws, the stream is closed here with that error passed in, and
               // the error is then rethrown.
               QueryCloser.closeFinally(stream, error);
            }
         }

         // Closing outside the catch means a failure from close on the success path still
         // propagates.
         stream.close();
         return Unit.INSTANCE;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
