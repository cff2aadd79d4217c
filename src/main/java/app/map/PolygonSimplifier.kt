/*
 * Reduces the vertex count of nested contour trees with a Visvalingam-style pass, where each
 * vertex is scored by the area of the triangle it forms with its two neighbours and the smallest
 * scores are dropped while they stay below a threshold. simplify picks that threshold from the
 * total vertex count of all levels. simplifyAsync then runs reducePolygon on every contour and,
 * recursively, its children concurrently on the default dispatcher. reducePolygon keeps the scores
 * in a priority queue alongside a circular doubly linked ring of VertexArea nodes and rescores the
 * two neighbours after each removal.
 */
package app.map

import app.cache2.Contour
import app.cache2.Coordinate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.PriorityQueue
import kotlin.math.abs
import kotlinx.collections.immutable.toImmutableList

object PolygonSimplifier : ConnectivityChecker {
    override suspend fun simplify(list: List<Contour>): List<Contour> {
        val vertexCount = list.sumOf { countVertices(it) }
        // Example: 120,000 vertices falls in the third band, so the 4E-12 threshold is used; below
        // 50,000 the input is returned unchanged.
        return when {
            vertexCount < 50_000 -> list
            vertexCount < 100_000 -> {
                withContext(Dispatchers.Default) {
                    simplifyAsync(list, 2E-12)
                }
            }
            vertexCount < 150_000 -> {
                withContext(Dispatchers.Default) {
                    simplifyAsync(list, 4E-12)
                }
            }
            else -> {
                withContext(Dispatchers.Default) {
                    simplifyAsync(list, 1.6E-11)
                }
            }
        }
    }

    private suspend fun simplifyAsync(list: List<Contour>, area: Double): List<Contour> = coroutineScope {
        list.map {
            async {
                Contour(
                    reducePolygon(it.points, area),
                    simplifyAsync(it.children,area)
                )
            }
        }.awaitAll()
    }

    /**
     * Shoelace formula with longitude as x and latitude as y, giving half the absolute cross
     * product.
     */
    private fun triangleArea(a: Coordinate, b: Coordinate, c: Coordinate) =
        abs((a.longitude*(b.latitude-c.latitude) + b.longitude*(c.latitude-a.latitude) + c.longitude*(a.latitude-b.latitude))/2.0)

    private fun <T> nextPoint(list: List<T>, index: Int) = list.getCircular(index + 1)

    private fun <T> previousPoint(list: List<T>, index: Int) = list.getCircular(index - 1)

    /**
     * mod keeps the result in 0 until size, so index -1 wraps to the last element.
     */
    private fun <T> List<T>.getCircular(index: Int) = this[index.mod(size)]

    private fun reducePolygon(list: List<Coordinate>, area: Double): List<Coordinate> {
        val areas = PriorityQueue(VertexArea.VertexAreaFactory.ORDER)
        // Removed vertices are set to null here, so the output keeps the original point order.
        val indexes = list.toMutableList<Coordinate?>()
        val mapped = list.mapIndexed { index, _ ->
            VertexArea(
                index,
                triangleArea(
                    previousPoint(list, index),
                    list[index],
                    nextPoint(list, index)
                )
            ).also(areas::add)
        }
        mapped.forEachIndexed { index, vertexArea ->
            vertexArea.prev = previousPoint(mapped, index)
            vertexArea.next = nextPoint(mapped, index)
        }
        // Stops once three vertices are left.
        while (areas.size > 3) {
            // The comparator yields the smallest area, with ties going to the lower index.
            val low = areas.poll() ?: break
            // Because the head is the minimum, once it reaches the threshold no other vertex
            // qualifies.
            if (low.area < area) {
                indexes[low.index] = null
                // remove matches by data-class equality on index and area, which ignores prev and
                // next, so stale entries are found.
                areas.remove(low.prev)
                areas.remove(low.next)
                val newPrev = VertexArea(
                    low.prev.index,
                    triangleArea(
                        list[low.prev.prev.index],
                        list[low.prev.index],
                        list[low.next.index]
                    )
                ).apply { prev = low.prev.prev; next = low.next }
                val newNext = VertexArea(
                    low.next.index,
                    triangleArea(list[low.prev.index], list[low.next.index], list[low.next.next.index])
                ).apply { prev = newPrev; next = low.next.next }
                // relink the neighbours so later removals see the replaced vertices
                newPrev.next = newNext
                // Outer neighbours must point at the replacement nodes, or a later removal would
                // read old scores.
                newPrev.prev.next = newPrev
                newNext.next.prev = newNext
                areas.add(newPrev)
                areas.add(newNext)
            } else break
        }
        return indexes.filterNotNull().toImmutableList()
    }

    private fun countVertices(contour: Contour): Int =
        contour.points.size + contour.children.sumOf { countVertices(it) }

    private data class VertexArea(val index: Int, val area: Double) {
        /**
         * Both links are assigned in the loop right after scoring, before the queue is polled.
         */
        lateinit var prev: VertexArea

        lateinit var next: VertexArea

        companion object VertexAreaFactory {
            val ORDER = compareBy<VertexArea>({it.area},{it.index})
        }
    }
}
