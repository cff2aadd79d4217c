package app.mower2

internal class NotBusyPredicate : suspend (MowerStatus?) -> Boolean {
    override suspend fun invoke(status: MowerStatus?): Boolean {
        // Throws on a null status or state; true unless the state is an error.
        return !status!!.getMowerState()!!.isError
    }
}
