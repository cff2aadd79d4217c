package app.device

/** How many days back a period shown (e.g. the coverage) reaches, today included. */
enum class DayPeriod(val days: Int) {
    ONE(1),
}
