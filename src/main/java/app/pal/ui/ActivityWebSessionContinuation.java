/*
 * Carries a suspended runPurchase call on an ActivityWebActivity and re-enters runPurchase with
 * itself when resumed.
 */
package app.pal.ui;

import app.net.result.PalWorldItem;
import app.net.result.Wallet;
import emmo.diary.app.activity.pal.ActivityWebActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivityWebSessionContinuation extends ContinuationImpl {
    public final ActivityWebActivity activity;
    public int label;
    /**
     * session and page are never assigned in this class; they are public slots that this object
     * keeps alive across suspension.
     */
    public Object result;
    public Wallet session;
    public PalWorldItem page;


    public ActivityWebSessionContinuation(ActivityWebActivity activityWebActivity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = activityWebActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Records the resumed value and marks label with its top bit before handing control back
        // to runPurchase.
        this.label |= Integer.MIN_VALUE;
        return ActivityWebActivity.runPurchase(this.activity, null, this);
    }
}
