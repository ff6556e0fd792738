// Replacement for JPush (cn.jpush, JCore): which device data the SDK may collect (this replacement collects none).
package cn.jpush.android.data;

public class JPushCollectControl {
    public final boolean cell;

    private JPushCollectControl(boolean cell) {
        this.cell = cell;
    }

    public static class Builder {
        private boolean cell = true;

        public Builder cell(boolean cell) { this.cell = cell; return this; }
        public JPushCollectControl build() { return new JPushCollectControl(cell); }
    }
}
