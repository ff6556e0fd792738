/*
 * A coroutine body that closes an ItemPickerDialog and shows a toast with the operate_success
 * string. It captures the dialog and a Context. create copies both into a fresh instance per run,
 * and invoke starts that copy with Unit.
 */
package app.diary.media;

import android.content.Context;
import emmo.diary.app.R;
import emmo.diary.app.view.dialog.ItemPickerDialog;

public final class ShowMessageToastAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ItemPickerDialog $dialog;
    public final Context $context;

    public ShowMessageToastAction(ItemPickerDialog itemPickerDialog, Context context, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$dialog = itemPickerDialog;
        this.$context = context;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new ShowMessageToastAction(this.$dialog, this.$context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowMessageToastAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String formattedString;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed input result is rethrown here, so in that case the dialog stays open.
        kotlin.ResultKt.throwOnFailure(obj);
        // The dialog is dismissed first, then the toast is shown, so the message appears once the
        // picker is gone.
        this.$dialog.dismiss();
        formattedString = this.$context.getString(R.string.operate_success);
        app.util.ArrayUtils.showToast(this.$context, formattedString);
        return kotlin.Unit.INSTANCE;
    }
}
