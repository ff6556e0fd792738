/*
 * Resumes DiaryPage.load after a suspension by storing the result, setting the top bit of
 * resultFlags and calling load again.
 */
package app.sync2

class LoadContinuation(
    val parent: DiaryPage,
    completion: w9.c_2?
) : w9.c_2(completion) {
    var iterator: kotlin.jvm.internal.x_2? = null
    var result: Any? = null
    var resultFlags = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        resultFlags = resultFlags or 0x80000000.toInt()
        return parent.load(false, this)
    }
}
