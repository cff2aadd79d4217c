package app.cache2

/**
 * Holds exactly one of two values. Reading the side that is not set throws
 * NoSuchElementException.
 */
class Either<L, R> private constructor(private val a: L?, private val b: R?) {

    val left: L get() = a ?: throw NoSuchElementException("Left element not resolved")

    val right: R get() = b ?: throw NoSuchElementException("Right element not resolved")

    val isLeft: Boolean get() = a != null

    override fun toString() = "Either(a=$a, b=$b)"

    override fun hashCode() = (a?.hashCode() ?: 0) * 31 + (b?.hashCode() ?: 0)

    override fun equals(other: Any?) = this === other || other is Either<*, *> && a == other.a && b == other.b

    companion object {
        /**
         * Rejects null, since a null left would make isLeft return false.
         */
        fun <L : Any, R> left(a: L): Either<L, R> = Either(a, null)

        fun <L, R : Any> right(b: R): Either<L, R> = Either(null, b)
    }
}
