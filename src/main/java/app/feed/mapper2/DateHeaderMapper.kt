/*
 * Turns a Joda DateTime into a feed date item that carries its time formatted on a 12-hour clock.
 */
package app.feed.mapper2

import app.feed.mapper.FeedItem
import org.joda.time.DateTime

object DateHeaderMapper {

    fun createTimeItem(date: DateTime): FeedItem.Date {
        val time = date.toString("hh:mm a")
        return FeedItem.Date(date, time)
    }
}
