package com.zalritro.games2020.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of layout activity_game_list (GameListActivity): its root and the leaderboard card. */
class ActivityGameListBinding(
    val root: ConstraintLayout,
    val container: ConstraintLayout,
    val card: ConstraintLayout,
    val cardImage: ImageView,
    val cardTitle: TextView,
    val cardSubtitle: TextView,
)
