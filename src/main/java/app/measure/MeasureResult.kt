/*
 * Carries the formatted angle and distance strings from the refresh pipeline to the UI thread.
 */
package app.measure

class MeasureResult(val degreeText: String, val distanceText: String)
