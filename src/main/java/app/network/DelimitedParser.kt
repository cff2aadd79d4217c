package app.network

/** Reads and writes the mower's pairing datagrams: text fields, each ended by [delimiter]. */
class DelimitedParser(private val delimiter: String) {

    fun join(fields: List<String>): String = fields.joinToString(delimiter, postfix = delimiter)

    fun split(text: String): List<String> = text.split(delimiter).dropLast(1)
}
