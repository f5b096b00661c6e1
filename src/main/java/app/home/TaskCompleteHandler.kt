/*
 * Routes a completed Google Play services Task by action code. Code 0 calls
 * HomeFragment.onTaskCompleted and code 1 passes an Intent target to R6.I_2.a. Any other code
 * forwards the target together with the task.
 */
package app.home

import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment

class TaskCompleteHandler(
    val target: Any?,
    val action: Int,
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (action) {
            // Codes 0 and 1 never read the task, so they run the same whether it succeeded or
            // failed.
            0 -> {
                (target as HomeFragment).onTaskCompleted()
                return
            }

            1 -> {
                R6.I_2.a(target as Intent)
                return
            }

            else -> {
                com.my.tracker.obfuscated.i0_2.b_2.b(target as com.my.tracker.obfuscated.i0_2.c_2, task)
                return
            }
        }
    }
}
