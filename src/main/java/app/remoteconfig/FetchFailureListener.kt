package app.remoteconfig

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Falls back to default values when fetching fails and no remote values were fetched before. */
class FetchFailureListener(
    private val owner: RemoteConfigRepository,
) :
    OnFailureListener {

    override fun onFailure(it: Exception) {
        // Values from an earlier successful fetch stay in use; defaults load only when no fetch
        // ever succeeded.
        if (!owner.preferences.getBoolean("is_remote_config_values_fetched", false)) {
            owner.coroutineScope.launch(Dispatchers.IO) {
                owner.loadAdTriggers()
            }
        }
        // Set at once, without waiting for the launched load to finish.
        owner.initialized = true
    }
}
