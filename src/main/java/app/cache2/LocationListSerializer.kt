package app.cache2

import app.mower2.Location2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

/**
 * A list of Location2 arrays in which entries may be null; a JSON null entry stays null in the
 * list, since the element serializer is wrapped as nullable.
 */
object LocationListSerializer : KSerializer<List<Location2?>> by ListSerializer(LocationArraySerializer.nullable)
