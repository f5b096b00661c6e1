// Stand-in for Play Games Services v2 (com.google.android.gms:play-services-games-v2, not served here): only the
// members the app calls. Nobody is ever signed in: sign-in and the sign-in check report not authenticated, the
// calls that need a player (achievement increment, leaderboard and achievement screens) fail with
// SIGN_IN_REQUIRED, and submitScore / unlock / initialize record to Logcat (tag "PlayGames"). No real service.
package com.google.android.gms.games

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

private const val TAG = "PlayGames"

private fun <T> signInRequired(): Task<T> = Tasks.forException(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED)))

object PlayGamesSdk {
    @JvmStatic
    fun initialize(context: Context) {
        Log.i(TAG, "initialize ${context.packageName}")
    }
}

class AuthenticationResult(val isAuthenticated: Boolean)

interface GamesSignInClient {
    fun signIn(): Task<AuthenticationResult>
    fun isAuthenticated(): Task<AuthenticationResult>
}

interface AchievementsClient {
    val achievementsIntent: Task<Intent>
    fun incrementImmediate(id: String, numSteps: Int): Task<Boolean>
    fun unlock(id: String)
}

interface LeaderboardsClient {
    val allLeaderboardsIntent: Task<Intent>
    fun getLeaderboardIntent(leaderboardId: String): Task<Intent>
    fun submitScore(leaderboardId: String, score: Long)
}

object PlayGames {
    private val signInClient = object : GamesSignInClient {
        override fun signIn(): Task<AuthenticationResult> = Tasks.forResult(AuthenticationResult(false))
        override fun isAuthenticated(): Task<AuthenticationResult> = Tasks.forResult(AuthenticationResult(false))
    }

    private val achievementsClient = object : AchievementsClient {
        override val achievementsIntent: Task<Intent> get() = signInRequired()
        override fun incrementImmediate(id: String, numSteps: Int): Task<Boolean> = signInRequired()
        override fun unlock(id: String) {
            Log.i(TAG, "unlock $id")
        }
    }

    private val leaderboardsClient = object : LeaderboardsClient {
        override val allLeaderboardsIntent: Task<Intent> get() = signInRequired()
        override fun getLeaderboardIntent(leaderboardId: String): Task<Intent> = signInRequired()
        override fun submitScore(leaderboardId: String, score: Long) {
            Log.i(TAG, "submitScore $leaderboardId $score")
        }
    }

    @JvmStatic
    fun getGamesSignInClient(activity: Activity): GamesSignInClient = signInClient

    @JvmStatic
    fun getAchievementsClient(activity: Activity): AchievementsClient = achievementsClient

    @JvmStatic
    fun getLeaderboardsClient(activity: Activity): LeaderboardsClient = leaderboardsClient
}
