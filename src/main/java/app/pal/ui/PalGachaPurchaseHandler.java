/*
 * Completes a gacha draw once a yes/no answer arrives. It stores the answer as the view model's
 * isShow flag, then starts the raffle with the two wallets it was built with. Kind 0 pays in
 * CRYSTAL and any other kind pays in GEM.
 */
package app.pal.ui;

import app.net.result.CurrencyType;
import app.net.result.Wallet;
import app.sync2.GameRankViewModel;
import emmo.diary.app.activity.pal.PalGachaActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PalGachaPurchaseHandler implements Function1 {
    public final PalGachaActivity activity;
    public final int kind;
    /**
     * first and second are passed to startRaffle in that order for both kinds.
     */
    public final Wallet first;
    public final Wallet second;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Wallet second = this.second;
        Wallet first = this.first;
        PalGachaActivity activity = this.activity;
        int i = this.kind;
        // The argument must be a non-null Boolean; anything else makes the cast or the unboxing
        // throw before any state changes.
        boolean isShow = (Boolean) obj;
        switch (i) {
            case 0:
                int defaultValue = PalGachaActivity.DEFAULT_VALUE;
                ((GameRankViewModel) activity.getViewModel()).isShow = isShow;
                activity.startRaffle(CurrencyType.CRYSTAL, first, second);
                return unit;
            default:
                int defaultValue2 = PalGachaActivity.DEFAULT_VALUE;
                ((GameRankViewModel) activity.getViewModel()).isShow = isShow;
                activity.startRaffle(CurrencyType.GEM, first, second);
                return unit;
        }
    }

    public PalGachaPurchaseHandler(PalGachaActivity palGachaActivity, Wallet wallet, Wallet wallet2, int i) {
        this.kind = i;
        this.activity = palGachaActivity;
        this.first = wallet;
        this.second = wallet2;
    }
}
