/*
 * Immutable event carrying one Int code; equality compares only that code.
 */
package emmo.diary.app.model

data class WxPayEvent(val code: Int) {
}
