/*
 * Runs each task on the calling thread when mode is 0. For any other mode it starts a new thread
 * for every task; the mode is fixed at construction.
 */
package analytics2;

import java.util.concurrent.Executor;

public final class DirectOrThreadExecutor implements Executor {
    public final int mode;

    public DirectOrThreadExecutor(int i) {
        this.mode = i;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                return;
            default:
                new Thread(runnable).start();
                return;
        }
    }
}
