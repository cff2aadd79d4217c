/*
 * Feeds camera poses to PerimeterZone.addPoint and checks the result of each one. A point too
 * close to an existing corner is refused. A point back near the start closes the ring once three
 * corners stand. Inner-zone points must fall inside the closed lawn. The closed rings then give
 * the area and the outer perimeter.
 */
package app.ar.anchor

import app.ar.anchor.PerimeterZone.AddResult.ADDED
import app.ar.anchor.PerimeterZone.AddResult.CLOSED
import app.ar.anchor.PerimeterZone.AddResult.OUTSIDE_PERIMETER
import app.ar.anchor.PerimeterZone.AddResult.TOO_CLOSE
import app.ar.anchor.PerimeterZone.ZoneType.INNER_ZONE
import app.ar.anchor.PerimeterZone.ZoneType.PERIMETER
import app.location2.ConnectionStateSource.ConnectionInfo
import app.location2.ConnectionStateSource.ConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import start.AndroidRunner

/** The lawn measured with the camera: how the points dropped under the phone make its polygons, area and perimeter. */
@RunWith(AndroidRunner::class)
class PerimeterZoneTest {
    /**
     * The same pose is passed twice, with height 0, so only x and z place the point on the lawn.
     */
    private fun at(x: Float, z: Float) = PoseWifiState(Pose2(x, 0f, z), Pose2(x, 0f, z), ConnectionInfo(ConnectionState.UNKNOWN, 0))

    @Test
    fun theEdgeClosesBackAtItsStartOnceThreeCornersStand() {
        val zone = PerimeterZone()
        assertEquals(ADDED, zone.addPoint(at(0f, 0f), PERIMETER))
        // (0.3, 0) lies too near the first corner at (0, 0) and is not kept.
        assertEquals(TOO_CLOSE, zone.addPoint(at(0.3f, 0f), PERIMETER))
        assertEquals(ADDED, zone.addPoint(at(4f, 0f), PERIMETER))
        // Back at the start with two corners: no lawn yet.
        assertEquals(TOO_CLOSE, zone.addPoint(at(0.2f, 0f), PERIMETER))
        assertFalse(zone.canClose(PERIMETER))
        assertEquals(ADDED, zone.addPoint(at(4f, 3f), PERIMETER))
        // With three corners, a point near (0, 0) closes the ring instead of adding a fourth.
        assertEquals(CLOSED, zone.addPoint(at(0.1f, 0.1f), PERIMETER))
        // The triangle (0,0), (4,0), (4,3) gives 4·3/2 = 6 for the area and 4 + 3 + 5 = 12 for the
        // perimeter.
        assertEquals(6f, zone.area, 1e-3f)
        assertEquals(12f, zone.outerPerimeter, 1e-3f)
    }

    @Test
    fun anInnerZoneIsTakenOffTheLawnAndMustLieInsideIt() {
        val zone = PerimeterZone()
        for ((x, z) in listOf(0f to 0f, 10f to 0f, 10f to 8f, 0f to 8f)) zone.addPoint(at(x, z), PERIMETER)
        assertEquals(CLOSED, zone.addPoint(at(0f, 0.2f), PERIMETER))
        // x = 12 lies beyond the 10-wide lawn, so the inner point is refused.
        assertEquals(OUTSIDE_PERIMETER, zone.addPoint(at(12f, 4f), INNER_ZONE))
        for ((x, z) in listOf(2f to 2f, 4f to 2f, 4f to 4f, 2f to 4f)) assertEquals(ADDED, zone.addPoint(at(x, z), INNER_ZONE))
        assertEquals(CLOSED, zone.addPoint(at(1.9f, 2.1f), INNER_ZONE))
        // The 2×2 inner square is subtracted: 10·8 − 4 = 76. The outer perimeter counts only the
        // lawn's edge, 2·(10 + 8) = 36.
        assertEquals(76f, zone.area, 1e-3f)
        assertEquals(36f, zone.outerPerimeter, 1e-3f)
    }
}
