/*
 * Holds one shared Kotlin Regex, compiled once when the class initializes and reused by every
 * caller.
 */
package emmo.diary.app.adapter;

public abstract class PurchaseRuleHolder {
    public static final kotlin.text.Regex permanentPurchasePattern = new kotlin.text.Regex("一次[购購][买買]\\s*[，,]\\s*永久使用[。.]?");
}
