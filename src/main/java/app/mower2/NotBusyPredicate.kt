/*
 * Returns true unless the state is an error, and `!!` makes a null status throw.
 */
package app.mower2

internal class NotBusyPredicate : suspend (MowerStatus2?) -> Boolean {
    override suspend fun invoke(status: MowerStatus2?): Boolean {
        return !status!!.mowerState.isError
    }
}
