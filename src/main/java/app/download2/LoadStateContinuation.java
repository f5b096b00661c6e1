/*
 * Continuation state for a suspended GamesRepository.downloadGameImpl2 call; resuming stores the
 * result, sets the label's sign bit and re-enters that static method with the owner, a null
 * argument and this object.
 */
package app.download2;

import app.game.model.Game;

public final class LoadStateContinuation extends pa.c_2 {
    public GamesRepository repository;
    public Game game;
    public Object result;
    public int label;
    public final GamesRepository owner;

    public LoadStateContinuation(GamesRepository gamesrepository, pa.c_2 continuationimpl) {
        super(continuationimpl);
        this.owner = gamesrepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return GamesRepository.downloadGameImpl2(this.owner, null, this);
    }
}
