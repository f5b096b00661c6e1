/*
 * Holds the games repository and analytics, and exposes an untyped events PublishSubject that
 * nothing here emits to.
 */
package com.zalritro.games2020.game.lowmemory

import analytics.Analytics
import androidx.lifecycle.ViewModel
import games.GamesRepository
import io.reactivex.rxjava3.subjects.PublishSubject

class LowMemoryViewModel(
    val gamesRepository: GamesRepository,
    val analytics: Analytics
) : ViewModel() {
    val events = PublishSubject.create<Any>()

}
