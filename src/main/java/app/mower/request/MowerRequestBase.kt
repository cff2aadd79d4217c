package app.mower.request

import app.mower2.Mower
import app.publisher.AbstractPublisher
import app.request.BaseRequest
import command.response.MowerStatusResponse
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import mower.transport.ConnectionRouter
import mower.transport.Route

/**
 * A command to one mower: set it up, then [execute] sends it and returns the status with which the
 * mower answers it, the first status that carries the command's id (a mower that leaves the id out
 * answers with its next status).
 */
abstract class MowerRequestBase(client: ConnectionRouter, json: Json, mower: Mower) : AbstractPublisher(client, json, mower) {

    abstract suspend fun execute(): MowerStatusResponse

    override suspend fun publishRequest(route: Route, command: BaseRequest): MowerStatusResponse =
        route.filterIsInstance<MowerStatusResponse>().first { it.config.count == null || it.config.count == command.identifier }
}
