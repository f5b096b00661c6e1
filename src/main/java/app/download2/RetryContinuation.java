/*
 * Continuation state for a suspended GamesRepository.updateDownloadState call; resuming stores the
 * result, sets the label's sign bit and calls updateDownloadState again with false and this
 * object.
 */
package app.download2;

public final class RetryContinuation extends pa.c_2 {
    public Object spilledValue;
    public Ya.a_2 mutex;
    public Integer spilledCount;
    public boolean spilledFlag;
    public Object result;
    public int label;
    public final GamesRepository owner;

    public RetryContinuation(GamesRepository gamesrepository, na.c_2 continuation) {
        super(continuation);
        this.owner = gamesrepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateDownloadState(false, this);
    }
}
