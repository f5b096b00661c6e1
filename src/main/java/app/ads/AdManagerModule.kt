package app.ads

import dagger.BindsOptionalOf
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The ad manager is optional until the ads issue binds MediatorAdManager: the game screen then shows no ad. */
@Module
@InstallIn(SingletonComponent::class)
interface AdManagerModule {
    @BindsOptionalOf
    fun optionalAdManager(): AdManager
}
