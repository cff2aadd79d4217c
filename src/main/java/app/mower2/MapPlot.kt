/*
 * Wraps a cached WeedMap as a MapPlot that reports a status and, once handle has supplied a
 * SessionManager, loads map details into three derived views: a schedule, the map layers and the
 * metadata. Each load call fetches details through that manager and pairs the mapped StateFlow
 * with the same RemoteLoader, so one object gives both current state and reload control. Each item
 * built from the details gets the plot's session manager. Serialization keeps only the map and its
 * timestamp. handle must run before any load call, since weed is lateinit.
 */
package app.mower2

import app.cache2.CachedValue
import app.cache2.EventHandler
import app.cache2.InstantIsoSerializer
import app.cache2.RemoteLoader
import app.maps.MarkerLayer
import app.maps.WeedMap
import app.util.Labeled
import app.garden.calendar.map
import java.time.Instant
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = MapPlot.MapPlotSerializer::class)
class MapPlot(val value: WeedMap, cached: Boolean, cachedAt: Instant) : CachedValue(cached, cachedAt), EventHandler {
	lateinit var weed: SessionManager
	/**
	 * Any load call before this assignment throws, because the lateinit weed is read right away.
	 */
	override fun handle(sessionManager: SessionManager) { weed = sessionManager }

	/**
	 * Equality and hash use only the wrapped map, so two plots of the same map with different
	 * cachedAt times are equal.
	 */
	override fun equals(other: Any?) = if (other is MapPlot) value == other.value else false
	override fun hashCode() = value.hashCode()
	override fun toString() = "Map(value=$value,cached=$isPermanent,cachedAt=$cachedAt)"

	val uuid   get() = value.id
	/**
	 * Computed once at construction, so it keeps the status the map had when the plot was created.
	 */
	val status = when(value.status) {
		WeedMap.Status.DRAFT      -> PlotState.DRAFT
		WeedMap.Status.PROCESSING -> PlotState.PROCESSING
		WeedMap.Status.COMPLETE   -> PlotState.COMPLETE
	}

	private val summary = Summary(value.summary.lanlatorAllocationCount)

	//<editor-fold desc="Flows">

	suspend fun loadPlot() = weed.fetchDetails(this).let {
		// The raw details flow `it` is also the RemoteLoader, so reloading through PlotFlow
		// refreshes the source that buildPlot maps from.
		PlotFlow(it.map(this@MapPlot::buildPlot), it)
	}

	/**
	 * Each load function makes its own fetchDetails call.
	 */
	suspend fun loadLayers() = weed.fetchDetails(this).let {
		LayersFlow(it.map { raw -> buildLayers(this@MapPlot, raw) }, it)
	}

	suspend fun loadMetadata() = weed.fetchDetails(this).let {
		MetadataFlow(it.map(::buildMetadata), it)
	}

	/**
	 * `to` is passed on as null when omitted.
	 */
	suspend fun loadBetween(from: Instant, to: Instant? = null) = weed.loadMapData(this, from, to)

	//</editor-fold>

	class PlotFlow(
		private val flow: StateFlow<MapSchedule>,
		private val loader: RemoteLoader<MapDetails>,
	): StateFlow<MapSchedule> by flow, RemoteLoader<MapDetails> by loader

	/**
	 * Delegation makes this object a StateFlow of Layers and a RemoteLoader of the raw details at
	 * once.
	 */
	class LayersFlow(
		private val flow: StateFlow<Layers>,
		private val loader: RemoteLoader<MapDetails>,
	): StateFlow<Layers> by flow, RemoteLoader<MapDetails> by loader

	class MetadataFlow(
		private val flow: StateFlow<Metadata>,
		private val loader: RemoteLoader<MapDetails>,
	): StateFlow<Metadata> by flow, RemoteLoader<MapDetails> by loader

	enum class PlotState(override val label: String) : Labeled {
		DRAFT("draft"),
		PROCESSING("processing"),
		COMPLETE("complete"),
	}

	data class Summary(val lanlatorAllocationCount: Int)

