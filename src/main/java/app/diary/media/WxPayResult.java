/*
 * Event carrying a payment result code; equality and hash rely only on code, so two results with
 * code 0 compare equal and both hash to 0.
 */
package app.diary.media;

import strings.ListFactory;

public final class WxPayResult extends AppEvent {
    public final int code;

    public WxPayResult(int i) {
        this.code = i;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WxPayResult)) {
            return false;
        }
        return this.code == ((WxPayResult) obj).code;
    }

    public int hashCode() {
        return this.code;
    }

    public String toString() {
        return ListFactory.appendAndBuild(new StringBuilder("WxPay(code="), this.code, ")");
    }
}
