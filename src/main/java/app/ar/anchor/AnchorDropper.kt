/*
 * Drops sphere markers on ARCore anchors at the camera's horizontal position, lowered or raised to
 * a chosen drop height, and feeds each point into a PerimeterZone until that zone closes. A Scene
 * update listener reads the current frame, publishes the tracking state to a shared flow and picks
 * a height from an open inner zone or a screen-center hit test. It then launches one drop
 * coroutine at a time, which records the point with the connection state. When the point is
 * accepted, the coroutine anchors a sphere and links it to the previous anchor. startTracking or
 * enterInnerZone must run first. Closing links the last anchor back to the first, removes the
 * listener and hands the zone to the stored callback.
 */
package app.ar.anchor

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.google.ar.core.Frame
import com.google.ar.core.Pose
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.Camera
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.Sun
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ShapeFactory
import com.google.ar.sceneform.ux.ArFragment
import com.google.ar.sceneform.ux.TransformableNode
import com.google.ar.sceneform.ux.TransformationSystem
import app.location2.ConnectionStateSource
import app.location2.ConnectionStatusSource
import app.location2.FusedLocationSource
import app.location2.LocationSource
import app.location2.OrientationSensor
import ar.calnovan.centerPoint
import ar.calnovan.AnchorLinesKt.connectAnchors
import ar.calnovan.hitPose
import ar.calnovan.farthestUpwardPlane
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Instances come from Builder, which fills in default location and connection sources when they
 * are unset and always creates its own OrientationSensor.
 */
