package app.diary.media;

import android.content.Context;
import emmo.diary.app.R;
import emmo.diary.app.view.dialog.ItemPickerDialog;

/**
 * Closes the given dialog and then shows the success text.
 */
public final class ShowMessageToastAction extends w9.i_2 implements F9.n_2 {
    public final ItemPickerDialog $dialog;
    public final Context $context;

    public ShowMessageToastAction(ItemPickerDialog itemPickerDialog, Context context, u9.c_2 continuation) {
        super(2, continuation);
        this.$dialog = itemPickerDialog;
        this.$context = context;
    }

    @Override
    public final u9.c_2 create(Object obj, u9.c_2 completion) {
        return new ShowMessageToastAction(this.$dialog, this.$context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowMessageToastAction) create((Xa.y_2) scope, (u9.c_2) continuation)).invokeSuspend(q9.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String formattedString;
        v9.a_2 suspended = v9.a_2.COROUTINE_SUSPENDED;
        C3.j.x(obj);
        // The dialog is dismissed first, so the message appears after the picker has closed.
        this.$dialog.dismiss();
        // The text comes from the operate_success string resource.
        formattedString = C3.B_2.z(R.string.operate_success);
        P5.l_2.q0(this.$context, formattedString);
        return q9.y_2.a;
    }
}
