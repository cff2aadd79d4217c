package app.heads

import api.ApiService
import api.ApiClientImpl
import api.HttpException
import app.perf.ServiceType
import app.perf.QueryParams
import app.perf.decodeBody
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class HeadsClient(
    client: ApiClientImpl,
    json: Json
) : ApiService(client, json) {

    /**
     * Callers get either the whole list or an exception; no partial result is returned.
     */
    suspend fun fetchHeads(): List<HeadProduct> {
        val response = client.createRequest()
             .withRefresh(true)
            .postRequest(
                requestType = "heads",
                params = QueryParams(),
            )
        return when (response.serviceType) {
            // The body must be a JSON array of HeadProduct objects, and one malformed item fails
            // the whole decode.
            ServiceType.OK -> json.decodeFromString(
                deserializer = ListSerializer(HeadProduct.serializer()),
                string = response.decodeBody(),
            )

            else -> throw HttpException.factory.create(response.serviceType, response.requestInfo, response.decodeBody(), json)
        }
    }
}
