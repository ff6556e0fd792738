// Replacement for HappyBubble's BubbleDialog: a dialog that shows its content in a BubbleLayout
// beside the clicked view, the pointer aimed at that view.
package emmo.diary.app.view.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.overlay.LookDirection;

public class BubbleDialog extends Dialog {

    /** Where the bubble sits relative to the clicked view. */
    public enum Position { LEFT, TOP, RIGHT, BOTTOM }

    private BubbleLayout bubbleLayout;
    private View contentView;
    private View clickedView;
    private Position position = Position.TOP;
    private int offsetX;
    private int offsetY;
    private boolean transparent;
    private Auto auto;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    /** No dim and no window background behind the bubble. */
    public void setTransParentBackground() {
        transparent = true;
    }

    public void setBubbleLayout(BubbleLayout layout) {
        bubbleLayout = layout;
    }

    /** Chooses the position at show time: above the clicked view, or below when the space above is too small. */
    public void autoPosition(Auto auto) {
        this.auto = auto;
    }

    public View getBubbleContentView() {
        return contentView;
    }

    public void setBubbleContentView(View view) {
        contentView = view;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    /** Offsets are given in dp. */
    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int dp) {
        offsetX = dp;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int dp) {
        offsetY = dp;
    }

    @Override
    public void show() {
        // No edge listener is set on the layout here, so a tap beside the bubble body does not
        // dismiss the dialog, while HappyBubble's dialog dismisses on it when cancelable.
        if (bubbleLayout == null) bubbleLayout = new BubbleLayout(getContext());
        if (contentView != null && contentView.getParent() == null) bubbleLayout.addView(contentView);
        setContentView(bubbleLayout);
        Window window = getWindow();
        if (window != null) {
            if (transparent) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP | Gravity.START);
        }
        // The window is placed once, when shown, while HappyBubble's dialog places it again
        // whenever the bubble's laid-out size changes.
        place();
        super.show();
    }

    /** Puts the window beside the clicked view and aims the pointer at the view's centre. */
    private void place() {
        Window window = getWindow();
        if (clickedView == null || window == null) return;
        if (auto == Auto.UP_AND_DOWN) {
            int[] at = new int[2];
            clickedView.getLocationOnScreen(at);
            bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            position = at[1] >= bubbleLayout.getMeasuredHeight() ? Position.TOP : Position.BOTTOM;
        }
        switch (position) {
            case LEFT: bubbleLayout.setLook(LookDirection.RIGHT); break;
            case RIGHT: bubbleLayout.setLook(LookDirection.LEFT); break;
            case BOTTOM: bubbleLayout.setLook(LookDirection.TOP); break;
            default: bubbleLayout.setLook(LookDirection.BOTTOM); break;
        }
        bubbleLayout.refreshLook();
        bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = bubbleLayout.getMeasuredWidth();
        int height = bubbleLayout.getMeasuredHeight();
        int[] anchor = new int[2];
        clickedView.getLocationOnScreen(anchor);
        int centerX = anchor[0] + clickedView.getWidth() / 2;
        int centerY = anchor[1] + clickedView.getHeight() / 2;
        int x;
        int y;
        switch (position) {
            case LEFT: x = anchor[0] - width; y = centerY - height / 2; break;
            case RIGHT: x = anchor[0] + clickedView.getWidth(); y = centerY - height / 2; break;
            case BOTTOM: x = centerX - width / 2; y = anchor[1] + clickedView.getHeight(); break;
            default: x = centerX - width / 2; y = anchor[1] - height; break;
        }
        x += Util.dpToPx(getContext(), offsetX);
        y += Util.dpToPx(getContext(), offsetY);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        x = Math.max(0, Math.min(x, screenWidth - width));
        if (position == Position.TOP || position == Position.BOTTOM) {
            bubbleLayout.setLookPosition(centerX - x - bubbleLayout.getLookWidth() / 2);
        } else {
            bubbleLayout.setLookPosition(centerY - y - bubbleLayout.getLookWidth() / 2);
        }
        Rect frame = new Rect();
        clickedView.getWindowVisibleDisplayFrame(frame);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y - frame.top;
        window.setAttributes(params);
    }
}
