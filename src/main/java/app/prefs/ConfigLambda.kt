package app.prefs

import I2.c_2
import Ja.L_2
import U9.O_2
import aa.p_2
import app.diary.draft.b_2
import app.prefs.a_2

class ConfigLambda(
    private val dataHolder: b_2,
    private val request: O_2,
    private val settings: a_2,
    private val session: L_2,
    private val options: p_2
) : () -> Any? {

    /**
     * The inner copy takes session.h()?.j(), which is null when h() returns null. The outer copy
     * then takes options.d().
     */
    override fun invoke(): Any? {
        // a_2.a copies the settings; the last argument is the mask of fields left at their defaults
        return (dataHolder.e as c_2).B(
            request,
            a_2.a(
                a_2.a(
                    settings,
                    0,
                    false,
                    null,
                    session.h()?.j(),
                    31
                ),
                0,
                options.d(),
                null,
                null,
                59
            )
        )
    }
}
