/*
 * Joda-Time helpers that format dates and times in the locale chosen through Lingver, and that
 * compare dates with today. formatRelativeDate uses isWithinLastWeek and isThisYear to choose how
 * much of a date to show.
 */
package extensions

import com.yariksoffice.lingver.Lingver
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.DurationFieldType
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * If today is Wednesday, last Monday shows only its weekday name. An older date from this year
 * shows month and day, and any other date also shows the year. A future date this year gets month
 * and day.
 */
fun LocalDate.formatRelativeDate(): String = when {
    isWithinLastWeek() -> this.toString("EEEE", Lingver.getInstance().getLocale())
    isThisYear() -> this.toString("MMMM dd", Lingver.getInstance().getLocale())
    else -> this.toString("MMMM dd, yyyy", Lingver.getInstance().getLocale())
}

/**
 * Formats on a 12-hour clock with an AM/PM marker, placing the time on today's date in the default
 * zone.
 */
fun LocalTime.formatTime(): String = SimpleDateFormat("hh:mma", Lingver.getInstance().getLocale()).format(Date(this.toDateTimeToday().getMillis()))
/**
 * Positive for future dates, negative for past ones and zero for today.
 */
fun LocalDate.daysFromToday(): Int = Days.daysBetween(DateTime.now().toLocalDate(), this).get(DurationFieldType.days())
/**
 * True for today and the six days before it. The strict comparison excludes the day exactly one
 * week ago, and future dates are also false.
 */
fun LocalDate.isWithinLastWeek(): Boolean = LocalDate.now().let { today ->
    today.minusWeeks(1).let { prevWeek ->
        today >= this && this > prevWeek
    }
}

fun LocalDate.getWeekdayName(): String = this.toString("EEEE", Locale.ENGLISH)
fun LocalDate.isThisYear(): Boolean = this.year == LocalDate.now().year

/**
 * The weekday's English name, e.g. "Sunday", whatever the app's locale (the server names working
 * days in English).
 */
val LocalDate.englishDisplayDay: String get() = dayOfWeek().getAsText(Locale.ENGLISH)
