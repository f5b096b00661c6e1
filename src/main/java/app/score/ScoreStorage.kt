package app.score

import app.preferences.Preferences

/** Where the last score sent to Play Games is kept per game. */
class ScoreStorage(val store: Preferences)
