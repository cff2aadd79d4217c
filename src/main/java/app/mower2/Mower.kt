package app.mower2

import app.cache2.CachedValue
import app.cache2.InstantSerializer
import app.garden.calendar.LockedValue
import app.garden.calendar.mapNotNull
import common.Protocol
import common.Topics
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.StateFlow
import command.response.MowerStatusResponse
import mower.MowerV0ResponseSerializer
import mower.MowerV1ResponseSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import mower.transport.CommunicationMedium
import lanlator.AutoScheduleSettings

/**
 * Mower is written and read through MowerSerializer, so only the wrapped value and cachedAt are
 * stored, and every Mower read back counts as cached.
 */
@Serializable(with = Mower.MowerSerializer::class)
class Mower(
  val value: lanlator.Mower,
  cached: Boolean,
  cachedAt: Instant,
) : CachedValue(
  cached,
  cachedAt
), MowerInfo {
  override val topics get() = value.topics
  override val name: String get() = value.serialNumber
  override val serial get() = value.broker
  override val isOnline: Boolean get() = value.iot
  /**
   * The pair is built once, when the Mower is constructed, from the fixed label and value.id;
   * schedule hands back this same instance on every read.
   */
  private val tag = Pair("MW", value.id)
  override val schedule get() = tag
  /**
   * Only the capabilities list is checked here, while supportsCapability also accepts the keys in
   * extraCapabilities.
   */
  override fun isAllowed(capability: FeatureFlag): Boolean = capability.key in capabilities
  val isRunning: Boolean get() = value.pushNotifications
  val name2 get() = value.name
  /**
   * Gives null both when no timezone is set and when ZoneId.of rejects the stored text with a
   * DateTimeException, so a malformed zone id never throws to callers.
   */
  override val zoneId get() = try { value.timezone?.let { ZoneId.of(it) } } catch (e: DateTimeException) { null }
  override val firmware: Protocol get() = value.protocol
  val firmwareAutoUpgrade get() = value.firmwareAutoUpgrade
  override val isActive get() = value.mqtt
  /**
   * Holds the status flow built by fetchAndCache; withLock serialises access so that concurrent
   * first callers cannot each build their own flow.
   */
  private val pending = LockedValue<StateFlow<MowerStatus2?>?>(null)
  /**
   * Must be assigned before any suspend method or the lazy settings and heightShiftSetting run,
   * since each of them reads weed and would throw UninitializedPropertyAccessException otherwise.
   */
  override lateinit var weed: SessionManager
  /**
   * Built on first access from the values at that moment and then kept, so a later reassignment of
   * weed does not reach an existing MowerSettings.
   */
  val settings: MowerSettings by lazy {
    MowerSettings(
      setupLocation = value.setupLocation,
      lawnSize = value.lawnSize,
      lawnPerimeter = value.lawnPerimeter,
    ).apply {
      weed = this@Mower.weed
      mower = this@Mower
    }
  }

  private val logPrefs: LoggingPreferences by lazy {
    LoggingPreferences(
      improvement = value.improvement,
      diagnostic = value.diagnostic,
    )
  }
  override val id: UUID get() = value.uuid
  val status get() = value.id
  val serialNumber get() = value.serialNumber
  suspend fun fetchMower() = weed.applyUpdate(this@Mower)
  val productId get() = value.productId
  /** Where the blade and battery counters were last reset: the counts then, and when. */
  val counterResets get() = CounterResets(value.bladeWorkTimeReset, value.bladeWorkTimeResetAt, value.batteryChargeCyclesReset, value.batteryChargeCyclesResetAt)

  /**
   * Every field is nullable because the reset counts and times come straight from value and may be
   * missing.
   */
  data class CounterResets(val bladeOffset: Int?, val bladeResetAt: Instant?, val batteryOffset: Int?, val batteryResetAt: Instant?)
  /** The session the mower's commands and settings go through. */
  val api: SessionManager get() = weed
  val pushNotificationsLevel get() = value.pushNotificationsLevel
  /**
   * Null when value.pendingRadioLinkValidation is null; otherwise it is wrapped once and the same
   * RadioLink is returned from then on.
   */
  val autoUpgradeSetting: RadioLink? by lazy { value.pendingRadioLinkValidation?.let { RadioLink(it) } }
  val heightShiftSetting: MowerConnection? by lazy { value.sim?.let { MowerConnection(it).apply { weed = this@Mower.weed } } }

  suspend fun startMowing() = weed.syncMower(this@Mower)

  suspend fun startSession() = weed.findCachedEntry(this@Mower)

  suspend fun sendCommand() = weed.loadSettings(name)

  suspend inline fun <reified T : ItemHandler> startModule(): T? = startModule(T::class)

  /**
   * The class needs a public no-argument constructor, or getConstructor throws
   * NoSuchMethodException; a fresh instance is processed against this mower and returned only if
   * it reports isReady afterwards, otherwise null.
   */
  suspend fun <T : ItemHandler> startModule(moduleClass: KClass<T>): T? {
    val moduleInstance = moduleClass.java.getConstructor().newInstance()
    moduleInstance.process(this@Mower)
    if (moduleInstance.isReady) {
      return moduleInstance
    }
    return null
  }

  suspend fun stopMowing() = weed.createSession(this@Mower)

  suspend fun refreshState() = weed.listZones(this@Mower)

  suspend fun fetchStatus() = weed.findByValue(productId)

  suspend fun resumeMowing() = weed.syncMower2(this@Mower)

  suspend fun scheduleMowing() = weed.refreshLanlator(this@Mower)

  suspend fun setMedium(medium: CommunicationMedium) = weed.syncLanlator(this@Mower, medium)

  suspend fun pauseMowing() = weed.fetchHeads(this@Mower)

  suspend fun resetMowing() = weed.deleteMower(this@Mower)

  suspend fun unpair() = weed.unpair(this@Mower)

  /**
   * Each history record is copied field by field into a DataPoint, and the requested range is kept
   * alongside the points in Statistics.
   */
  suspend fun fetchHistory(from: LocalDate, to: LocalDate) = Statistics(from, to, weed.loadHistory(this@Mower, from, to)
    .map { Statistics.DataPoint(it.date, it.mowerWorkTime, it.bladeWorkTime, it.distanceCovered, it.batteryChargeCycles) })

  suspend fun fetchAndCache(): StateFlow<MowerStatus2?> {
    // The status flow is built once and then handed out to every later caller
    pending.withLock {
      var existingPending = pending.value
      if (existingPending == null) {
        // Runs only on the first call; later calls skip loading and return the stored flow, so
        // loadMowerStatus is called at most once per Mower.
        existingPending = weed.loadMowerStatus(this@Mower).watch()
          .mapNotNull { createMowerFromState(it) }
      }
      pending.value = existingPending
      return existingPending
    }
  }

  /**
   * A null payload gives null; otherwise response is cast to MowerStatusResponse, which throws
   * ClassCastException for any other response type, and the result is linked back to this mower
   * and its session.
   */
  private fun createMowerFromState(payload: StatusPayload?): MowerStatus2? = payload?.run {
    MowerStatus2(
      value = response as MowerStatusResponse,
      cached = isCached,
      cachedAt = cachedAt
    ).apply { mower = this@Mower }
  }?.run { apply { weed = this@Mower.weed } }

  suspend fun fetchSince(since: Instant? = null) = weed.listSince(this@Mower, since)

  suspend fun fetchLatest() = weed.loadItemSnapshot(this@Mower)

  /**
   * The first seven arguments are passed by position, so their order must match updateMower's
   * parameters; the rest are passed by name.
   */
  suspend fun update(
    name: String? = null,
    location: Location2? = null,
    timezone: ZoneId? = null,
    lawnSize: Double? = null,
    lawnPerimeter: Double? = null,
    firmwareAutoUpgrade: Boolean? = null,
    pushNotifications: Boolean? = null,
    pushNotificationsLevel: lanlator.Mower.PushNotificationsLevel? = null,
    loggingPreferences: LoggingPreferences? = null,
    bladeHeightShift: Int? = null,
  ) = weed.updateMower(
    this@Mower,
    name,
    location,
    timezone,
    lawnSize,
    lawnPerimeter,
    firmwareAutoUpgrade,
    pushNotifications = pushNotifications,
    pushNotificationsLevel = pushNotificationsLevel,
    loggingPreferences = loggingPreferences,
    bladeHeightShift = bladeHeightShift,
  )

  /**
   * A missing blade height shift reads as 0.
   */
  val bladeHeight get() = value.bladeHeightShift ?: 0
  val capabilities get() = value.capabilities
  val extraCapabilities get() = value.capabilitiesAvailable
  /**
   * The serializer is chosen by protocol: V0 maps to MowerV0ResponseSerializer and V1 to
   * MowerV1ResponseSerializer. The cast gives both branches a common KSerializer<*> type.
   */
  val schedulerType get() = when (value.protocol) {
    Protocol.V0 -> MowerV0ResponseSerializer.INSTANCE as KSerializer<*>
    Protocol.V1 -> MowerV1ResponseSerializer.INSTANCE
  }

  suspend fun syncSettings() = weed.processMower(this@Mower)
  suspend fun pushSettings() = weed.clearMowerCache(this@Mower)

  override fun supportsCapability(capability: FeatureFlag) =
    capability.key in capabilities || capability.key in extraCapabilities

  /**
   * Equality and hashCode depend only on value, so two Mowers with different cached flags or
   * cachedAt times still compare equal.
   */
  override fun equals(other: Any?): Boolean {
    return other is Mower && value == other.value
  }

  override fun hashCode() = value.hashCode()

  override fun toString(): String = "Mower(value=$value,cached=$isPermanent,cachedAt=$cachedAt)"
  /**
   * Falls back to a default AutoScheduleSettings when value has none, so the resulting
   * LawnSchedule always has settings, and wires in this mower and its session.
   */
  fun toStorage(): LawnSchedule {
    return LawnSchedule(
      value.autoScheduleSettings ?: AutoScheduleSettings(),
      value.autoScheduleEnabled
    ).apply {
      weed = this@Mower.weed
      setMower(this@Mower)
    }
  }

  /**
   * The short names m and t become the field keys in the stored form, so renaming them would stop
   * earlier stored data from being read.
   */
  @Serializable
  private data class MowerStorage(
    val m: lanlator.Mower,
    @Serializable(with = InstantSerializer::class)
    val t: Instant,
  )

  object MowerSerializer : KSerializer<Mower> {
    override val descriptor = PrimitiveSerialDescriptor("weed.Mower", PrimitiveKind.STRING)
    /**
     * cached is always set to true on reading, because the stored form has no cached flag;
     * cachedAt is restored from t.
     */
    override fun deserialize(decoder: Decoder) =
      decoder.decodeSerializableValue(MowerStorage.serializer())
        .run { Mower(value = m, cached = true, cachedAt = t) }

    /**
     * Only value and cachedAt are written, so a round trip drops the original cached flag.
     */
    override fun serialize(encoder: Encoder, value: Mower) =
      encoder.encodeSerializableValue(
        MowerStorage.serializer(),
        MowerStorage(m = value.value, t = value.cachedAt)
      )
  }
}
