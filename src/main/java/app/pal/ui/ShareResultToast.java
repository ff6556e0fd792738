/*
 * A coroutine block that shows a toast on the share activity saying whether sharing succeeded.
 * create copies the captured activity and flag into a new instance bound to the given
 * continuation, invoke builds one and runs its body once with Unit, and invokeSuspend picks and
 * shows the message.
 */
package app.pal.ui;

import app.util.ArrayUtils;
import app.util2.AppUtils2;
import emmo.diary.app.activity.pal.PalWorldShareActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import emmo.diary.app.R;

public final class ShareResultToast extends SuspendLambda implements Function2<Object, Object, Object> {
   public final PalWorldShareActivity $activity;
   public final boolean $success;

   public ShareResultToast(PalWorldShareActivity activity, boolean success, Continuation completion) {
      super(2, completion);
      this.$activity = activity;
      this.$success = success;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ShareResultToast(this.$activity, this.$success, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The body never suspends, so invoke discards invokeSuspend's return value and always gives
      // Unit.
      ShareResultToast lambda = (ShareResultToast) create(scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The resume result is passed to throwIfFailure before any message is chosen.
      AppUtils2.throwIfFailure(result);
      int messageId;
      // Success selects the second message id and failure the first; both are shown on the
      // captured activity.
      if (this.$success) {
         messageId = R.string.share_result_toast_message_id_2;
      } else {
         messageId = R.string.share_result_toast_message_id;
      }

      ArrayUtils.showToast(this.$activity, messageId);
      return Unit.INSTANCE;
   }
}
