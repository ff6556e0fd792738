/*
 * A coroutine body that shows a picker dialog filled from a successful network result. It captures
 * a Context, a message and the result. create copies these into a fresh instance for each run, and
 * invoke runs that copy once with Unit. Nothing in invokeSuspend suspends, so it completes in one
 * step and returns Unit.
 */
package app.diary.media;

import android.content.Context;
import app.diary.ui.ActionDispatcher;
import app.net.result.ReportTypeResult;
import emmo.diary.app.network.NetworkResult;
import emmo.diary.app.network.Ok;
import emmo.diary.app.view.dialog.ItemPickerDialog;

import java.util.List;

public final class DeviceListDialogAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context $context;
    public final String $message;
    public final NetworkResult $repository;

    public DeviceListDialogAction(Context context, String str, NetworkResult networkResult, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$message = str;
        this.$repository = networkResult;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new DeviceListDialogAction(this.$context, this.$message, this.$repository, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeviceListDialogAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ItemPickerDialog itemPickerDialog;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed input result is rethrown here, before any UI work.
        kotlin.ResultKt.throwOnFailure(obj);
        // The cast to Ok requires that this is only started on success; any other NetworkResult
        // subtype throws ClassCastException.
        List items = ((ReportTypeResult) ((Ok) this.$repository).data).dict;
        itemPickerDialog = new ItemPickerDialog(this.$context);
        itemPickerDialog.setData(items);
        // The data and the confirm handler are both set before show, so the dialog opens with them
        // in place.
        itemPickerDialog.setOnConfirm((kotlin.jvm.functions.Function1) new ActionDispatcher(this.$context, this.$message, itemPickerDialog, 20));
        itemPickerDialog.show();
        return kotlin.Unit.INSTANCE;
    }
}
