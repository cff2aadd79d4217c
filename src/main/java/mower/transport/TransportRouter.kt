package mower.transport

import app.mower.request.ActivitySettingsRequest
import app.mower.request.AlarmRequest
import app.mower.request.AreaRequest
import app.mower.request.BoundaryRequest
import app.mower.request.ConfigurationRequest
import app.mower.request.GeofenceRequest
import app.mower.request.InfoRequest
import app.mower.request.RangeRequest
import app.mower.request.ResetRequest
import app.mower.request.ScheduleRequest
import app.mower.request.SchedulerModeRequest
import app.mower.request.SchedulerRequest
import app.mower.request.SnoozeRequest
import app.mower.request.StatusRequest2
import app.mower.request.VersionRequest
import app.mower2.Mower
import app.mower2.MowerInfo
import command.response.CommandResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** What a mower sends, in the order it arrives, as [TransportRouter.routeItem] gives it. */
typealias Route = Flow<Any>

/**
 * Carries commands to mowers and their statuses back, over the medium that fits each mower. The
 * execute functions send a command at once and return the mower's answer; the create functions
 * give a request to set up and then execute.
 */
interface TransportRouter {
    suspend fun determineTransport(item: MowerInfo): CommunicationMedium
    suspend fun cacheTransport(item: MowerInfo, medium: CommunicationMedium)
    suspend fun routeItem(item: MowerInfo): Flow<Any>
    suspend fun removeItem(key: Pair<*, *>)
    suspend fun startTransfer(item: MowerInfo, collector: FlowCollector<Any>): Job

    /** [startTransfer] for a collector of mower messages: whatever is not one reaches it as null. */
    suspend fun collectDevices(item: MowerInfo, collector: FlowCollector<CommandResponse?>): Job =
        startTransfer(item) { collector.emit(it as? CommandResponse) }
    suspend fun executeFetch(mower: Mower): Any?
    suspend fun executeRequest(mower: Mower): Any?
    suspend fun executeSync(mower: Mower): Any?
    suspend fun executeDelete(mower: Mower): Any?
    suspend fun processDeviceItem(mower: Mower): Any?
    suspend fun executeUpdate(mower: Mower): Any?
    suspend fun createQueue(mower: Mower): VersionRequest
    suspend fun close()
    fun createDispatcher(mower: Mower): InfoRequest
    fun createSubscriber(mower: Mower): ActivitySettingsRequest
    fun createReader(mower: Mower): AreaRequest
    fun createWriter(mower: Mower): StatusRequest2
    fun createProcessor(mower: Mower): AlarmRequest
    fun createNotifier(mower: Mower): RangeRequest
    fun createObserver(mower: Mower): ResetRequest
    fun createChannel(mower: Mower): ScheduleRequest
    fun createAdapter(mower: Mower): SchedulerModeRequest
    fun createValidator(mower: Mower): SchedulerRequest
    fun createTracker(mower: Mower): SnoozeRequest
    fun createSession(mower: Mower): ConfigurationRequest
    fun createDeviceMapper(mower: Mower): BoundaryRequest
    fun createBatchMapper(mower: Mower): GeofenceRequest
}
