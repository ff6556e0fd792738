/*
 * Pairs a chart category with its count and its ratio.
 */
package app.sync2

data class MoodDistribution(val level: ChartCategory, val count: Int, val ratio: Double)
