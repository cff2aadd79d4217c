/*
 * Fetches the list of base stations from the API. It builds a request on the inherited client,
 * turns refresh on, sends a GET to the base-stations path and decodes the JSON body when the
 * status is 200. The same inherited Json instance decodes the list and builds the error for any
 * other status.
 */
package api.stations

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class BaseStationSource(
    client: ApiClientImpl,
    json: Json,
) : ApiService(client, json) {

    /**
     * Gets the "base-stations" service and returns the decoded list; every other status
     * becomes a thrown HttpException.
     */
    suspend fun fetchBaseStations(): List<BaseStation> =
        client.createRequest()
            .apply { setRefreshEnabled(true) }
            .getRequest(
                "base-stations",
                HttpRequestBuilder(),
            ).let { response: HttpResponse ->
                when (response.status) {
                    // Only exactly 200 is decoded, so other 2xx codes such as 204 are thrown. A
                    // body that is not a valid JSON array of BaseStation makes decodeFromString
                    // throw a serialization exception instead.
                    HttpStatusCode.OK -> json.decodeFromString(
                        deserializer = ListSerializer(BaseStation.serializer()),
                        string = response.bodyAsText(),
                    )

                    else -> throw HttpException.factory.create(
                        status = response.status,
                        headers = response.headers,
                        body = response.bodyAsText(),
                        json = json,
                    )
                }
            }
}
