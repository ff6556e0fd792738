/*
 * Routes layout-change callbacks to one of six handlers chosen by the type given at construction,
 * casting the stored target to match: 0 a CarouselLayoutManager, 1 a TitleBarPageBinding, 2 a
 * PalWorldActivity, 3 a ColorPresetPagerView2, 4 a ControlsLayoutHelper, any other value a
 * HomeWallpaperFragment. A target of the wrong class throws ClassCastException on the first
 * callback. Several branches post follow-up tasks to the view so they run after the current layout
 * pass.
 */
package app.carousel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.material.carousel.CarouselLayoutManager;

import emmo.diary.app.activity.pal.PalWorldActivity;

import app.binding.MainScreenBinding3;
import app.binding.TitleBarPageBinding;
import app.dispatch.DispatchTask;
import app.ui.ColorPresetPagerView2;
import app.ui.ControlsLayoutHelper;
import app.ui.LayoutUpdateTask;
import diary.fontsettings.HomeWallpaperFragment;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
	public final int type;
	public final Object target;

	public LayoutChangeHandler(Object carouselLayoutManager, int i) {
		this.type = i;
		this.target = carouselLayoutManager;
	}

	@Override
	public final void onLayoutChange(View view, int i, int j, int k, int n, int o, int p, int s, int t) {
		int u = 0;
		switch (type) {
			case 0: {
				CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) target;
				// only react when the size changed, not the position
				if ((k - i) != (s - o) || (n - j) != (t - p)) {
					view.post(new DispatchTask(carouselLayoutManager, 5));
				}
			}
				break;
			case 1: {
				TitleBarPageBinding ctl = (TitleBarPageBinding) target;
				// Shrinks but never enlarges: content of 300x400 over a 600x400 bottom frame gives
				// ratios 0.5 and 1, so the scale is 0.5.
				float scale = Math.min(1.0f, Math.min((float) ctl.contentFrame.getWidth() / (float) ctl.bottomFrame.getWidth(), (float) ctl.contentFrame.getHeight() / (float) ctl.bottomFrame.getHeight()));
				ctl.bottomFrame.setScaleX(scale);
				ctl.bottomFrame.setScaleY(scale);
			}
				break;
			case 2: {
				PalWorldActivity pww = (PalWorldActivity) target;
				View sec = ((MainScreenBinding3) pww.binding.get()).frameSecond;
				if (sec.getVisibility() == View.VISIBLE) {
					int lim = pww.getAvailableHeight();
					ViewGroup.LayoutParams lp = sec.getLayoutParams();
					// Only positive pixel heights can exceed the limit; MATCH_PARENT and
					// WRAP_CONTENT are negative and leave the sheet unchanged.
					if (lp.height > lim) {
						pww.setSheetHeight(lim, false);
					}
				}
			}
				break;
			case 3: {
				ColorPresetPagerView2 sel = (ColorPresetPagerView2) target;
				if ((k - i) != (s - o) || (n - j) != (t - p)) {
					PopupWindow popupWindow = sel.popupWindow;
					if (popupWindow.isShowing()) {
						sel.updatePopupSize();
						// Width 400, popup width 150 and margin 16 give x = 234; y lifts the popup
						// by its own height plus the margin, and -1 keeps the current size.
						int x = sel.getWidth() - popupWindow.getWidth() - sel.popupMargin;
						int y = -popupWindow.getHeight() - sel.popupMargin;
						popupWindow.update(view, x, y, -1, -1);
					}
				}
			}
				break;
			case 4: {
				ControlsLayoutHelper helper = (ControlsLayoutHelper) target;
				View iStack = helper.rootView;
				int width1 = iStack.getWidth() - iStack.getPaddingLeft() - iStack.getPaddingRight();
				int height1 = iStack.getHeight() - iStack.getPaddingBottom() - iStack.getPaddingTop();
				View c = helper.centerView;
				int mtw = 0;
				int ph = 0;
				int ph2 = 0;
				int tw = ControlsLayoutHelper.getViewWidth(c);
				if (c != null) {
					ph2 = c.getPaddingLeft() + c.getPaddingRight();
				}
				tw -= ph2;
				if (c != null) {
					mtw = c.getHeight();
					ViewGroup.LayoutParams lp = c.getLayoutParams();
					if (lp instanceof ViewGroup.MarginLayoutParams) {
						ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
						mtw = mtw + mlp.topMargin + mlp.bottomMargin;
					}
				}
				if (c != null) {
					ph = c.getPaddingTop() + c.getPaddingBottom();
				}
				mtw -= ph;
				int wj = ControlsLayoutHelper.getViewWidth(helper.startView);
				int wk = ControlsLayoutHelper.getViewWidth(helper.endView);
				int width = Math.max(tw, wj + wk);
				int mth = 0;
				View d = helper.barView;
				if (d != null) {
					mth = d.getHeight();
					ViewGroup.LayoutParams lp = d.getLayoutParams();
					if (lp instanceof ViewGroup.MarginLayoutParams) {
						ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
						mth = mth + mlp.topMargin + mlp.bottomMargin;
					}
				}
				// Example: 480x200 inside the root's padding, a center 280 wide and 66 tall after
				// margins and padding, start and end widths 150 and 200, and a bar of 40 give a
				// needed width of max(280, 350) = 350 and a needed height of 66 + 80 = 146, so the
				// layout is not compact; an exact fit would count as compact.
				int height = mtw + (mth * 2);
				// compact when the content no longer fits the available space
				boolean full = (width1 <= width) || (height1 <= height);
				// Task 1 is posted only when compact flips, not on every layout.
				if (helper.compact != full) {
					helper.compact = full;
					view.post(new LayoutUpdateTask(helper, 1));
				}
				// In the non-compact state only a width change (u = 1) posts task 2; height
				// changes do not.
				if ((k - i) != (s - o)) u = 1;
				if (!helper.compact) {
					if (u != 0) {
						view.post(new LayoutUpdateTask(helper, 2));
					}
				}
			}
				break;
			default: {
				// fitPreviewSize runs on every layout change, with no size check.
				HomeWallpaperFragment homeWallpaperFragment = (HomeWallpaperFragment) target;
				homeWallpaperFragment.fitPreviewSize();
			}
				break;
		}
	}
}
