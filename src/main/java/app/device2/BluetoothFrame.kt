/*
 * Packs a byte payload into numbered frames and reads them back. split cuts the payload into
 * chunks that fit the mtu, and toBytes puts a 4-byte header before each chunk. parse strips that
 * header from received bytes. The header holds total, then index, each as a little-endian 16-bit
 * value, and split numbers frames from 1.
 */
package app.device2

import kotlin.math.ceil
import kotlin.math.min

data class BluetoothFrame(
    val index: Int,
    val total: Int,
    val data: ByteArray,
) {

    companion object Parser {

        /**
         * Input shorter than the header gives null; otherwise bytes 2,0,1,0 give total 2 and index
         * 1, and the remaining bytes become data.
         */
        fun parse(data: ByteArray): BluetoothFrame? {
            if (data.size < 4) {
                return null
            }
            val index = ((data[3].toInt() and 0xFF) shl 8) + (data[2].toInt() and 0xFF)
            val total = ((data[1].toInt() and 0xFF) shl 8) + (data[0].toInt() and 0xFF)

            val frameData = data.copyOfRange(4, data.size)
            return BluetoothFrame(index, total, frameData)
        }

        fun split(data: ByteArray, mtu: Int): List<BluetoothFrame> {
            return if (data.isEmpty()) {
                // Empty package
                listOf(BluetoothFrame(1, 1, ByteArray(0)))
            } else {
                // Four bytes of each mtu go to the header: mtu 20 gives 16-byte chunks, so 40
                // bytes make 3 frames of 16, 16 and 8, the last one clamped by min.
                val chunkSize = mtu - 4
                val packetCount = ceil(data.size.toDouble() / chunkSize).toInt()

                var offset = 0
                (1..packetCount).map {
                    val currentOffset = offset
                    offset += chunkSize
                    BluetoothFrame(
                        it,
                        packetCount,
                        data.copyOfRange(currentOffset, min(data.size, offset))
                    )
                }
            }
        }
    }

    fun toBytes(): ByteArray {
        // Header: total and index, each little-endian
        val header = ByteArray(4)
        header[0] = (total shr 0 and 0xFF).toByte()
        header[1] = (total shr 8 and 0xFF).toByte()
        header[2] = (index shr 0 and 0xFF).toByte()
        header[3] = (index shr 8 and 0xFF).toByte()

        return header + data
    }

    /**
     * Compares data by content, since data class equality would compare ByteArray references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BluetoothFrame

        if (index != other.index) return false
        if (total != other.total) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index
        result = 31 * result + total
        result = 31 * result + data.contentHashCode()
        return result
    }
}
