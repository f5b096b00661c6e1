/*
 * Push data: title, defaulted subtitle, drawable icon, optional icon URL and last-level completion
 * info.
 */
package app.playgames

import androidx.annotation.DrawableRes
import app.progress.LastLevelCompletedInfo

data class LeaderboardPushInfo(
  val title: Int,
  private val subtitle: Int = 2131951823,
  @param:DrawableRes @field:DrawableRes val iconRes: Int,
  val iconUrl: String?,
  val info: LastLevelCompletedInfo
)
