/*
 * Frame layout that hosts a MagicNavigator. setNavigator removes all children and, when the
 * navigator is a View, adds it to fill the layout; passing the current instance again changes
 * nothing.
 */
package emmo.diary.app.view.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import navigator.MagicNavigator;

public class MagicIndicator extends FrameLayout {

  public MagicNavigator navigator;

  public MagicIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MagicNavigator getNavigator() {
    return this.navigator;
  }

  public void setNavigator(MagicNavigator navigator) {
    if (navigator == this.navigator) {
      return;
    }
    this.navigator = navigator;
    removeAllViews();
    // A navigator that is not a View is stored but leaves the layout empty.
    if ((this.navigator instanceof View)) {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      addView((View) this.navigator, layoutParams);
    }
  }
}
