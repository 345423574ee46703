/*
 * Converts a Joda DateTime to its default ISO string and parses such strings back.
 */
package onboarding.mapping

import org.joda.time.DateTime

internal object DateTimeMapper {

    fun format(model: DateTime): String {
        return model.toString()
    }

    fun parse(model: String): DateTime {
        return DateTime.parse(model)
    }
}
