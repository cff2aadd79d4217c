/*
 * Tracks a mower's blade height limits and current settings, and checks a new height before
 * sending it. process takes the mower's cached status, throwing MowerTimeoutException when there
 * is none, and passes it to processOther. processOther records the item and stops unless matches
 * accepts the product and the product has height constraints. It then copies those limits and the
 * two settings objects from holder.stats. Until that happens, isReady is false and the guarded
 * getters and the setter throw UnsupportedOperationException.
 */
package app.mower2

import app.height.HeightAdjustment
import app.height.HeightAdjustmentConfig as HeightOffsetSettings
import weed.Product

class BladeHeightAdjustment : ProductCheck("electric_height_adjustment") {
    private var heightSettings: HeightAdjustment? = null
    private var offsetSettings: HeightOffsetSettings? = null

    /**
     * The limits stay -1 until processOther reads the product's constraints, and the plain getters
     * below return them without checking readiness.
     */
    private var minHeight: Int = -1
    private var maxHeight: Int = -1
    private var heightStep: Int = -1

    private var minOffset: Int = -1
    private var maxOffset: Int = -1

    override fun isReady(): Boolean =
        heightSettings != null && offsetSettings != null

    override suspend fun process(mower: MowerInfo) {
        when (mower) {
            is Mower -> {
                val status = mower.fetchAndCache().value ?: throw MowerTimeoutException()
                processOther(status)
            }

            else -> return
        }
    }

    override suspend fun processOther(holder: ItemHolder?) {
        when (holder) {
            is MowerStatus2 -> {
                setItem(holder.getItem())

                val item = holder.getItem()
                val product: Product = item.fetchStatus()

                if (!matches(product)) return

                val heightConstraints = product.heightConstraints ?: return
                minHeight = heightConstraints.min
                maxHeight = heightConstraints.max
                heightStep = heightConstraints.step

                // The offset range always spans 0 and the shift, so a shift of -10 gives -10..0
                // and a shift of 5 gives 0..5.
                minOffset = minOf(heightConstraints.shift, 0)
                maxOffset = maxOf(0, heightConstraints.shift)

                // These are set last, so isReady becomes true only once the limits above are
                // filled in.
                heightSettings = holder.stats.first.calendar
                offsetSettings = holder.stats.second.calendar
            }

            else -> return
        }
    }

    fun getError(): HeightAdjustmentError {
        if (!isReady) throw UnsupportedOperationException("Height Adjustment not available")

        return HeightAdjustmentError.fromCode(heightSettings!!.errorCode)
    }

    fun getCurrentHeight(): Int {
        if (!isReady) throw UnsupportedOperationException("Height Adjustment not available")

        val offsetValue: Int = getOffset() ?: 0
        val rawHeight = offsetSettings!!.height ?: 0
        // A missing or zero reading falls back to the highest position
        val checkedRawHeight = if (rawHeight != 0) rawHeight else (maxHeight + offsetValue)
        // Division rounds toward zero, so a raw 47 with step 5 gives 45, which is then clamped
        // into the offset-shifted range.
        val normalizedHeight = (checkedRawHeight / heightStep) * heightStep

        return normalizedHeight.coerceIn(minHeight + offsetValue, maxHeight + offsetValue)
    }

    fun getMaxHeight(): Int = maxHeight

    fun getMinHeight(): Int = minHeight

    fun getHeightStep(): Int = heightStep

    fun getOffset(): Int? {
        if (!isReady) throw UnsupportedOperationException("Height Adjustment not available")

        // A missing offset stays null, and the callers in this class treat null as 0.
        return offsetSettings!!.offset?.coerceIn(minOffset, maxOffset)
    }

    suspend fun setBladeHeight(height: Int) {
        if (!isReady) throw UnsupportedOperationException("Height Adjustment not available")

        val mower = getItem() as Mower

        // Both checks below use the height plus the clamped offset: height 42 with offset 3 and
        // step 5 passes the step test, because 45 mod 5 is 0.
        val offsetValue: Int = getOffset() ?: 0

        // Floor modulo, so negative sums are checked the same way
        if ((height + offsetValue).mod(heightStep) != 0) {
            throw IllegalArgumentException("Blade height must be divisible by $heightStep, ${height} + ${offsetValue} given")
        }

        // The bounds move with the offset, so min 20, max 60 and offset -5 accept 15..55.
        if (height < minHeight + offsetValue || height > maxHeight + offsetValue) {
            throw IllegalArgumentException("Blade height must be between $minHeight and $maxHeight, ${height} + ${offsetValue} given")
        }

        // Only the requested height is sent; the offset is not added to it.
        mower.api.setBladeHeight(mower, height)
    }

    class HeightAdjustmentException(
        status: MowerStatus2,
        message: String? = null,
        cause: Throwable? = null
    ) : MismatchException(status, message, cause)

    enum class HeightAdjustmentError(val code: Int) {
        UNKNOWN(-1),
        NONE(0),
        STUCK(1),
        ENCODER(2),
        HALL_SENSOR_NOT_FOUND(3),
        TIMEOUT_MOVEMENT(4),
        DISTANCE_LIMIT(5),
        INVALID_HEIGHT_SET(6);

        companion object {
            fun fromCode(code: Int): HeightAdjustmentError {
                // Any code outside the listed entries gives UNKNOWN.
                return entries.firstOrNull { it.code == code } ?: UNKNOWN
            }
        }
    }

    enum class HeightAdjustmentStatus(val label: String) {
        OK("ok"),
        ERROR("err"),
        MOVING("moving"),
        UNKNOWN("unk");

        companion object
    }
}
