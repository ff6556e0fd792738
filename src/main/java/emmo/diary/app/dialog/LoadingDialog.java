/*
 * Wraps the loading_dialog layout in a BaseDialog that the back key can cancel but a touch outside
 * cannot, and lets callers show, change or hide its hint text.
 */
package emmo.diary.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import emmo.diary.library.dialog.BaseDialog;
import emmo.diary.library.dialog.effects.EffectsType;
import emmo.diary.app.R;

public class LoadingDialog extends BaseDialog {
    @Override
    protected EffectsType initEffectsType() {
        return null;
    }

    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme_);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.loading_dialog;
    }

    @Override
    protected void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }


    /**
     * Looks the hint view up on each call; a null or empty hint hides it with GONE, so it takes no
     * space, and any other text makes it visible again.
     */
    public void setHintText(String hint) {
        TextView tvHint = (TextView) findViewById(R.id.tv_hint);
        if (TextUtils.isEmpty(hint)) {
            tvHint.setVisibility(View.GONE);
        } else {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(hint);
        }
    }

}
