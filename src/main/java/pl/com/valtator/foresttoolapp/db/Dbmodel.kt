/*
 * Date pattern and Joda formatter that print Measure timestamps to the minute.
 */
package pl.com.valtator.foresttoolapp.db

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

const val DATE_FORMAT: String = "yyyy-MM-dd HH:mm"

val DATE_FORMATTER: DateTimeFormatter = DateTimeFormat.forPattern(DATE_FORMAT)
