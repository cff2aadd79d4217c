package queue

import kotlinx.coroutines.channels.Channel

/**
 * A queue of GATT requests or callback events: a channel of the given capacity (rendezvous by
 * default, so a sender waits until the dispatch loop takes its item).
 */
class OperationQueue<E>(capacity: Int = Channel.RENDEZVOUS) : Channel<E> by Channel(capacity)

/** Queues an item from a callback that must not suspend; an item a closed queue refuses is dropped. */
fun <E> OperationQueue<E>.post(element: E) {
    trySend(element)
}