class AnchorDropper protected constructor(
    private val context: Context,
    private val arFragment: ArFragment,
    private val gpsSource: LocationSource,
    private val wiFiStateSource: ConnectionStateSource,
    private val compass: OrientationSensor,
) {
    /**
     * Most recently dropped anchor of the current zone; the next accepted drop draws a link from
     * it. It is cleared on close and reset.
     */
    private var anchorNode: AnchorNode? = null
    /**
     * First anchor of the current zone, set once per zone; closing links the last anchor back to
     * it.
     */
    private var dropNode: AnchorNode? = null
    /**
     * Resolved lazily from materialFuture on the first accepted drop, and set back to null by
     * setColor so the next drop awaits the new future.
     */
    private var material: Material? = null
    /**
     * A sphere of radius 0.05 built once and shared by every dropped node.
     */
    private var renderable: ModelRenderable? = null
    /**
     * Keeps pause and resume from removing or adding the listener twice in a row.
     */
    private var listenerPaused: Boolean = false
    private var closeCallback: ((PerimeterZone) -> Unit)? = null
    private var zone = PerimeterZone.ZoneType.PERIMETER
    /**
     * Lets at most one drop coroutine run; update frames that arrive while it is active are
     * skipped.
     */
    private var dropJob: Job? = null

    /**
     * With no replay and one buffer slot that drops the oldest value, tryEmit from the update
     * callback never suspends or fails, and new collectors see only states emitted after they
     * subscribe.
     */
    private val stateFlow = MutableSharedFlow<DropState>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Opaque white
    private var color: Int = -1

    /**
     * Created once at construction with the initial color and replaced by setColor.
     */
    private var materialFuture: CompletableFuture<Material> =
        MaterialFactory.makeOpaqueWithColor(context, Color(color))

    private var zoneTracker = PerimeterZone()

    /**
     * Plane visualisation is hidden before listening so that only the dropped markers are drawn.
     */
    protected fun addUpdateListener() {
        arSceneView.planeRenderer.isVisible = false
        arSceneView.scene.addOnUpdateListener(updateListener)
    }

    // Метод для видалення слухача
    fun removeUpdateListener() {
        // Видаляємо слухач оновлення
        arSceneView.scene.removeOnUpdateListener(updateListener)
    }

    /**
     * Listener that drops anchors on scene updates while the camera is tracking.
     */
    private val updateListener: Scene.OnUpdateListener = MyUpdateListener()

    private inner class MyUpdateListener : Scene.OnUpdateListener {
        override fun onUpdate(time: FrameTime?) {
            val trackingState = frame.camera.trackingState
            when (trackingState) {
                TrackingState.TRACKING -> stateFlow.tryEmit(DropState.TRACKING)

                TrackingState.PAUSED -> stateFlow.tryEmit(DropState.PAUSED)

                TrackingState.STOPPED -> stateFlow.tryEmit(DropState.STOPPED)

                else -> {}
            }

            // The tracking state was already published above; from here on only frames that are
            // tracking go on to pick a drop point.
            if (frame.camera.trackingState != TrackingState.TRACKING) {
                return
            }

            // A frame with no upward plane reports CANNOT_DROP, and nothing is dropped for it.
            val upPlane = frame.farthestUpwardPlane()

            if (upPlane == null) {
                stateFlow.tryEmit(DropState.CANNOT_DROP)

                return
            }

            // When an inner zone is open, its y is used as the drop height; otherwise the hit test
            // at the view's center point supplies it.
            val innerZone = zoneTracker.findOpenInnerPose()

            // Height at which the point is dropped
            val hitPose = if (innerZone == null) {
                val clickPos: android.graphics.Point = arSceneView.centerPoint()

                frame.hitPose(clickPos)?.translation?.get(1)
            } else {
                innerZone.y
            }

            if (hitPose == null) {
                stateFlow.tryEmit(DropState.CANNOT_DROP)

                return
            }

            // Camera pose moved to the drop height
            val translation = frame.camera.displayOrientedPose.translation
            // Only y is replaced. For example, a camera at (0.2, 1.5, -0.3) with a hit at y 0.0
            // gives a drop pose of (0.2, 0.0, -0.3) that keeps the camera's rotation.
            translation[1] = hitPose
            val poser = Pose(translation, frame.camera.displayOrientedPose.rotationQuaternion.clone())

            // The check comes after the hit test, so a frame is still evaluated while a drop is in
            // flight, but it launches nothing.
            if (dropJob?.isActive == true) return
            dropJob = arFragment.lifecycleScope.launch {
                // coords - camera coordinates at the drop height
                val coords = Pose2(
                    poser.tx(),
                    poser.ty(),
                    poser.tz()
                )

                val connectionRegistry = wiFiStateSource.getConnectionState()

                val m = PoseWifiState(coords, null, connectionRegistry)

                // add the point to the zone
                when (zoneTracker.addPoint(m, zone)) {
                    PerimeterZone.AddResult.ADDED -> {
                        stateFlow.tryEmit(DropState.TRACKING)

                        if (material == null) {
                            // Suspends until the material future completes and resumes with its
                            // value; later drops reuse the cached material.
                            material = suspendCoroutine { continuation ->
                                materialFuture.thenAccept { continuation.resume(it) }
                            }
                        }

                        if (renderable == null) {
                            renderable = ShapeFactory.makeSphere(
                                0.05F,
                                Vector3.zero(),
                                material
                            )
                        }

                        // With no session there is no anchor, and the coroutine ends here without
                        // drawing anything.
                        val anchor = arSceneView.session?.createAnchor(poser) ?: return@launch

                        // Create a new anchor node at the drop location.
                        val drop = AnchorNode(anchor)
                        drop.parent = scene

                        // Create a transformable node and add it to the anchor.
                        val localNode = TransformableNode(transformationSystem)

                        // Set the parent and renderable of the node.
                        localNode.parent = drop // Set the parent of the node to the anchor node
                        localNode.renderable = renderable // Set the renderable of the node

                        // Update the world position of the node
                        localNode.worldPosition = Vector3(
                            anchor.pose.tx(),
                            anchor.pose.compose(Pose.makeTranslation(0F,0.05F, 0F)).ty(),
                            anchor.pose.tz()
                        )

                        // Update the origin of the point
                        m.setSecondaryPose(Pose2.fromVector3(localNode.worldPosition))

                        // create links
                        anchorNode?.let {
                            // material is non-null here because it was resolved earlier in this
                            // branch.
                            connectAnchors(it, drop, material!!)
                        }

                        // switch anchor node by adding new one
                        anchorNode = drop

                        // Only the first accepted drop of a zone is kept, so close can link the
                        // loop back to it.
                        if (dropNode == null) {
                            dropNode = drop
                        }
                    }
                    // Performs the same steps as close(): link last to first, clear both nodes,
                    // stop listening, hand over the zone, then report STOPPED.
                    PerimeterZone.AddResult.CLOSED -> {
                        // create links
                        anchorNode?.let {
                            connectAnchors(it, dropNode!!, material!!)
                        }

                        dropNode = null
                        anchorNode = null

                        removeUpdateListener()

                        closeCallback?.invoke(zoneTracker)

                        stateFlow.tryEmit(DropState.STOPPED)
                    }
                    // Rejected points leave all nodes unchanged and only report CANNOT_DROP.
                    PerimeterZone.AddResult.TOO_CLOSE,
                    PerimeterZone.AddResult.COULD_NOT_ADD,
                    PerimeterZone.AddResult.OUTSIDE_PERIMETER,
                    PerimeterZone.AddResult.OVERLAPS,
                    PerimeterZone.AddResult.ALREADY_CLOSED -> {
                        stateFlow.tryEmit(DropState.CANNOT_DROP)
                    }
                    PerimeterZone.AddResult.CANNOT_BE_CLOSED -> {}
                }

                // Listening stops after every processed drop. It resumes by itself, after 500 ms,
                // only when the tracker reports a closed inner zone.
                removeUpdateListener()
                // Listen again after a short pause while an inner zone is closed
                if (zoneTracker.hasClosedInner()) {
                    delay(500)
                    addUpdateListener()
                }
            }
        }
    }

    /**
     * The listener is removed first so it cannot be registered twice. The location and the compass
     * orientation are awaited before the zone type is reset to PERIMETER and listening starts.
     */
    suspend fun startTracking(
        closeCallback: (PerimeterZone) -> Unit
    ) {
        removeUpdateListener()

        // Set up a location(s) tracking.
        zoneTracker.setStatus(gpsSource.getLocation())

        // Compass orientation used as the zone tolerance
        zoneTracker.setTolerance(compass.awaitOrientation())

        // Type of zone being mapped: perimeter or inner zone
        zone = PerimeterZone.ZoneType.PERIMETER

        this.closeCallback = closeCallback

        addUpdateListener()
    }

    /**
     * Starts a fresh PerimeterZone, detaches every anchor and unparents every scene child except
     * the Camera and Sun. The cached material and renderable are kept.
     */
    fun reset() {
        removeUpdateListener()

        // Обнуляємо поле zoneTracker, встановлюючи його у значення PerimeterZone()
        zoneTracker = PerimeterZone()
        dropNode = null
        anchorNode = null

        arSceneView.let { view ->
            view.scene.children.toList().forEach { node ->
                when (node) {
                    is AnchorNode -> {
                        node.anchor?.detach()
                    }
                }

                when (node) {
                    is Camera -> {
                        // Do not alter
                    }
                    is Sun -> {
                        // Do not alter
                    }
                    else -> {
                        node.parent = null
                    }
                }
            }
        }
    }

    /**
     * Only the first pause in a row removes the listener; resume re-adds it only after a pause.
     */
    suspend fun pause() {
        if (!listenerPaused) {
            listenerPaused = true
            removeUpdateListener()
        }
    }

    suspend fun resume() {
        if (listenerPaused) {
            listenerPaused = false

            addUpdateListener()
        }
    }

    /**
     * The same zoneTracker keeps collecting points, now typed as INNER_ZONE, and this callback
     * replaces the previous close callback.
     */
    fun enterInnerZone(then: (PerimeterZone) -> Unit) {
        removeUpdateListener()

        zone = PerimeterZone.ZoneType.INNER_ZONE

        closeCallback = then

        addUpdateListener()
    }

    /**
     * Closes the zone on request when canClose allows it. dropNode and material are set together
     * with anchorNode by the first accepted drop, so the non-null assertions hold whenever
     * anchorNode exists.
     */
    fun close() : PerimeterZone.AddResult {
        return if (zoneTracker.canClose(zone)) {
            // create links
            anchorNode?.let {
                connectAnchors(it, dropNode!!, material!!)
            }

            dropNode = null
            anchorNode = null

            removeUpdateListener()

            closeCallback?.invoke(zoneTracker)

            stateFlow.tryEmit(DropState.STOPPED)

            PerimeterZone.AddResult.CLOSED
        } else {
            PerimeterZone.AddResult.CANNOT_BE_CLOSED
        }
    }

    /**
     * Later drops use the new color once the next drop awaits the new material.
     */
    fun setColor(color: Int) {
        this.color = color

        materialFuture = MaterialFactory.makeOpaqueWithColor(context, Color(color))
        material = null
    }


    /**
     * Exposes the flow read-only, so only this class emits states.
     */
    fun getState(): SharedFlow<DropState> {
        return stateFlow
    }

    protected val arSceneView: ArSceneView
        get() = arFragment.arSceneView

    protected val scene: Scene
        get() = arFragment.arSceneView.scene

    /**
     * Each read returns the frame of the scene's latest update, so reads in one callback share it.
     */
    protected val frame: Frame
        get() = arSceneView.arFrame
            ?: throw IllegalStateException("Attempt to access null session to get a frame")

    protected val transformationSystem: TransformationSystem
        get() = arFragment.transformationSystem

    /**
     * context and fragment are required; build substitutes a FusedLocationSource and a
     * ConnectionStatusSource for unset sources.
     */
    class Builder {
        private var context: Context? = null
        private var arFragment: ArFragment? = null
        private var gpsSource: LocationSource? = null
        private var wiFiStateSource: ConnectionStateSource? = null

        fun setContext(context: Context): Builder {
            this.context = context

            return this
        }

        fun setFragment(arFragment: ArFragment): Builder {
            this.arFragment = arFragment

            return this
        }

        fun setGpsSource(gpsSource: LocationSource): Builder {
            this.gpsSource = gpsSource

            return this
        }

        /**
         * Throws IllegalStateException when the context or fragment is missing.
         */
        fun build(): AnchorDropper {
            val context = this.context
            if (context == null) {
                throw IllegalStateException("Context required")
            }
            val arFragment = this.arFragment
            if (arFragment == null) {
                throw IllegalStateException("Fragment required")
            }

            return AnchorDropper(
                context = context,
                arFragment = arFragment,
                gpsSource = gpsSource ?: FusedLocationSource(context),
                wiFiStateSource = wiFiStateSource ?: ConnectionStatusSource(context),
                compass = OrientationSensor(context)
            )
        }
    }

    /**
     * STOPPED is also emitted when a zone closes, and CANNOT_DROP when a frame has no usable
     * height or the tracker rejects a point.
     */
    enum class DropState {
        TRACKING,
        PAUSED,
        STOPPED,
        CANNOT_DROP
    }
}
