/*
 * Field-less class; an instance signals only through its type.
 */
package emmo.diary.app.model

class ShareEmmoEvent
