/*
 * Fetches head items and pairs each decoded head with its last status, when one can be read. Call
 * showAll before fetchHeadItems to choose the all query parameter. A custom serializer reads each
 * array element twice, once as a Head and once for its last_status field, and stamps the status
 * payload with that field's timestamp.
 */
package app.heads

import api.ApiService
import api.ApiClientImpl
import api.HttpException
import command.response.HeadStatusResponse
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import app.cache2.InstantSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.Json
import java.time.Instant

/** A head and its last status, if the server has one. */
typealias HeadWithLastStatuses = Pair<Head, HeadStatusResponse?>

/**
 * Lists head items together with their last status.
 */
open class ListHeadsAction(
    client: ApiClientImpl,
    json: Json,
) : ApiService(client, json) {
    // The flag stays set on this instance for every later fetch until showAll(false) is called.
    private var allStatuses = false

    // Returns this instance for chaining: action.showAll().fetchHeadItems() sends all=1, and
    // showAll(false) sends all=0.
    fun showAll(value: Boolean = true) = apply { allStatuses = value }

    open suspend fun fetchHeadItems(): List<HeadWithLastStatuses> {
        val response = client.createRequest()
             .setRequireToken(true)
            .getRequest(
                "head-items",
                HttpRequestBuilder().apply {
                    accept(ContentType.Application.Json)
                    // status is always 1, while all follows the showAll flag.
                    parameter("status", "1")
                    parameter("all", if (allStatuses) "1" else "0")
                },
            )
        // Only a 200 response is decoded; any other status is thrown through the HttpException
        // factory along with the raw body.
        return when (response.status) {
            HttpStatusCode.OK -> json.decodeFromString(
                deserializer = ListSerializer(HeadWithLastStatusesSerializer),
                string = response.bodyAsText(),
            )

            else -> throw HttpException.factory.create(response.status, response.headers, response.bodyAsText(), json)
        }
    }

    // Describes only the last_status part of a head-item object, so the status can be pulled out
    // separately from the Head.
    @Serializable
    private data class HeadStatusResponseBody(
        val last_status: StatusField?,
    ) {
        @Serializable
        data class StatusField(
            val payload: HeadStatusResponse,
            @Serializable(with = InstantSerializer::class)
            val timestamp: Instant,
        )
    }

    // Decodes each list element from a raw JSON element, so the declared string descriptor does
    // not shape how decoding happens.
    private object HeadWithLastStatusesSerializer : KSerializer<HeadWithLastStatuses> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("HeadWithLastStatuses", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: HeadWithLastStatuses): Nothing {
            TODO()
        }

        // Reads the head and, when present, its last status from the same JSON object.
        override fun deserialize(decoder: Decoder): HeadWithLastStatuses {
            // A raw element can only be read through a JsonDecoder; any other format fails with
            // IllegalStateException.
            check(decoder is JsonDecoder) { "HeadWithLastStatuses can be deserialized only from Json" }
            val element: JsonElement = decoder.decodeJsonElement()
            val jsonElement = element as? JsonObject ?: throw SerializationException("Not an object")
            // If the element cannot be decoded as a Head, the exception propagates and the whole
            // list fails.
            val head: Head = decoder.json.decodeFromJsonElement(Head.serializer(), jsonElement)

            // Any SerializationException while reading last_status, such as a malformed payload or
            // timestamp, is swallowed, and the head is still returned with a null status.
            val statusResponseBody =
                try {
                    decoder.json.decodeFromJsonElement(
                        HeadStatusResponseBody.serializer(),
                        jsonElement,
                    )
                } catch (e: SerializationException) {
                    null
                }
            // A missing or null last_status gives null. Otherwise the payload's receivedAt is set
            // from timestamp before the payload is returned.
            val lastStatus = statusResponseBody?.last_status?.let {
                it.payload.also { payload -> payload.receivedAt = it.timestamp }
            }
            return HeadWithLastStatuses(head, lastStatus)
        }
    }
}
