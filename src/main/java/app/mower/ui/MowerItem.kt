package app.mower.ui

import app.mower2.Mower
import app.mower2.MowerStatus2
import weed.Product

/**
 * One of the user's mowers as the mower list shows it: its model, the status it last reported
 * (null before the first), the error its last command gave, and whether it is the current mower.
 */
data class MowerItem(
    val mower: Mower,
    val product: Product,
    val status: MowerStatus2?,
    val error: Throwable?,
    val isSelected: Boolean,
)
