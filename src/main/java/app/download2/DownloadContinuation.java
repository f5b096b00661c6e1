/*
 * Continuation state for a suspended GamesRepository.removeGame call; resuming stores the result
 * and re-enters removeGame with this object and a null argument.
 */
package app.download2;

public final class DownloadContinuation extends pa.c_2 {
    public GamesRepository repository;
    public Object result;
    public int label;
    public final GamesRepository owner;

    public DownloadContinuation(GamesRepository gamesrepository, pa.c_2 continuationimpl) {
        super(continuationimpl);
        this.owner = gamesrepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit lets removeGame tell this resumed state object from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.removeGame(null,this);
    }
}
