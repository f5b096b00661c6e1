package app.download2;

import app.game.model.Game;
import app.game.model.ServerGameModel;
import app.gamestate.CompletedState;
import app.gamestate.LoadState;
import app.gamestate.NotLoadedState;
import app.gamestate.PendingState;

import ja.C_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Gives each server game a load state from three id sets. Both kinds run the same mapping.
 */
public final class ItemStateMapper extends pa.j_2 implements xa.h_2 {
    public List items;
    public Set completedIds;
    public Set limitedIds;
    public Set pendingIds;
    public final int kind;

    public ItemStateMapper(int arity, na.c_2 continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    /**
     * A fresh mapper is built per call. Arity 5 is four inputs plus the continuation; any non-zero
     * kind becomes 1.
     */
    @Override
    public final Object e(Object obj, Object obj1, Object obj2, Object obj3, Serializable serializable) {
        int type = this.kind;
        List items = (List) obj;
        Set completedIds = (Set) obj1;
        Set limitedIds = (Set) obj2;
        // The fourth set is stored as pendingIds.
        Set missingIds = (Set) obj3;
        na.c_2 continuation = (na.c_2) serializable;

        switch (type) {
            case 0:
                ItemStateMapper mapper = new ItemStateMapper(5, continuation, 0);
                mapper.items = items;
                mapper.completedIds = completedIds;
                mapper.limitedIds = limitedIds;
                mapper.pendingIds = missingIds;
                return mapper.invokeSuspend(C_2.a);
            default:
                ItemStateMapper mapper1 = new ItemStateMapper(5, continuation, 1);
                mapper1.items = items;
                mapper1.completedIds = completedIds;
                mapper1.limitedIds = limitedIds;
                mapper1.pendingIds = missingIds;
                return mapper1.invokeSuspend(C_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {

        switch (this.kind) {
            case 0:
                ja.p_2.v(object);
                Iterable items = this.items;
                Set ids = this.completedIds;
                Set ids2 = this.limitedIds;
                Set iter = this.pendingIds;

                final ArrayList result = new ArrayList(ka.o_2.y(items, 10));

                for (Game candidate : (Iterable<Game>) items) {
                    // Items that are not ServerGameModel pass through as they are. Output keeps
                    // input order and size.
                    if (candidate instanceof ServerGameModel) {
                        ServerGameModel serverGame = (ServerGameModel) candidate;
                        LoadState loadState;

                        // Precedence is completed, then pending, then not loaded. An id in both
                        // completed and pending gets CompletedState.
                        if (ids.contains(serverGame.id)) {
                            loadState = CompletedState.INSTANCE;
                        } else {
                            String gameId = serverGame.id;
                            if (iter.contains(gameId)) {
                                loadState = PendingState.INSTANCE;
                            } else {
                                // The flag is true when the id is in limitedIds. That set is
                                // checked only for ids neither completed nor pending.
                                loadState = new NotLoadedState(ids2.contains(gameId));
                            }
                        }

                        candidate = ServerGameModel.copy(serverGame, loadState, null, 1983);
                    }
                    result.add(candidate);
                }
                return result;
            // Same mapping as kind 0, keep the two branches in step.
            default:
                ja.p_2.v(object);
                Iterable items1 = this.items;
                Set ids3 = this.completedIds;
                Set ids4 = this.limitedIds;
                Set iter1 = this.pendingIds;

                final ArrayList result1 = new ArrayList(ka.o_2.y(items1, 10));

                for (Game candidate : (Iterable<Game>) items1) {
                    if (candidate instanceof ServerGameModel) {
                        ServerGameModel serverGame = (ServerGameModel) candidate;
                        LoadState loadState;

                        if (ids3.contains(serverGame.id)) {
                            loadState = CompletedState.INSTANCE;
                        } else {
                            String gameId = serverGame.id;
                            if (iter1.contains(gameId)) {
                                loadState = PendingState.INSTANCE;
                            } else {
                                loadState = new NotLoadedState(ids4.contains(gameId));
                            }
                        }

                        candidate = ServerGameModel.copy(serverGame, loadState, null, 1983);
                    }
                    result1.add(candidate);
                }
                return result1;
        }
    }
}
