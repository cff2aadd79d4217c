package app.map

import app.cache2.Contour

/**
 * How the map's coverage polylines are thinned before they are drawn.
 */
interface ConnectivityChecker {
    suspend fun simplify(list: List<Contour>): List<Contour>
}
