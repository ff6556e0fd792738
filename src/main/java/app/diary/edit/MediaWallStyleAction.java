/*
 * Two actions for InsActivity, chosen by actionIndex: 0 closes the screen, and any other index
 * switches the media wall between grid and polaroid layouts. The switch sets the activity's style
 * and saves the new style's value in the default MMKV store under EMMO.mediaWall.style. It then
 * passes the style to the pager adapter and refreshes the toolbar.
 */
package app.diary.edit;

import app.diary.ui.WallLayoutStyle;

import com.tencent.mmkv.MMKV;

import emmo.diary.app.activity.diary.InsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MediaWallStyleAction implements Function0 {
    public final int actionIndex;
    public final InsActivity activity;

    public MediaWallStyleAction(InsActivity insActivity, int i) {
        this.actionIndex = i;
        this.activity = insActivity;
    }

    @Override
    public final Object invoke() {
        WallLayoutStyle wallLayoutStyle;
        Unit unit = Unit.INSTANCE;
        InsActivity insActivity = this.activity;
        switch (this.actionIndex) {
            case 0:
                int i = InsActivity.DEFAULT_STYLE;
                insActivity.finish();
                return unit;
            default:
                // Toggle between grid and polaroid, then persist the choice
                WallLayoutStyle wallLayoutStyle2 = insActivity.getStyle();
                // getClass throws NullPointerException here if getStyle returned null, before any
                // state changes.
                wallLayoutStyle2.getClass();
                WallLayoutStyle wallLayoutStyle3 = WallLayoutStyle.GRID;
                // Only GRID turns into POLAROID; every other style, POLAROID included, turns into
                // GRID.
                if (wallLayoutStyle2 == wallLayoutStyle3) {
                    wallLayoutStyle = WallLayoutStyle.POLAROID;
                } else {
                    wallLayoutStyle = wallLayoutStyle3;
                }
                insActivity.setStyle(wallLayoutStyle);
                WallLayoutStyle.Companion.getClass();
                MMKV.defaultMMKV().encode("EMMO.mediaWall.style", wallLayoutStyle.value);
                insActivity.getPagerAdapter().setStyle(insActivity.getStyle());
                insActivity.updateToolbar();
                return unit;
        }
    }
}
