/*
 * Five-argument suspend lambda that gives each ServerGameModel in a game list a load state, using
 * three id sets: completed, limited and pending. invoke copies the list and the sets onto a new
 * instance of the same kind and runs invokeSuspend. invokeSuspend maps the list in order into a
 * new ArrayList, and other Game types pass through unchanged. Both kind values run the same
 * mapping.
 */
package app.download2;

import app.game.model.Game;
import app.game.model.ServerGameModel;
import app.gamestate.CompletedState;
import app.gamestate.LoadState;
import app.gamestate.NotLoadedState;
import app.gamestate.PendingState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ItemStateMapper extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public List items;
    public Set completedIds;
    public Set limitedIds;
    public Set pendingIds;
    public final int kind;

    /**
     * arity is the argument count given to SuspendLambda; invoke always passes 5.
     */
    public ItemStateMapper(int arity, Continuation continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj1, Object obj2, Object obj3, Object serializable) {
        int type = this.kind;
        List items = (List) obj;
        Set completedIds = (Set) obj1;
        Set limitedIds = (Set) obj2;
        Set missingIds = (Set) obj3;
        Continuation continuation = (Continuation) serializable;

        switch (type) {
            case 0:
                // A new instance per call keeps each call's sets apart, and its fields must be
                // filled before invokeSuspend reads them.
                ItemStateMapper mapper = new ItemStateMapper(5, continuation, 0);
                mapper.items = items;
                mapper.completedIds = completedIds;
                mapper.limitedIds = limitedIds;
                // The fourth argument is stored as pendingIds and decides PendingState below.
                mapper.pendingIds = missingIds;
                return mapper.invokeSuspend(Unit.INSTANCE);
            default:
                ItemStateMapper mapper1 = new ItemStateMapper(5, continuation, 1);
                mapper1.items = items;
                mapper1.completedIds = completedIds;
                mapper1.limitedIds = limitedIds;
                mapper1.pendingIds = missingIds;
                return mapper1.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {

        switch (this.kind) {
            case 0:
                // throwOnFailure rethrows when the resume value is a failed Result, so an error
                // stops the mapping before any list is built.
                ResultKt.throwOnFailure(object);
                Iterable items = this.items;
                Set ids = this.completedIds;
                Set ids2 = this.limitedIds;
                Set iter = this.pendingIds;

                // Capacity is the item count when items is a Collection, otherwise 10; it only
                // presizes the list.
                final ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));

                for (Game candidate : (Iterable<Game>) items) {
                    if (candidate instanceof ServerGameModel) {
                        ServerGameModel serverGame = (ServerGameModel) candidate;
                        LoadState loadState;

                        // Precedence is completed, then pending, then not loaded, so an id in both
                        // completedIds and pendingIds gets CompletedState. NotLoadedState records
                        // whether the id is in limitedIds: an id found only there gives
                        // NotLoadedState(true), and an id in no set gives NotLoadedState(false).
                        if (ids.contains(serverGame.getId())) {
                            loadState = CompletedState.INSTANCE;
                        } else {
                            String gameId = serverGame.getId();
                            if (iter.contains(gameId)) {
                                loadState = PendingState.INSTANCE;
                            } else {
                                loadState = new NotLoadedState(ids2.contains(gameId));
                            }
                        }

                        // The value from withGameState goes into the result in place of the
                        // original item; the input list is not modified here.
                        candidate = serverGame.withGameState(loadState);
                    }
                    result.add(candidate);
                }
                return result;
            default:
                ResultKt.throwOnFailure(object);
                Iterable items1 = this.items;
                Set ids3 = this.completedIds;
                Set ids4 = this.limitedIds;
                Set iter1 = this.pendingIds;

                final ArrayList result1 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items1, 10));

                for (Game candidate : (Iterable<Game>) items1) {
                    if (candidate instanceof ServerGameModel) {
                        ServerGameModel serverGame = (ServerGameModel) candidate;
                        LoadState loadState;

                        if (ids3.contains(serverGame.getId())) {
                            loadState = CompletedState.INSTANCE;
                        } else {
                            String gameId = serverGame.getId();
                            if (iter1.contains(gameId)) {
                                loadState = PendingState.INSTANCE;
                            } else {
                                loadState = new NotLoadedState(ids4.contains(gameId));
                            }
                        }

                        candidate = serverGame.withGameState(loadState);
                    }
                    result1.add(candidate);
                }
                return result1;
        }
    }
}
