package settings

/** The settings bar's item whose panel is open; with none (null) every item shows as selected. */
enum class SettingsTab { FAVORITE, LEADERBOARD, SOUND }
