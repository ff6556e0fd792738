/*
 * Empty class with no fields or behaviour; only its type distinguishes it.
 */
package emmo.diary.app.model

class FillInfoEvent {
}
