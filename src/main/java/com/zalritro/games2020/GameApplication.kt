package com.zalritro.games2020

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/** The app's Application and Hilt root (named by app/di/FragmentComponentManager.java). */
@HiltAndroidApp(Application::class)
class GameApplication : Hilt_GameApplication()
