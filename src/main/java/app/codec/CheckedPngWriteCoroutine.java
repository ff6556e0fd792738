/*
 * Runs as the body of a Kotlin suspend lambda that writes the bitmap into the file in one step,
 * without suspending. create binds the captured file and bitmap to a new continuation. invoke
 * calls create and then invokeSuspend with Unit. invokeSuspend opens the stream, compresses at
 * quality 100, closes the stream and returns Unit. A false result from compress becomes an
 * IllegalStateException, and every throwable leaves through rethrow.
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

/** Writes a bitmap to a file as PNG and fails when compression fails. */
public final class CheckedPngWriteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

   public final File file;
   public final Bitmap bitmap;

   public CheckedPngWriteCoroutine(File file, Bitmap bitmap, Continuation continuation) {
      super(2, continuation);
      this.file = file;
      this.bitmap = bitmap;
   }

   public final Continuation create(Object value, Continuation continuation) {
      return new CheckedPngWriteCoroutine(this.file, this.bitmap, continuation);
   }

   public final Object invoke(Object scope, Object continuation) {
      return ((CheckedPngWriteCoroutine)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      try {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         // The resumed result is checked first, so a failure handed in by the caller is thrown
         // before the file is opened or truncated.
         AppUtils2.throwIfFailure(result);
         FileOutputStream stream = new FileOutputStream(this.file);

         try {
            Bitmap image = this.bitmap;
            // PNG is lossless, so Android ignores the quality value for this format.
            if(!image.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
               String message = "Check failed.";
               throw new IllegalStateException(message.toString());
            }
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               // On any failure inside the try, the stream is closed here with the original error
               // passed in, and that error then propagates.
               QueryCloser.closeFinally(stream, error);
            }
         }

         // Reached only on success; because close runs outside the catch, an exception from close
         // itself still propagates through rethrow.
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
