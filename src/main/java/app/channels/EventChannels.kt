/*
 * Holds four independent Unit channels used as signals between callers. One side calls an emit
 * method, which suspends in send only while that channel's buffer is full. The other side receives
 * from the channel returned by the matching *Flow method. Each channel is wrapped by lazyNone and
 * read through its value, so every caller of one pair shares the same channel.
 */
package app.channels

import extensions.lazyNone
import kotlinx.coroutines.channels.Channel

class EventChannels {

    private val firstChannel = lazyNone { Channel<Unit>(Channel.BUFFERED) }
    private val secondChannel = lazyNone { Channel<Unit>(Channel.BUFFERED) }
    private val thirdChannel = lazyNone { Channel<Unit>(Channel.BUFFERED) }
    private val fourthChannel = lazyNone { Channel<Unit>(Channel.BUFFERED) }

    private val getFirstChannel get() = firstChannel.value
    private val getSecondChannel get() = secondChannel.value
    private val getThirdChannel get() = thirdChannel.value
    private val getFourthChannel get() = fourthChannel.value

    /**
     * Returns the Channel itself rather than a Flow, so a caller can both send and receive; each
     * sent Unit reaches one receiver, not every listener.
     */
    fun secondChannelFlow(): Channel<Unit> = getSecondChannel
    fun firstChannelFlow(): Channel<Unit> = getFirstChannel
    fun thirdChannelFlow(): Channel<Unit> = getThirdChannel
    fun fourthChannelFlow(): Channel<Unit> = getFourthChannel

    suspend fun emitSecond() {
        getSecondChannel.send(Unit)
    }

    suspend fun emitFirst() {
        getFirstChannel.send(Unit)
    }

    suspend fun emitThird() {
        getThirdChannel.send(Unit)
    }

    suspend fun emitFourth() {
        getFourthChannel.send(Unit)
    }
}
