package emmo.diary.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import emmo.diary.library.dialog.effects.EffectsType;

/**
 * Dialog whose layout is set, its views found ({@link #initView()}) and its listeners set in the
 * constructor, so callers may fill it before show(). Each time it is shown, the effect from
 * {@link #initEffectsType()} (none when null) plays on {@link #mainView}, or on the whole window
 * when mainView was not set.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    protected View mainView;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setContentView(getLayoutResID());
        initView();
        setListener();
    }

    protected abstract int getLayoutResID();

    protected abstract void initView();

    protected abstract EffectsType initEffectsType();

    protected void setListener() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        EffectsType effect = initEffectsType();
        if (effect != null) effect.start(mainView != null ? mainView : getWindow().getDecorView());
    }
}
