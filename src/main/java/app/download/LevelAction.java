/*
 * Maps an integer kind to a level action name: 0 is click, 1 is complete, 2 is lose, and any other
 * value is start.
 */
package app.download;



public final class LevelAction {
    public final int kind;

    public LevelAction(int i) {
        this.kind = i;
    }

    @Override
    public final String toString() {
        int i = this.kind;
        if (i == 0) {
            return "LevelClick";
        }
        if (i == 1) {
            return "LevelComplete";
        }
        // Any value other than 0, 1 or 2 lands here; for example, kind 3 or -1 returns
        // "LevelStart".
        if (i != 2) {
            return "LevelStart";
        }
        return "LevelLose";
    }
}
