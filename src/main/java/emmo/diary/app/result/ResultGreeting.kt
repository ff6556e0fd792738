/*
 * Response exposing a top-level newslist of Greeting items, not nested under data.
 */
package emmo.diary.app.result

import emmo.diary.app.model.Greeting

class ResultGreeting : Result() {
    var newslist: List<Greeting> = ArrayList()

}
