package app.diary.media;

import app.diary.view.ViewLambda;
import app.holder.AppLogger;
import emmo.diary.app.view.dialog.DialogLambda;

public final class DialogStateHolder {
    public static final DialogStateHolder INSTANCE = new DialogStateHolder();
    /**
     * A single shared dialogFactory, created when the class loads.
     */
    public static final AppLogger dialogFactory = new AppLogger(28, new DialogLambda(17), new ViewLambda(16));
}
