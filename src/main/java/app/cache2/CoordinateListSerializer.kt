package app.cache2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/**
 * A list of Coordinates, each written as a two-element array. The descriptor is the list
 * serializer's own. Null elements are not accepted here, unlike LocationListSerializer; one entry
 * without exactly two numbers fails the whole list.
 */
object CoordinateListSerializer : KSerializer<List<Coordinate>> by ListSerializer(CoordinateArraySerializer)
