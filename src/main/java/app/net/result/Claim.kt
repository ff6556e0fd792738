/*
 * Wraps one raw code string in a data class compared by value.
 */
package app.net.result

data class Claim(val rawCode: String)
