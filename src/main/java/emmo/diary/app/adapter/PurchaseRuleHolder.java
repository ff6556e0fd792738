package emmo.diary.app.adapter;

public abstract class PurchaseRuleHolder {
    /**
     * The pattern is built once and shared. Each bracket class accepts alternative forms of one
     * character. Whitespace around the comma is optional, and the final stop may be absent.
     */
    public static final Ua.k_2 permanentPurchasePattern = new Ua.k_2("一次[购購][买買]\\s*[，,]\\s*永久使用[。.]?");
}
