package app.mower2

/** A mower's zone set-up: wired zones (V0, [MowerScheduler]) or zones joined by passages (V1). */
sealed interface LawnSettingBase : app.cache2.EventHandler
