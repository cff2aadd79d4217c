package app.publisher

import app.garden.calendar.instant
import app.mower2.MowerInfo
import app.request.BaseRequest
import command.response.MowerStatusResponse as Answer
import java.time.Instant
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import mower.transport.ConnectionRouter
import mower.transport.Route

abstract class AbstractPublisher(
    protected val client: ConnectionRouter,
    protected val json: Json,
    protected val item: MowerInfo,
    ) {

    protected abstract suspend fun publishRequest(
        route: Route,
        command: BaseRequest
    ): Answer?

    protected suspend fun <T : BaseRequest> publishAndReceive(
        command: T,
        serializer: SerializationStrategy<T>,
        timeout: Long = 10_000,
        timestamp: Instant = instant(),
    ): Answer = coroutineScope {
        // A command that already has an identifier is sent unchanged, so a caller can fix its own
        // id and timestamp. Preparing must come before encoding so the id is in the JSON.
        if (command.identifier == null) {
            command.prepare(item, timestamp)
        }

        // Wait for the answer in parallel while the request is being sent: the wait starts at once
        // (undispatched), so it listens before the request goes and a quick answer is not missed.
        val response = async(start = CoroutineStart.UNDISPATCHED) {
            // The timeout covers routing and waiting together. A null answer is also reported as a
            // TimeoutException.
            withTimeoutOrNull(timeout) {
                val route = client.routeItem(item)
                publishRequest(
                    route,
                    command
                )
            } ?: throw TimeoutException()
        }

        val transport = client.selectTransport(item)
        val message = json.encodeToString(serializer, command)

        transport.send(message)

        return@coroutineScope response.await()!!
    }

    companion object {
        /**
         * publishAndReceive with its default timeout and timestamp, in the form the Java requests
         * call it ([defaults] flags the arguments to default: 4 the timeout, 8 the timestamp).
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
        fun `publish$default`(
            publisher: AbstractPublisher, command: BaseRequest, serializer: SerializationStrategy<*>, timeout: Long,
            timestamp: Instant?, continuation: Continuation<Any?>, defaults: Int, marker: Any?,
        ): Any? = suspend {
            publisher.publishAndReceive(
                command,
                serializer as SerializationStrategy<BaseRequest>,
                if (defaults and 4 != 0) 10_000 else timeout,
                if (defaults and 8 != 0 || timestamp == null) instant() else timestamp,
            )
        }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
