// Stand-in for the phone's AR (ARCore's session, frame, camera, plane, hit test and anchors): ARCore's own session needs its native
// library and the phone's camera, which this host lacks. The ARCore classes are the real library's, answered here for flat ground.
package standin.ar

import com.google.ar.core.Anchor
import com.google.ar.core.Camera
import com.google.ar.core.Frame
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.core.Pose
import com.google.ar.core.Session
import com.google.ar.core.Trackable
import com.google.ar.core.TrackingState
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * The phone's camera held [height] metres above flat, level ground (the plane y = 0), looking straight down, where the user
 * carries it ([carryTo], in metres from where the session started). Each update is a frame of that view: the camera's pose,
 * the ground as one horizontal plane under it, and hit tests of the view's points on the ground.
 */
class GroundSession(private val height: Float = 1.5f) : Session() {
    private var x = 0f
    private var z = 0f

    private var viewWidth = 1
    private var viewHeight = 1

    /** The camera view's size in pixels, which hit tests are made in. */
    override fun setDisplayGeometry(rotation: Int, width: Int, height: Int) {
        viewWidth = width.coerceAtLeast(1)
        viewHeight = height.coerceAtLeast(1)
    }

    fun carryTo(x: Float, z: Float) {
        this.x = x
        this.z = z
    }

    /** Turned -90° about x: the camera's forward axis (-z) points down. */
    override fun update(): Frame = GroundFrame(Pose(floatArrayOf(x, height, z), floatArrayOf(-0.70710677f, 0f, 0f, 0.70710677f)), viewWidth, viewHeight)

    override fun createAnchor(pose: Pose): Anchor = FixedAnchor(pose)
}

private class GroundFrame(private val pose: Pose, private val width: Int, private val height: Int) : Frame() {
    override fun getCamera(): Camera = PhoneCamera(pose)

    /** The ground point seen at view point ([x], [y]), through a lens with a 60° vertical field of view. */
    override fun hitTest(x: Float, y: Float): List<HitResult> {
        val focal = height / 2f / tan(Math.toRadians(30.0)).toFloat()
        val ray = pose.rotateVector(floatArrayOf((x - width / 2f) / focal, -(y - height / 2f) / focal, -1f))
        if (ray[1] >= 0f) return emptyList()
        val t = -pose.ty() / ray[1]
        val hit = Pose.makeTranslation(pose.tx() + t * ray[0], 0f, pose.tz() + t * ray[2])
        return listOf(GroundHit(hit, t * sqrt(ray[0] * ray[0] + ray[1] * ray[1] + ray[2] * ray[2])))
    }

    override fun <T : Trackable> getUpdatedTrackables(filterType: Class<T>): Collection<T> =
        if (filterType.isAssignableFrom(Ground::class.java)) listOf(filterType.cast(Ground(pose))) else emptyList()
}

private class PhoneCamera(private val pose: Pose) : Camera() {
    override fun getTrackingState() = TrackingState.TRACKING
    override fun getPose() = pose
    override fun getDisplayOrientedPose() = pose
}

/** The ground, as far as it is seen: a level plane centred under the camera. */
private class Ground(private val camera: Pose) : Plane() {
    override fun getType() = Type.HORIZONTAL_UPWARD_FACING
    override fun getTrackingState() = TrackingState.TRACKING
    override fun getCenterPose(): Pose = Pose.makeTranslation(camera.tx(), 0f, camera.tz())
}

private class GroundHit(private val pose: Pose, private val distance: Float) : HitResult() {
    override fun getHitPose() = pose
    override fun getDistance() = distance
}

private class FixedAnchor(private val pose: Pose) : Anchor() {
    private var state = TrackingState.TRACKING
    override fun getPose() = pose
    override fun getTrackingState() = state
    override fun detach() {
        state = TrackingState.STOPPED
    }
}