	data class Metadata(
		val height: Int?,
		val geofence: GeoFence?,
		val returnMode: ReturnMode?,
		val frequency: ScheduleInterval?,
		val overlap: Int?,
	)

	data class GeoFence(
		val enabled: Boolean,
		val distance: Int?,
	)

	enum class ReturnMode {
		FAST_TRACK, STRIPES_SAFE, ORTHO_PATH
	}

	data class Layers(
		val checksum: String?,
		val base: MapSchedule2?,
		val boundaries: List<ZonesMapItem>,
		val exclusions: List<CutMetadata>,
		val baseStations: List<MowerMapItem>,
	)

	/**
	 * A fixed serial name and short field names keep the stored form independent of the Kotlin
	 * class and property names.
	 */
	@Serializable
	@SerialName("com.positecgroup.weed.MapPlot.MapStorage")
	private data class MapStorage(
		val m: WeedMap,
		@Serializable(InstantIsoSerializer::class)
		val t: Instant,
	)

	// Stored through MapStorage; a deserialized plot is always marked as cached
	object MapPlotSerializer: KSerializer<MapPlot> {
		override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("weed.MapPlot", kotlinx.serialization.descriptors.PrimitiveKind.STRING)

		override fun deserialize(decoder: Decoder): MapPlot {
			val d = decoder.decodeSerializableValue(MapStorage.serializer())
			// The restored plot is always marked cached and keeps the stored timestamp.
			return MapPlot(d.m, true, d.t)
		}

		override fun serialize(encoder: Encoder, value: MapPlot) {
			// The cached flag is not written, because deserialize always sets it back to true.
			encoder.encodeSerializableValue(MapStorage.serializer(), MapStorage(value.value, value.cachedAt))
		}
	}
}

private fun MapPlot.buildPlot(raw: MapDetails): MapSchedule {
	val plot = MapSchedule(raw.schedule)
	// The schedule gets the plot's session manager and a back-reference, so it needs weed to be
	// initialized.
	plot.handle(weed)
	plot.map = this
	return plot
}

private fun buildLayers(map: MapPlot, raw: MapDetails): MapPlot.Layers {
	val checksum = raw.checksum
	// A missing base layer stays null and is not replaced with an empty item.
	val base = raw.layers.base?.let {
		MapSchedule2(it, map).apply { weed = map.weed }
	}

	val boundaries = raw.layers.boundaries.map {
		ZonesMapItem(it, map).apply { weed = map.weed }
	}

	val exclusions = raw.layers.exclusions.map {
		CutMetadata(it, map).apply { weed = map.weed }
	}

	// Only base-station markers are kept. For example, three markers of which one is a base
	// station give a list of one.
	val baseStations = raw.layers.markers.filter { it.summary.type == MarkerLayer.LayerType.BASE_STATION }.map {
		MowerMapItem(it, map).apply { weed = map.weed }
	}

	return MapPlot.Layers(
		boundaries = boundaries,
		checksum = checksum,
		base = base,
		baseStations = baseStations,
		exclusions = exclusions
	)
}

private fun buildMetadata(raw: MapDetails): MapPlot.Metadata {
	val height = raw.metadata.height
	val geofence = raw.metadata.geoFence?.let { fence -> MapPlot.GeoFence(fence.enabled, fence.distance) }
	val returnMode = raw.metadata.returnMode?.let {
		when(it) {
			cut.ReturnMode.FAST_TRACK -> MapPlot.ReturnMode.FAST_TRACK
			cut.ReturnMode.STRIPES_SAFE -> MapPlot.ReturnMode.STRIPES_SAFE
			cut.ReturnMode.ORTHO_PATH -> MapPlot.ReturnMode.ORTHO_PATH
		}
	}

	// The first entry whose minutes equals the stored frequency wins. A value with no matching
	// entry, or a null frequency, gives null.
	val frequency = ScheduleInterval.entries.firstNotNullOfOrNull { interval ->
		if(raw.metadata.frequency == interval.minutes) interval else null
	}

	val overlap = raw.metadata.overlap

	return MapPlot.Metadata(
		height = height,
		geofence = geofence,
		returnMode = returnMode,
		frequency = frequency,
		overlap = overlap
	)
}
