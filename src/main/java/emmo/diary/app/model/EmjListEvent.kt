/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package emmo.diary.app.model

class EmjListEvent
