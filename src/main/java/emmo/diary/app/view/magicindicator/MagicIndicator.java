package emmo.diary.app.view.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import navigator.MagicNavigator;

public class MagicIndicator extends FrameLayout {

  public MagicNavigator navigator;

  public MagicIndicator(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  public MagicNavigator getNavigator() {
    return this.navigator;
  }

  /**
   * Setting the same instance again is ignored, so its view is not removed and re-added. A
   * navigator that is not a View leaves the indicator empty.
   */
  public void setNavigator(MagicNavigator paramIPagerNavigator) {
    if (paramIPagerNavigator == this.navigator) {
      return;
    }
    this.navigator = paramIPagerNavigator;
    removeAllViews();
    if ((this.navigator instanceof View)) {
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
      addView((View) this.navigator, localLayoutParams);
    }
  }
}
