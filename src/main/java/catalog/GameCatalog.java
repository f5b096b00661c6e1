/*
 * Turns stored game records into the Game models the app shows, choosing for each record between a
 * server-hosted model and a bundled one. The bundled definitions sit in a map keyed by game id,
 * built once per GameCatalog instance and only read by toGames. A record becomes a ServerGameModel
 * when it carries remote info with a URL and display info. Otherwise its name is looked up in the
 * bundled map, and a record matching neither is left out. With no records at all, the whole
 * bundled catalogue is returned instead.
 */
package catalog;

import com.zalritro.games2020.R;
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
 * Holds no state besides the bundled map, so the result of toGames depends only on its argument
 * and that map. Every instance builds its own LocalGameModel and DefaultDisplayType objects when
 * the map is created.
 */
public final class GameCatalog {
    // Bundled game definitions, each paired with its game id.
    public final Map<String, LocalGameModel> games = MapsKt.mapOf(
            new Pair<>("among_us", new LocalGameModel("among_us", R.string.game_title_among_us, R.string.category_action, R.drawable.game_icon_among_us, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("tetris", new LocalGameModel("tetris", R.string.game_title_tetris, R.string.category_puzzle, R.drawable.game_icon_tetris, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("mr_bullet", new LocalGameModel("mr_bullet", R.string.game_title_mr_bullet, R.string.category_shooting, R.drawable.game_icon_mr_bullet, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("pao_pao", new LocalGameModel("pao_pao", R.string.game_title_pao_pao, R.string.category_puzzle, R.drawable.game_icon_pao_pao, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10101, 0, true, null)),
            new Pair<>("drop_n_merge", new LocalGameModel("drop_n_merge", R.string.game_title_drop_n_merge, R.string.category_puzzle, R.drawable.game_icon_drop_n_merge, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("solitaire", new LocalGameModel("solitaire", R.string.game_title_solitaire, R.string.category_cards, R.drawable.game_icon_solitaire, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("turn_light", new LocalGameModel("turn_light", R.string.game_title_turn_light, R.string.category_puzzle, R.drawable.game_icon_turn_light, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("sudoku", new LocalGameModel("sudoku", R.string.game_title_sudoku, R.string.category_puzzle, R.drawable.game_icon_sudoku, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("twenty48", new LocalGameModel("twenty48", R.string.game_title_twenty48, R.string.category_puzzle, R.drawable.game_icon_twenty48, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("find_pair", new LocalGameModel("find_pair", R.string.game_title_find_pair, R.string.category_puzzle, R.drawable.game_icon_find_pair, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("chess", new LocalGameModel("chess", R.string.game_title_chess, R.string.category_board, R.drawable.game_icon_chess, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("checkers", new LocalGameModel("checkers", R.string.game_title_checkers, R.string.category_board, R.drawable.game_icon_checkers, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("tic_tac_toe", new LocalGameModel("tic_tac_toe", R.string.game_title_tic_tac_toe, R.string.category_board, R.drawable.game_icon_tic_tac_toe, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10101, 0, true, null)),
            new Pair<>("tower_boom", new LocalGameModel("tower_boom", R.string.game_title_tower_boom, R.string.category_puzzle, R.drawable.game_icon_tower_boom, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("uno", new LocalGameModel("uno", R.string.game_title_uno, R.string.category_cards, R.drawable.game_icon_uno, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("word_connect", new LocalGameModel("word_connect", R.string.game_title_word_connect, R.string.category_puzzle, R.drawable.game_icon_word_connect, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("paper_fold", new LocalGameModel("paper_fold", R.string.game_title_paper_fold, R.string.category_puzzle, R.drawable.game_icon_paper_fold, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("shooting_balls", new LocalGameModel("shooting_balls", R.string.game_title_shooting_balls, R.string.category_puzzle, R.drawable.game_icon_shooting_balls, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("parking_jam", new LocalGameModel("parking_jam", R.string.game_title_parking_jam, R.string.category_puzzle, R.drawable.game_icon_parking_jam, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("block_puzzle", new LocalGameModel("block_puzzle", R.string.game_title_block_puzzle, R.string.category_puzzle, R.drawable.game_icon_block_puzzle, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("pixel_painter", new LocalGameModel("pixel_painter", R.string.game_title_pixel_painter, R.string.category_puzzle, R.drawable.game_icon_pixel_painter, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("jigsaw", new LocalGameModel("jigsaw", R.string.game_title_jigsaw, R.string.category_puzzle, R.drawable.game_icon_jigsaw, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("garden_match_saga", new LocalGameModel("garden_match_saga", R.string.game_title_garden_match_saga, R.string.category_puzzle, R.drawable.game_icon_garden_match_saga, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("angry_heroes", new LocalGameModel("angry_heroes", R.string.game_title_angry_heroes, R.string.category_arcade, R.drawable.game_icon_angry_heroes, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("milk_for_cat", new LocalGameModel("milk_for_cat", R.string.game_title_milk_for_cat, R.string.category_puzzle, R.drawable.game_icon_milk_for_cat, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("popcorn_eater", new LocalGameModel("popcorn_eater", R.string.game_title_popcorn_eater, R.string.category_puzzle, R.drawable.game_icon_popcorn_eater, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("mouse_path", new LocalGameModel("mouse_path", R.string.game_title_mouse_path, R.string.category_puzzle, R.drawable.game_icon_mouse_path, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("charge_everything", new LocalGameModel("charge_everything", R.string.game_title_charge_everything, R.string.category_puzzle, R.drawable.game_icon_charge_everything, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("cut_for_cat", new LocalGameModel("cut_for_cat", R.string.game_title_cut_for_cat, R.string.category_puzzle, R.drawable.game_icon_cut_for_cat, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("pool_8", new LocalGameModel("pool_8", R.string.game_title_pool_8, R.string.category_sports, R.drawable.game_icon_pool_8, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("gold_coast", new LocalGameModel("gold_coast", R.string.game_title_gold_coast, R.string.category_arcade, R.drawable.game_icon_gold_coast, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("christmas", new LocalGameModel("christmas", R.string.game_title_christmas, R.string.category_arcade, R.drawable.game_icon_christmas, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("goldblade", new LocalGameModel("goldblade", R.string.game_title_goldblade, R.string.category_arcade, R.drawable.game_icon_goldblade, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("snowball", new LocalGameModel("snowball", R.string.game_title_snowball, R.string.category_arcade, R.drawable.game_icon_snowball, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("earth_attack", new LocalGameModel("earth_attack", R.string.game_title_earth_attack, R.string.category_arcade, R.drawable.game_icon_earth_attack, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("flapcat", new LocalGameModel("flapcat", R.string.game_title_flapcat, R.string.category_casual, R.drawable.game_icon_flapcat, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("twenty48", new LocalGameModel("twenty48", R.string.game_title_twenty48, R.string.category_puzzle, R.drawable.game_icon_twenty48, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("dominoes", new LocalGameModel("dominoes", R.string.game_title_dominoes, R.string.category_board, R.drawable.game_icon_dominoes, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("ludo", new LocalGameModel("ludo", R.string.game_title_ludo, R.string.category_board, R.drawable.game_icon_ludo, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("merge_bubble", new LocalGameModel("merge_bubble", R.string.game_title_merge_bubble, R.string.category_puzzle, R.drawable.game_icon_merge_bubble, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, true, null)),
            new Pair<>("merge_cards", new LocalGameModel("merge_cards", R.string.game_title_merge_cards, R.string.category_puzzle, R.drawable.game_icon_merge_cards, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 13301, 1, true, null)),
            new Pair<>("spades", new LocalGameModel("spades", R.string.game_title_spades, R.string.category_cards, R.drawable.game_icon_spades, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 1, true, null)),
            new Pair<>("merge_dice", new LocalGameModel("merge_dice", R.string.game_title_merge_dice, R.string.category_puzzle, R.drawable.game_icon_merge_dice, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("super_tetris", new LocalGameModel("super_tetris", R.string.game_title_super_tetris, R.string.category_puzzle, R.drawable.game_icon_super_tetris, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("zumba", new LocalGameModel("zumba", R.string.game_title_zumba, R.string.category_puzzle, R.drawable.game_icon_zumba, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("find_number", new LocalGameModel("find_number", R.string.game_title_find_number, R.string.category_puzzle, R.drawable.game_icon_find_number, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("lines98", new LocalGameModel("lines98", R.string.game_title_lines98, R.string.category_puzzle, R.drawable.game_icon_lines98, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("magic_candy", new LocalGameModel("magic_candy", R.string.game_title_magic_candy, R.string.category_puzzle, R.drawable.game_icon_magic_candy, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("sea_battle", new LocalGameModel("sea_battle", R.string.game_title_sea_battle, R.string.category_board, R.drawable.game_icon_sea_battle, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("shoot_up", new LocalGameModel("shoot_up", R.string.game_title_shoot_up, R.string.category_action, R.drawable.game_icon_shoot_up, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("tower_boom_2", new LocalGameModel("tower_boom_2", R.string.game_title_tower_boom_2, R.string.category_puzzle, R.drawable.game_icon_tower_boom_2, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("nonogram", new LocalGameModel("nonogram", R.string.game_title_nonogram, R.string.category_puzzle, R.drawable.game_icon_nonogram, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("happy_filled_glass", new LocalGameModel("happy_filled_glass", R.string.game_title_happy_filled_glass, R.string.category_puzzle, R.drawable.game_icon_happy_filled_glass, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("number_tiles", new LocalGameModel("number_tiles", R.string.game_title_number_tiles, R.string.category_puzzle, R.drawable.game_icon_number_tiles, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 13002, 1, true, null)),
            new Pair<>("solitaire_classic", new LocalGameModel("solitaire_classic", R.string.game_title_solitaire_classic, R.string.category_cards, R.drawable.game_icon_solitaire_classic, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10101, 0, true, null)),
            new Pair<>("solitaire_spider", new LocalGameModel("solitaire_spider", R.string.game_title_solitaire_spider, R.string.category_cards, R.drawable.game_icon_solitaire_spider, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("merge_fruits", new LocalGameModel("merge_fruits", R.string.game_title_merge_fruits, R.string.category_puzzle, R.drawable.game_icon_merge_fruits, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 15014, 1, true, null)),
            new Pair<>("color_by_number", new LocalGameModel("color_by_number", R.string.game_title_color_by_number, R.string.category_puzzle, R.drawable.game_icon_color_by_number, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, false, null)),
            new Pair<>("onet_fish", new LocalGameModel("onet_fish", R.string.game_title_onet_fish, R.string.category_puzzle, R.drawable.game_icon_onet_fish, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11102, 0, true, null)),
            new Pair<>("merge_shooter", new LocalGameModel("merge_shooter", R.string.game_title_merge_shooter, R.string.category_action, R.drawable.game_icon_merge_shooter, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 20101, 0, true, null)),
            new Pair<>("zombie_tower_defence", new LocalGameModel("zombie_tower_defence", R.string.game_title_zombie_tower_defence, R.string.category_action, R.drawable.game_icon_zombie_tower_defence, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 12101, 0, true, null)),
            new Pair<>("tiny_crash_fighters", new LocalGameModel("tiny_crash_fighters", R.string.game_title_tiny_crash_fighters, R.string.category_action, R.drawable.game_icon_tiny_crash_fighters, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 12001, 0, true, null)),
            new Pair<>("block_merge", new LocalGameModel("block_merge", R.string.game_title_block_merge, R.string.category_merge, R.drawable.game_icon_block_merge, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11101, 0, true, null)),
            new Pair<>("tanks_battle", new LocalGameModel("tanks_battle", R.string.game_title_tanks_battle, R.string.category_action, R.drawable.game_icon_tanks_battle, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11201, 0, true, null)),
            new Pair<>("word_search_hidden_2", new LocalGameModel("word_search_hidden_2", R.string.game_title_word_search_hidden_2, R.string.category_puzzle, R.drawable.game_icon_word_search_hidden_2, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11201, 0, true, null)),
            new Pair<>("nuts_and_bolts_sort", new LocalGameModel("nuts_and_bolts_sort", R.string.game_title_nuts_and_bolts_sort, R.string.category_puzzle, R.drawable.game_icon_nuts_and_bolts_sort, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11613, 0, true, null)),
            new Pair<>("collect_em_all", new LocalGameModel("collect_em_all", R.string.game_title_collect_em_all, R.string.category_puzzle, R.drawable.game_icon_collect_em_all, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11301, 0, true, null)),
            new Pair<>("knife_hit", new LocalGameModel("knife_hit", R.string.game_title_knife_hit, R.string.category_action, R.drawable.game_icon_knife_hit, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11401, 0, true, null)),
            new Pair<>("block_tetris", new LocalGameModel("block_tetris", R.string.game_title_block_tetris, R.string.category_puzzle, R.drawable.game_icon_block_tetris, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 20003, 1, true, null)),
            new Pair<>("balloons_creator", new LocalGameModel("balloons_creator", R.string.game_title_balloons_creator, R.string.category_puzzle, R.drawable.game_icon_balloons_creator, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("block_blast", new LocalGameModel("block_blast", R.string.game_title_block_blast, R.string.category_puzzle, R.drawable.game_icon_block_blast, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("bubble_shooter", new LocalGameModel("bubble_shooter", R.string.game_title_bubble_shooter, R.string.category_action, R.drawable.game_icon_bubble_shooter, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, true, null)),
            new Pair<>("city_builder", new LocalGameModel("city_builder", R.string.game_title_city_builder, R.string.category_puzzle, R.drawable.game_icon_city_builder, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("color_cannon", new LocalGameModel("color_cannon", R.string.game_title_color_cannon, R.string.category_puzzle, R.drawable.game_icon_color_cannon, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10101, 0, true, null)),
            new Pair<>("color_maze", new LocalGameModel("color_maze", R.string.game_title_color_maze, R.string.category_puzzle, R.drawable.game_icon_color_maze, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, true, null)),
            new Pair<>("link_2248", new LocalGameModel("link_2248", R.string.game_title_link_2248, R.string.category_puzzle, R.drawable.game_icon_link_2248, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 13210, 1, true, null)),
            new Pair<>("dice_merge", new LocalGameModel("dice_merge", R.string.game_title_dice_merge, R.string.category_puzzle, R.drawable.game_icon_dice_merge, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11011, 0, true, null)),
            new Pair<>("draw_parking", new LocalGameModel("draw_parking", R.string.game_title_draw_parking, R.string.category_puzzle, R.drawable.game_icon_draw_parking, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, true, null)),
            new Pair<>("drop_it", new LocalGameModel("drop_it", R.string.game_title_drop_it, R.string.category_puzzle, R.drawable.game_icon_drop_it, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("fruit_king", new LocalGameModel("fruit_king", R.string.game_title_fruit_king, R.string.category_puzzle, R.drawable.game_icon_fruit_king, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11100, 0, true, null)),
            new Pair<>("geometry_rash", new LocalGameModel("geometry_rash", R.string.game_title_geometry_rash, R.string.category_action, R.drawable.game_icon_geometry_rash, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11021, 0, true, null)),
            new Pair<>("golf_day", new LocalGameModel("golf_day", R.string.game_title_golf_day, R.string.category_puzzle, R.drawable.game_icon_golf_day, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11004, 0, true, null)),
            new Pair<>("happy_filled_glass_2", new LocalGameModel("happy_filled_glass_2", R.string.game_title_happy_filled_glass_2, R.string.category_puzzle, R.drawable.game_icon_happy_filled_glass_2, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("happy_filled_glass_4", new LocalGameModel("happy_filled_glass_4", R.string.game_title_happy_filled_glass_4, R.string.category_puzzle, R.drawable.game_icon_happy_filled_glass_4, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("hexadice", new LocalGameModel("hexadice", R.string.game_title_hexadice, R.string.category_puzzle, R.drawable.game_icon_hexadice, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11103, 0, true, null)),
            new Pair<>("house_painter", new LocalGameModel("house_painter", R.string.game_title_house_painter, R.string.category_puzzle, R.drawable.game_icon_house_painter, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11000, 0, true, null)),
            new Pair<>("how_to_loot", new LocalGameModel("how_to_loot", R.string.game_title_how_to_loot, R.string.category_puzzle, R.drawable.game_icon_how_to_loot, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 12101, 0, true, null)),
            new Pair<>("indiara", new LocalGameModel("indiara", R.string.game_title_indiara, R.string.category_action, R.drawable.game_icon_indiara, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("mahjong_deluxe", new LocalGameModel("mahjong_deluxe", R.string.game_title_mahjong_deluxe, R.string.category_board, R.drawable.game_icon_mahjong_deluxe, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("master_fall_down", new LocalGameModel("master_fall_down", R.string.game_title_master_fall_down, R.string.category_shooting, R.drawable.game_icon_master_fall_down, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("math", new LocalGameModel("math", R.string.game_title_math, R.string.category_puzzle, R.drawable.game_icon_math, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("merge_numbers", new LocalGameModel("merge_numbers", R.string.game_title_merge_numbers, R.string.category_puzzle, R.drawable.game_icon_merge_numbers, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 12100, 0, true, null)),
            new Pair<>("move_the_pin_2", new LocalGameModel("move_the_pin_2", R.string.game_title_move_the_pin_2, R.string.category_puzzle, R.drawable.game_icon_move_the_pin_2, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("nuts_and_bolts", new LocalGameModel("nuts_and_bolts", R.string.game_title_nuts_and_bolts, R.string.category_puzzle, R.drawable.game_icon_nuts_and_bolts, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11202, 0, true, null)),
            new Pair<>("pinball_rush", new LocalGameModel("pinball_rush", R.string.game_title_pinball_rush, R.string.category_puzzle, R.drawable.game_icon_pinball_rush, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("pipe_way", new LocalGameModel("pipe_way", R.string.game_title_pipe_way, R.string.category_puzzle, R.drawable.game_icon_pipe_way, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11000, 0, true, null)),
            new Pair<>("pool_8_pro", new LocalGameModel("pool_8_pro", R.string.game_title_pool_8_pro, R.string.category_action, R.drawable.game_icon_pool_8_pro, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10014, 0, true, null)),
            new Pair<>("rope_bowling", new LocalGameModel("rope_bowling", R.string.game_title_rope_bowling, R.string.category_puzzle, R.drawable.game_icon_rope_bowling, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, true, null)),
            new Pair<>("route_digger", new LocalGameModel("route_digger", R.string.game_title_route_digger, R.string.category_puzzle, R.drawable.game_icon_route_digger, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 12001, 0, true, null)),
            new Pair<>("slider_puzzle", new LocalGameModel("slider_puzzle", R.string.game_title_slider_puzzle, R.string.category_puzzle, R.drawable.game_icon_slider_puzzle, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("spill_wine", new LocalGameModel("spill_wine", R.string.game_title_spill_wine, R.string.category_puzzle, R.drawable.game_icon_spill_wine, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11000, 0, true, null)),
            new Pair<>("tile_master_match", new LocalGameModel("tile_master_match", R.string.game_title_tile_master_match, R.string.category_puzzle, R.drawable.game_icon_tile_master_match, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 13000, 0, true, null)),
            new Pair<>("water_sort", new LocalGameModel("water_sort", R.string.game_title_water_sort, R.string.category_puzzle, R.drawable.game_icon_water_sort, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("wordly", new LocalGameModel("wordly", R.string.game_title_wordly, R.string.category_puzzle, R.drawable.game_icon_wordly, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("uno_vertical", new LocalGameModel("uno_vertical", R.string.game_title_uno_vertical, R.string.category_board, R.drawable.game_icon_uno_vertical, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10000, 0, true, null)),
            new Pair<>("head_soccer", new LocalGameModel("head_soccer", R.string.game_title_head_soccer, R.string.category_action, R.drawable.game_icon_head_soccer, true, DefaultGameState.INSTANCE, new DefaultDisplayType(), 20001, 1, true, null)),
            new Pair<>("crazy_fishing", new LocalGameModel("crazy_fishing", R.string.game_title_crazy_fishing, R.string.category_action, R.drawable.game_icon_crazy_fishing, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10003, 0, true, null)),
            new Pair<>("brick_breaker_retro", new LocalGameModel("brick_breaker_retro", R.string.game_title_brick_breaker_retro, R.string.category_arcade, R.drawable.game_icon_brick_breaker_retro, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10003, 0, true, null)),
            new Pair<>("jigsaw_puzzle", new LocalGameModel("jigsaw_puzzle", R.string.game_title_jigsaw_puzzle, R.string.category_puzzle, R.drawable.game_icon_jigsaw_puzzle, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11100, 0, true, null)),
            new Pair<>("coloring_book", new LocalGameModel("coloring_book", R.string.game_title_coloring_book, R.string.category_puzzle, R.drawable.game_icon_coloring_book, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10002, 0, true, null)),
            new Pair<>("cap_sort", new LocalGameModel("cap_sort", R.string.game_title_cap_sort, R.string.category_puzzle, R.drawable.game_icon_cap_sort, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10002, 0, true, null)),
            new Pair<>("pool_shoot", new LocalGameModel("pool_shoot", R.string.game_title_pool_shoot, R.string.category_puzzle, R.drawable.game_icon_pool_shoot, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10002, 0, true, null)),
            new Pair<>("screw_pin", new LocalGameModel("screw_pin", R.string.game_title_screw_pin, R.string.category_puzzle, R.drawable.game_icon_screw_pin, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 16101, 1, true, null)),
            new Pair<>("mahjong_classic", new LocalGameModel("mahjong_classic", R.string.game_title_mahjong_classic, R.string.category_puzzle, R.drawable.game_icon_mahjong_classic, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10001, 0, true, null)),
            new Pair<>("cryptogram", new LocalGameModel("cryptogram", R.string.game_title_cryptogram, R.string.category_puzzle, R.drawable.game_icon_cryptogram, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11001, 0, true, null)),
            new Pair<>("brainrot_merge", new LocalGameModel("brainrot_merge", R.string.game_title_brainrot_merge, R.string.category_merge, R.drawable.game_icon_brainrot_merge, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 15108, 0, true, null)),
            new Pair<>("coin_sort", new LocalGameModel("coin_sort", R.string.game_title_coin_sort, R.string.category_puzzle, R.drawable.game_icon_coin_sort, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 11213, 0, true, null)),
            new Pair<>("sheep_and_sheep", new LocalGameModel("sheep_and_sheep", R.string.game_title_sheep_and_sheep, R.string.category_puzzle, R.drawable.game_icon_sheep_and_sheep, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10201, 1, true, null)),
            new Pair<>("thread_match", new LocalGameModel("thread_match", R.string.game_title_thread_match, R.string.category_puzzle, R.drawable.game_icon_thread_match, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10020, 1, true, null)),
            new Pair<>("royal_blast", new LocalGameModel("royal_blast", R.string.game_title_royal_blast, R.string.category_arcade, R.drawable.game_icon_royal_blast, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10020, 0, true, null)),
            new Pair<>("relaxing_games", new LocalGameModel("relaxing_games", R.string.game_title_relaxing_games, R.string.category_arcade, R.drawable.game_icon_relaxing_games, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10020, 0, true, null)),
            new Pair<>("solitaire_associations", new LocalGameModel("solitaire_associations", R.string.game_title_solitaire_associations, R.string.category_puzzle, R.drawable.game_icon_solitaire_associations, false, DefaultGameState.INSTANCE, new DefaultDisplayType(), 10321, 1, true, null)));

    /**
     * The list's games in the stored order: a stored game with a server archive is a server game,
     * any other stored game is its bundled model. With nothing stored yet, the bundled catalogue.
     */
    public final List<Game> toGames(List<GameEntity> entities) {
        // The list must not be null, since isEmpty on a null list throws NullPointerException. An
        // empty list means nothing is stored yet, and the full bundled catalogue stands in for it.
        // A non-empty list is never padded with bundled games it does not mention.
        if (entities.isEmpty()) {
            // values() follows the order the pairs are written in, because Kotlin's mapOf keeps
            // insertion order. It yields one model per distinct id, so an id written twice appears
            // once. The values are copied into a new ArrayList, so changing the returned list
            // leaves the map alone. The LocalGameModel objects inside are still the map's own
            // instances.
            return new ArrayList<>(games.values());
        }
        // A separate list is built here so that the stored order of the entities, not the bundled
        // order, decides the order of the result.
        ArrayList<Game> result = new ArrayList<>();
        // Each entity adds at most one game: a server model, a bundled model, or nothing. The
        // result can therefore be shorter than the input. It can even be empty when no entity
        // qualifies, and then an empty list is returned rather than the bundled catalogue. An
        // entity that appears twice in the input adds its game twice.
        for (GameEntity entity : entities) {
            // Either of these two parts may be null; the check below decides what a missing part
            // leads to.
            RemoteGameInfo remote = entity.getRemoteGameInfo();
            // Display info supplies the title, category and orientation of a server model, so an
            // entity without it cannot become one.
            GameDisplayInfo display = entity.getGameDisplayInfo();
            // A server model needs all three: remote info, its URL, and display info. For example,
            // an entity named chess with remote info but a null URL skips this branch and gets the
            // bundled chess model. An entity named new_game with no remote info and no bundled
            // entry adds nothing at all.
            if (remote != null && remote.getUrl() != null && display != null) {
                // The entity's name becomes the model's id, and the version is read from the URL
                // object rather than from the entity. A null image URL is passed as an empty
                // string, so this argument is never null. For example, a null image URL with a
                // horizontal display gives a model with "" as its image and true for orientation.
                // Game state is the shared DefaultGameState.INSTANCE, and each model gets a fresh
                // DefaultDisplayType, just as the bundled entries do. Sound toggle type, the
                // wide-viewport flag and the section are copied from the entity unchanged.
                result.add(new ServerGameModel(entity.getName(), display.getTitle(), display.getCategory(),
                        remote.getImageUrl() == null ? "" : remote.getImageUrl(), remote.getUrl().getVersion(), display.isHorizontal(),
                        DefaultGameState.INSTANCE, new DefaultDisplayType(), entity.getSoundToggleType(),
                        entity.getUseWideViewPortAndOverviewMode(), entity.getSection()));
            } else if (games.containsKey(entity.getName())) {
                // Reached by any entity that failed the server check, including one with remote
                // info but no display info. get returns the very object stored in the map, so
                // repeated calls and the empty-input path all hand out the same LocalGameModel
                // instance for an id. The containsKey test keeps a null from being added for a
                // name the map does not know.
                result.add(games.get(entity.getName()));
            }
        }
        // The order matches the entities, minus those that produced no game.
        return result;
    }
}
