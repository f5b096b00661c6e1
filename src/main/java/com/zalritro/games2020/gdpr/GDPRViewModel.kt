/*
 * Holds analytics and preferences with two untyped subjects: events reaches only current
 * subscribers, while consent replays its latest value to new ones.
 */
package com.zalritro.games2020.gdpr

import analytics.Analytics
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import preferences.PreferencesStore

class GDPRViewModel(
    val analytics: Analytics,
    val preferences: PreferencesStore
) : ViewModel() {
    val events = PublishSubject.create<Any>()

    val consent = BehaviorSubject.create<Any>()
}
