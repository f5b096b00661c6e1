package app.home

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment

/**
 * The app's kind of TaskCompleteHandler.kt, an R8-merged group of task listeners whose kinds 1 and 2 are library code
 * (an obfuscated intent helper, myTracker; it stays out of the build): kind 0, the Play review flow of the home ended.
 */
class TaskCompleteHandler(
    val target: Any?,
    val action: Int,
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (action) {
            0 -> (target as HomeFragment).onTaskCompleted()
            else -> throw IllegalArgumentException("TaskCompleteHandler kind $action is library code")
        }
    }
}
