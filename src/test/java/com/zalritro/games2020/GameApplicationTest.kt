/*
 * Checks that Robolectric starts GameApplication and that Hilt built its graph, by taking the
 * component from the app as a GeneratedComponentManager and matching the generated class name
 * prefix.
 */
package com.zalritro.games2020

import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GameApplicationTest {
    @Test
    fun startsGameApplicationAndBuildsItsHiltGraph() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is GameApplication)
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        assertTrue(component.javaClass.name.startsWith("com.zalritro.games2020.DaggerGameApplication_HiltComponents"))
    }
}
