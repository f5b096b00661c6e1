package catalog;

import gamestate.DefaultDisplayType;
import gamestate.DefaultGameState;
import app.game.model.Game;
import app.game.model.ServerGameModel;
import games.GameDisplayInfo;
import games.GameEntity;
import games.RemoteGameInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.game.model.LocalGameModel;

/**
 * Every entry pairs a LocalGameModel with the same id string that is passed as the model's first
 * argument. Keep the two in step when adding or renaming entries.
 */
public final class GameCatalog {
    // Bundled game definitions, each paired with its game id.
    public final Map<String, LocalGameModel> games = MapsKt.mapOf(
            new Pair<>("among_us", new LocalGameModel("among_us", 2131951750, 2131951741, 2131230854, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("tetris", new LocalGameModel("tetris", 2131952528, 2131952423, 2131231324, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("mr_bullet", new LocalGameModel("mr_bullet", 2131952252, 2131952476, 2131231226, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("pao_pao", new LocalGameModel("pao_pao", 2131952364, 2131952423, 2131231290, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10101, 0, true, null)),
            new Pair<>("drop_n_merge", new LocalGameModel("drop_n_merge", 2131951901, 2131952423, 2131230986, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("solitaire", new LocalGameModel("solitaire", 2131952493, 2131951816, 2131231309, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("turn_light", new LocalGameModel("turn_light", 2131952554, 2131952423, 2131231334, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("sudoku", new LocalGameModel("sudoku", 2131952513, 2131952423, 2131231319, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("twenty48", new LocalGameModel("twenty48", 2131952558, 2131952423, 2131231335, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("find_pair", new LocalGameModel("find_pair", 2131951985, 2131952423, 2131231070, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("chess", new LocalGameModel("chess", 2131951826, 2131951791, 2131231080, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("checkers", new LocalGameModel("checkers", 2131951824, 2131951791, 2131231079, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("tic_tac_toe", new LocalGameModel("tic_tac_toe", 2131952533, 2131951791, 2131231327, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10101, 0, true, null)),
            new Pair<>("tower_boom", new LocalGameModel("tower_boom", 2131952544, 2131952423, 2131231093, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("uno", new LocalGameModel("uno", 2131952563, 2131951816, 2131231094, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("word_connect", new LocalGameModel("word_connect", 2131952577, 2131952423, 2131231095, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("paper_fold", new LocalGameModel("paper_fold", 2131952367, 2131952423, 2131231291, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("shooting_balls", new LocalGameModel("shooting_balls", 2131952477, 2131952423, 2131231092, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("parking_jam", new LocalGameModel("parking_jam", 2131952369, 2131952423, 2131231088, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("block_puzzle", new LocalGameModel("block_puzzle", 2131951788, 2131952423, 2131230926, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("pixel_painter", new LocalGameModel("pixel_painter", 2131952383, 2131952423, 2131231089, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("jigsaw", new LocalGameModel("jigsaw", 2131952066, 2131952423, 2131231178, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("garden_match_saga", new LocalGameModel("garden_match_saga", 2131952000, 2131952423, 2131231083, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("angry_heroes", new LocalGameModel("angry_heroes", 2131951752, 2131951772, 2131231077, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("milk_for_cat", new LocalGameModel("milk_for_cat", 2131952245, 2131952423, 2131231086, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("popcorn_eater", new LocalGameModel("popcorn_eater", 2131952405, 2131952423, 2131231091, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("mouse_path", new LocalGameModel("mouse_path", 2131952250, 2131952423, 2131231087, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("charge_everything", new LocalGameModel("charge_everything", 2131951822, 2131952423, 2131231078, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("cut_for_cat", new LocalGameModel("cut_for_cat", 2131951874, 2131952423, 2131231082, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("pool_8", new LocalGameModel("pool_8", 2131952402, 2131952484, 2131231294, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("gold_coast", new LocalGameModel("gold_coast", 2131952011, 2131951772, 2131231096, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("christmas", new LocalGameModel("christmas", 2131951830, 2131951772, 2131230945, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("goldblade", new LocalGameModel("goldblade", 2131952012, 2131951772, 2131231097, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("snowball", new LocalGameModel("snowball", 2131952490, 2131951772, 2131231308, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("earth_attack", new LocalGameModel("earth_attack", 2131951906, 2131951772, 2131230987, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("flapcat", new LocalGameModel("flapcat", 2131951987, 2131951817, 2131231071, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("twenty48", new LocalGameModel("twenty48", 2131952558, 2131952423, 2131231335, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("dominoes", new LocalGameModel("dominoes", 2131951886, 2131951791, 2131230983, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("ludo", new LocalGameModel("ludo", 2131952129, 2131951791, 2131231190, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("merge_bubble", new LocalGameModel("merge_bubble", 2131952238, 2131952423, 2131231217, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, true, null)),
            new Pair<>("merge_cards", new LocalGameModel("merge_cards", 2131952239, 2131952423, 2131231218, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 13301, 1, true, null)),
            new Pair<>("spades", new LocalGameModel("spades", 2131952499, 2131951816, 2131231315, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 1, true, null)),
            new Pair<>("merge_dice", new LocalGameModel("merge_dice", 2131952241, 2131952423, 2131231219, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("super_tetris", new LocalGameModel("super_tetris", 2131952516, 2131952423, 2131231320, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("zumba", new LocalGameModel("zumba", 2131952588, 2131952423, 2131231343, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("find_number", new LocalGameModel("find_number", 2131951984, 2131952423, 2131231069, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("lines98", new LocalGameModel("lines98", 2131952125, 2131952423, 2131231188, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("magic_candy", new LocalGameModel("magic_candy", 2131952205, 2131952423, 2131231202, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("sea_battle", new LocalGameModel("sea_battle", 2131952459, 2131951791, 2131231304, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("shoot_up", new LocalGameModel("shoot_up", 2131952475, 2131951741, 2131231306, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("tower_boom_2", new LocalGameModel("tower_boom_2", 2131952545, 2131952423, 2131231333, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("nonogram", new LocalGameModel("nonogram", 2131952329, 2131952423, 2131231267, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("happy_filled_glass", new LocalGameModel("happy_filled_glass", 2131952022, 2131952423, 2131231103, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("number_tiles", new LocalGameModel("number_tiles", 2131952338, 2131952423, 2131231283, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 13002, 1, true, null)),
            new Pair<>("solitaire_classic", new LocalGameModel("solitaire_classic", 2131952495, 2131951816, 2131231312, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10101, 0, true, null)),
            new Pair<>("solitaire_spider", new LocalGameModel("solitaire_spider", 2131952497, 2131951816, 2131231313, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("merge_fruits", new LocalGameModel("merge_fruits", 2131952242, 2131952423, 2131231220, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 15014, 1, true, null)),
            new Pair<>("color_by_number", new LocalGameModel("color_by_number", 2131951843, 2131952423, 2131230951, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, false, null)),
            new Pair<>("onet_fish", new LocalGameModel("onet_fish", 2131952360, 2131952423, 2131231288, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11102, 0, true, null)),
            new Pair<>("merge_shooter", new LocalGameModel("merge_shooter", 2131952244, 2131951741, 2131231222, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 20101, 0, true, null)),
            new Pair<>("zombie_tower_defence", new LocalGameModel("zombie_tower_defence", 2131952587, 2131951741, 2131231342, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 12101, 0, true, null)),
            new Pair<>("tiny_crash_fighters", new LocalGameModel("tiny_crash_fighters", 2131952535, 2131951741, 2131231329, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 12001, 0, true, null)),
            new Pair<>("block_merge", new LocalGameModel("block_merge", 2131951787, 2131952237, 2131230925, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11101, 0, true, null)),
            new Pair<>("tanks_battle", new LocalGameModel("tanks_battle", 2131952521, 2131951741, 2131231322, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11201, 0, true, null)),
            new Pair<>("word_search_hidden_2", new LocalGameModel("word_search_hidden_2", 2131952580, 2131952423, 2131231340, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11201, 0, true, null)),
            new Pair<>("nuts_and_bolts_sort", new LocalGameModel("nuts_and_bolts_sort", 2131952340, 2131952423, 2131231285, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11613, 0, true, null)),
            new Pair<>("collect_em_all", new LocalGameModel("collect_em_all", 2131951841, 2131952423, 2131230950, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11301, 0, true, null)),
            new Pair<>("knife_hit", new LocalGameModel("knife_hit", 2131952098, 2131951741, 2131231184, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11401, 0, true, null)),
            new Pair<>("block_tetris", new LocalGameModel("block_tetris", 2131951790, 2131952423, 2131230927, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 20003, 1, true, null)),
            new Pair<>("balloons_creator", new LocalGameModel("balloons_creator", 2131951782, 2131952423, 2131230907, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("block_blast", new LocalGameModel("block_blast", 2131951786, 2131952423, 2131230924, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("bubble_shooter", new LocalGameModel("bubble_shooter", 2131951804, 2131951741, 2131230938, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, true, null)),
            new Pair<>("city_builder", new LocalGameModel("city_builder", 2131951831, 2131952423, 2131230947, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("color_cannon", new LocalGameModel("color_cannon", 2131951844, 2131952423, 2131230952, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10101, 0, true, null)),
            new Pair<>("color_maze", new LocalGameModel("color_maze", 2131951845, 2131952423, 2131231081, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, true, null)),
            new Pair<>("link_2248", new LocalGameModel("link_2248", 2131952126, 2131952423, 2131231189, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 13210, 1, true, null)),
            new Pair<>("dice_merge", new LocalGameModel("dice_merge", 2131951881, 2131952423, 2131230982, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11011, 0, true, null)),
            new Pair<>("draw_parking", new LocalGameModel("draw_parking", 2131951898, 2131952423, 2131230984, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, true, null)),
            new Pair<>("drop_it", new LocalGameModel("drop_it", 2131951900, 2131952423, 2131230985, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("fruit_king", new LocalGameModel("fruit_king", 2131951992, 2131952423, 2131231073, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11100, 0, true, null)),
            new Pair<>("geometry_rash", new LocalGameModel("geometry_rash", 2131952006, 2131951741, 2131231076, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11021, 0, true, null)),
            new Pair<>("golf_day", new LocalGameModel("golf_day", 2131952014, 2131952423, 2131231098, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11004, 0, true, null)),
            new Pair<>("happy_filled_glass_2", new LocalGameModel("happy_filled_glass_2", 2131952023, 2131952423, 2131231104, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("happy_filled_glass_4", new LocalGameModel("happy_filled_glass_4", 2131952024, 2131952423, 2131231105, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("hexadice", new LocalGameModel("hexadice", 2131952031, 2131952423, 2131231108, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11103, 0, true, null)),
            new Pair<>("house_painter", new LocalGameModel("house_painter", 2131952035, 2131952423, 2131231109, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11000, 0, true, null)),
            new Pair<>("how_to_loot", new LocalGameModel("how_to_loot", 2131952036, 2131952423, 2131231084, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 12101, 0, true, null)),
            new Pair<>("indiara", new LocalGameModel("indiara", 2131952058, 2131951741, 2131231176, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("mahjong_deluxe", new LocalGameModel("mahjong_deluxe", 2131952208, 2131951791, 2131231204, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("master_fall_down", new LocalGameModel("master_fall_down", 2131952210, 2131952476, 2131231085, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("math", new LocalGameModel("math", 2131952234, 2131952423, 2131231215, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("merge_numbers", new LocalGameModel("merge_numbers", 2131952243, 2131952423, 2131231221, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 12100, 0, true, null)),
            new Pair<>("move_the_pin_2", new LocalGameModel("move_the_pin_2", 2131952251, 2131952423, 2131231225, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("nuts_and_bolts", new LocalGameModel("nuts_and_bolts", 2131952339, 2131952423, 2131231284, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11202, 0, true, null)),
            new Pair<>("pinball_rush", new LocalGameModel("pinball_rush", 2131952378, 2131952423, 2131231292, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("pipe_way", new LocalGameModel("pipe_way", 2131952382, 2131952423, 2131231293, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11000, 0, true, null)),
            new Pair<>("pool_8_pro", new LocalGameModel("pool_8_pro", 2131952403, 2131951741, 2131231090, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10014, 0, true, null)),
            new Pair<>("rope_bowling", new LocalGameModel("rope_bowling", 2131952444, 2131952423, 2131231299, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, true, null)),
            new Pair<>("route_digger", new LocalGameModel("route_digger", 2131952445, 2131952423, 2131231301, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 12001, 0, true, null)),
            new Pair<>("slider_puzzle", new LocalGameModel("slider_puzzle", 2131952487, 2131952423, 2131231307, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("spill_wine", new LocalGameModel("spill_wine", 2131952500, 2131952423, 2131231316, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11000, 0, true, null)),
            new Pair<>("tile_master_match", new LocalGameModel("tile_master_match", 2131952534, 2131952423, 2131231328, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 13000, 0, true, null)),
            new Pair<>("water_sort", new LocalGameModel("water_sort", 2131952573, 2131952423, 2131231339, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("wordly", new LocalGameModel("wordly", 2131952582, 2131952423, 2131231341, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("uno_vertical", new LocalGameModel("uno_vertical", 2131952564, 2131951791, 2131231338, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("head_soccer", new LocalGameModel("head_soccer", 2131952027, 2131951741, 2131231106, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 20001, 1, true, null)),
            new Pair<>("crazy_fishing", new LocalGameModel("crazy_fishing", 2131951871, 2131951741, 2131230974, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10003, 0, true, null)),
            new Pair<>("brick_breaker_retro", new LocalGameModel("brick_breaker_retro", 2131951801, 2131951772, 2131230929, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10003, 0, true, null)),
            new Pair<>("jigsaw_puzzle", new LocalGameModel("jigsaw_puzzle", 2131952067, 2131952423, 2131231179, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11100, 0, true, null)),
            new Pair<>("coloring_book", new LocalGameModel("coloring_book", 2131951846, 2131952423, 2131230953, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10002, 0, true, null)),
            new Pair<>("cap_sort", new LocalGameModel("cap_sort", 2131951815, 2131952423, 2131230942, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10002, 0, true, null)),
            new Pair<>("pool_shoot", new LocalGameModel("pool_shoot", 2131952404, 2131952423, 2131231295, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10002, 0, true, null)),
            new Pair<>("screw_pin", new LocalGameModel("screw_pin", 2131952457, 2131952423, 2131231303, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 16101, 1, true, null)),
            new Pair<>("mahjong_classic", new LocalGameModel("mahjong_classic", 2131952207, 2131952423, 2131231203, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("cryptogram", new LocalGameModel("cryptogram", 2131951873, 2131952423, 2131230975, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, true, null)),
            new Pair<>("brainrot_merge", new LocalGameModel("brainrot_merge", 2131951800, 2131952237, 2131230928, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 15108, 0, true, null)),
            new Pair<>("coin_sort", new LocalGameModel("coin_sort", 2131951840, 2131952423, 2131230949, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11213, 0, true, null)),
            new Pair<>("sheep_and_sheep", new LocalGameModel("sheep_and_sheep", 2131952474, 2131952423, 2131231305, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10201, 1, true, null)),
            new Pair<>("thread_match", new LocalGameModel("thread_match", 2131952531, 2131952423, 2131231326, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10020, 1, true, null)),
            new Pair<>("royal_blast", new LocalGameModel("royal_blast", 2131952446, 2131951772, 2131231302, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10020, 0, true, null)),
            new Pair<>("relaxing_games", new LocalGameModel("relaxing_games", 2131952434, 2131951772, 2131231297, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10020, 0, true, null)),
            new Pair<>("solitaire_associations", new LocalGameModel("solitaire_associations", 2131952494, 2131952423, 2131231310, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10321, 1, true, null)));

    /**
     * The list's games in the stored order: a stored game with a server archive is a server game,
     * any other stored game is its bundled model. With nothing stored yet, the bundled catalogue.
     */
    public final List<Game> toGames(List<GameEntity> entities) {
        if (entities.isEmpty()) {
            return new ArrayList<>(games.values());
        }
        ArrayList<Game> result = new ArrayList<>();
        for (GameEntity entity : entities) {
            RemoteGameInfo remote = entity.getRemoteGameInfo();
            GameDisplayInfo display = entity.getGameDisplayInfo();
            if (remote != null && remote.getUrl() != null && display != null) {
                result.add(new ServerGameModel(entity.getName(), display.getTitle(), display.getCategory(),
                        remote.getImageUrl() == null ? "" : remote.getImageUrl(), remote.getUrl().getVersion(), display.isHorizontal(),
                        DefaultGameState.INSTANCE, new DefaultDisplayType(), entity.getSoundToggleType(),
                        entity.getUseWideViewPortAndOverviewMode(), entity.getSection()));
            } else if (games.containsKey(entity.getName())) {
                result.add(games.get(entity.getName()));
            }
        }
        return result;
    }
}
