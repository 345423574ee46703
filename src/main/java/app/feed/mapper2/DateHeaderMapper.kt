package app.feed.mapper2

import model.FeedItem
import org.joda.time.DateTime

object DateHeaderMapper {

    fun createTimeItem(date: DateTime): FeedItem.FeedDate {
        // Joda pattern for a 12-hour clock with an AM/PM marker, so 14:05 becomes "02:05 PM".
        val time = date.toString("hh:mm a")
        return FeedItem.FeedDate(date, time)
    }
}
