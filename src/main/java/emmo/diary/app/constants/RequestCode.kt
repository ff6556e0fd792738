/*
 * Integer request codes: small values from 1 to 16, and app widget codes from 100 to 300.
 */
package emmo.diary.app.constants

/**
 * Fields are mutable vars, not const, so they cannot be used where a compile-time constant is
 * required.
 */
object RequestCode {
    var CHECK_PWD = 1
    var SET_PWD = 2
    var CANCEL_PWD = 3
    var MODIFY_PWD = 4
    var MODIFY_SET_PWD = 5
    var SELECT_YEAR_MONTH = 6
    var ADD_DIARY=7
    var CAPTURE_PHOTO = 8
    var SELECT_PHOTO = 9
    var EDIT_DIARY_DRAFT = 16

    /**
     * Widget codes sit ten apart, e.g. 200, 210 up to 260, and must stay distinct from each other
     * and from the small codes.
     */
    var APP_WIDGET_ADD_TODAY=100
    var APP_WIDGET_ADD_THAT_DAY_2=120
    var APP_WIDGET_ADD_THAT_DAY_3=130
    var APP_WIDGET_ADD_THAT_DAY_4=140
    var APP_WIDGET_ADD_THAT_DAY_5=150
    var APP_WIDGET_ADD_THAT_DAY_6=160
    var APP_WIDGET_DIARY_0=200
    var APP_WIDGET_DIARY_1=210
    var APP_WIDGET_DIARY_2=220
    var APP_WIDGET_DIARY_3=230
    var APP_WIDGET_DIARY_4=240
    var APP_WIDGET_DIARY_5=250
    var APP_WIDGET_DIARY_6=260
    var APP_WIDGET_ALL=300

}
