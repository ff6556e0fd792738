package app.diary.media;

import android.content.Context;
import app.diary.ui.ActionDispatcher;
import app.net.result.ReportTypeResult;
import emmo.diary.app.network.NetworkResult;
import emmo.diary.app.network.Ok;
import emmo.diary.app.view.dialog.ItemPickerDialog;

import java.util.List;

/**
 * Shows a picker dialog with the report types taken from a finished network result.
 */
public final class DeviceListDialogAction extends w9.i_2 implements F9.n_2 {
    public final Context $context;
    public final String $message;
    public final NetworkResult $repository;

    public DeviceListDialogAction(Context context, String str, NetworkResult networkResult, u9.c_2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.$message = str;
        this.$repository = networkResult;
    }

    @Override
    public final u9.c_2 create(Object obj, u9.c_2 completion) {
        // Each run gets a fresh instance tied to the new completion, with the same context,
        // message and result.
        return new DeviceListDialogAction(this.$context, this.$message, this.$repository, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeviceListDialogAction) create((Xa.y_2) scope, (u9.c_2) continuation)).invokeSuspend(q9.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ItemPickerDialog itemPickerDialog;
        v9.a_2 suspended = v9.a_2.COROUTINE_SUSPENDED;
        C3.j.x(obj);
        // The result must be an Ok whose data is a ReportTypeResult. Any other result throws
        // ClassCastException.
        List items = ((ReportTypeResult) ((Ok) this.$repository).data).dict;
        itemPickerDialog = new ItemPickerDialog(this.$context);
        itemPickerDialog.setData(items);
        // The confirm handler gets the dialog itself, so it can act on it after the user confirms.
        itemPickerDialog.setOnConfirm(new ActionDispatcher(this.$context, this.$message, itemPickerDialog, 20));
        itemPickerDialog.show();
        return q9.y_2.a;
    }
}
