/*
 * Fetches the account's product items and turns each JSON entry into a triple of a mower, its last
 * status and its last cellular state. A caller may call showAll to set the flag, then calls
 * execute, which sends the request and hands the body to the private serializer. The serializer
 * reads each array element once as a JSON object and decodes it three times through small views:
 * the mower, a status body chosen by the mower's protocol, and the GPS status. If decoding the
 * status or cellular part fails, that part becomes null, so the mower stays in the list.
 */
package lanlator

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import app.cache2.InstantSerializer
import command.response.MowerStatusV0Response
import command.response.MowerStatusV1Response
import common.Protocol
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

public open class ListLanlatorAction(
    client: ApiClientImpl,
    json: Json,
) : ApiService(client, json) {

    /**
     * Starts false, so the request sends all=0 unless showAll was called before execute.
     */
    private var all: Boolean = false

    /**
     * Returns this so calls can chain, e.g. showAll().execute(); showAll(false) sets the flag back
     * to false.
     */
    public fun showAll(all: Boolean = true): ListLanlatorAction {
        this.all = all
        return this
    }

    /**
     * On 200 the body must be a JSON array, and each element becomes one triple. Any other status
     * throws the exception that HttpException.Factory builds from the status, headers and body.
     * The middle element is a MowerStatusV0Response, a MowerStatusV1Response or null, so callers
     * must check its type.
     */
    open suspend fun execute(): List<Triple<Mower, Any?, CellularState?>> {
        val response = client.createRequest().apply {
            setRequireToken(true)
        }.getRequest(
            "product-items",
            HttpRequestBuilder().apply {
                accept(ContentType.Application.Json)
                // status and gps_status are always sent as "1"; only the all parameter changes.
                parameter("status", "1")
                parameter("gps_status", "1")
                parameter("all", if (!all) "0" else "1")
            },
        )
        return if (response.status == HttpStatusCode.OK) {
            json.decodeFromString(
                ListSerializer(MowerWithLastStatusesSerializer),
                response.bodyAsText(),
            )
        } else {
            throw HttpException.Factory.create(
                response.status,
                response.headers,
                response.bodyAsText(),
                json,
            )
        }
    }

    /**
     * Reads the last_status key of the same object that Mower is decoded from, pairing a V0
     * payload with its timestamp.
     */
    @Serializable
    private data class MowerStatusV0ResponseBody(
        @SerialName("last_status")
        val lastStatus: StatusField?,
    ) {
        @Serializable
        data class StatusField(
            val payload: MowerStatusV0Response,
            @Serializable(with = InstantSerializer::class)
            val timestamp: Instant,
        )
    }

    @Serializable
    private data class MowerStatusV1ResponseBody(
        @SerialName("last_status")
        val lastStatus: StatusField? = null,
    ) {
        @Serializable
        data class StatusField(
            val payload: MowerStatusV1Response,
            @Serializable(with = InstantSerializer::class)
            val timestamp: Instant,
        )
    }

    /**
     * The default means a missing last_gps_status key decodes to null.
     */
    @Serializable
    private data class CellularStateResponse(
        @SerialName("last_gps_status")
        val lastGpsStatus: CellularState? = null,
    )

    private object MowerWithLastStatusesSerializer : KSerializer<Triple<Mower, Any?, CellularState?>> {

        /**
         * deserialize reads the raw JSON element instead of following this descriptor, so decoding
         * works only with a Json decoder.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("MowerWithLastStatuses", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): Triple<Mower, Any?, CellularState?> {
            check(decoder is JsonDecoder) { "MowerWithLastStatuses can be deserialized only from Json" }
            // The element is read once and reused for all three decodes below; a non-object entry
            // fails the whole list.
            val json = decoder.decodeJsonElement() as? JsonObject
                ?: throw SerializationException("Not an object")
            // This decode is outside any try, so one malformed mower fails the whole list, not
            // just that entry.
            val mower = decoder.json.decodeFromJsonElement(Mower.serializer(), json)
            val lastStatus = try {
                // The when is used as an expression, so its branches must cover every Protocol
                // value.
                when (mower.protocol) {
                    Protocol.V0 -> {
                        val lastStatus =
                            decoder.json.decodeFromJsonElement(
                                deserializer = MowerStatusV0ResponseBody.serializer(),
                                element = json,
                            ).lastStatus
                        // Copies the timestamp into the payload's receivedAt. If last_status is
                        // missing or null, the result is null.
                        lastStatus?.payload?.apply {
                            this.receivedAt = lastStatus.timestamp
                        }
                    }
                    Protocol.V1 -> {
                        val lastStatus =
                            decoder.json.decodeFromJsonElement(
                                deserializer = MowerStatusV1ResponseBody.serializer(),
                                element = json,
                            ).lastStatus
                        lastStatus?.payload?.apply {
                            this.receivedAt = lastStatus.timestamp
                        }
                    }
                }
            } catch (e: SerializationException) {
                // Only SerializationException is turned into null here; any other exception still
                // propagates.
                null
            }
            val lastGpsStatus = try {
                decoder.json.decodeFromJsonElement(CellularStateResponse.serializer(), json)
                    .lastGpsStatus
            } catch (e: SerializationException) {
                // A malformed last_gps_status gives null here, just like a missing one.
                null
            }
            return Triple(
                mower,
                lastStatus,
                lastGpsStatus,
            )
        }

        override fun serialize(encoder: Encoder, value: Triple<Mower, Any?, CellularState?>) {
            throw NotImplementedError()
        }
    }
}
