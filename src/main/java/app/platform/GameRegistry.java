/*
 * Holds one of two things in a single Object field, depending on which constructor ran: a table
 * built from game ids paired with JavaScript snippets, or one autofill id. The snippets take two
 * shapes. Most are c3_callFunction calls that pass "clearLocalStorage" and a one-element array
 * holding a storage key. The rest call window.clearLocalStorage with one or more object literals
 * of numeric settings. The class stores these scripts as text and does not run them; whatever
 * reads the table decides when they run.
 */
package app.platform;

import android.view.autofill.AutofillId;

import ja.l;

import ka.z_2;

/**
 * No method here tells the two kinds of instance apart. A caller must know which constructor built
 * an instance before it treats entries as a particular type.
 */
public final class GameRegistry {
    /**
     * Declared as Object so it can hold either the value returned by z_2.i or an AutofillId.
     * AutofillIdProvider casts this field to AutofillId, so an instance built by the no-argument
     * constructor would fail that cast with a ClassCastException.
     */
    public final Object entries;

    // Maps game ids to the script that clears the game's local storage.
    public GameRegistry() {
        entries = z_2.i(new l[]{
                new l("solitaire_classic", "window.clearLocalStorage({\n  dealCards: 1.3,\n  openCard: 0.1,\n  closeCard: 0.1,\n  wrongCard: 0.24,\n  magnet: 0.3,\n  delaySuitEffect: 0.2,\n  openCardFromDeck: 0.32,\n  showPopup: 0.3,\n  hidePopup: 0.3,\n  startDelay: 0,\n  hintDelay: 10,\n  autoCompleteTick: 0.2,\n  autoCompleteTickTack: 0.1,\n  winTime: 40000,\n  x: 0,\n  y: 0,\n})"),
                new l("merge_cards", "c3_callFunction(\"clearLocalStorage\",[\"MergeCard134011280720\"])"),
                new l("zombie_tower_defence", "c3_callFunction(\"clearLocalStorage\",[\"ZombieTowerDefense1220110801920\"])"),
                new l("tiny_crash_fighters", "c3_callFunction(\"clearLocalStorage\",[\"TinyCrashFighters122017201280\"])"),
                new l("word_search_hidden_2", "c3_callFunction(\"clearLocalStorage\",[\"WordSearchHidden2113011280720\"])"),
                new l("merge_shooter", "c3_callFunction(\"clearLocalStorage\",[\"merge_shooter201011280720\"])"),
                new l("collect_em_all", "c3_callFunction(\"clearLocalStorage\",[\"CollectEmAll115011280720\"])"),
                new l("tanks_battle", "c3_callFunction(\"clearLocalStorage\",[\"tanksBattle11401270480\"])"),
                new l("onet_fish", "c3_callFunction(\"clearLocalStorage\",[\"OnetFish112021280720\"])"),
                new l("block_merge", "c3_callFunction(\"clearLocalStorage\",[\"BlockBlast112011280720\"])"),
                new l("knife_hit", "c3_callFunction(\"clearLocalStorage\",[\"KnifeHit114011280720\"])"),
                new l("find_number", "c3_callFunction(\"clearLocalStorage\",[\"FindTheNumber110001280768\"])"),
                new l("number_tiles", "c3_callFunction(\"clearLocalStorage\",[\"NumberTiles1.3.0.21280720\"])"),
                new l("merge_bubble", "c3_callFunction(\"clearLocalStorage\",[\"MergeBubbleNumber140011280720\"])"),
                new l("merge_fruits", "c3_callFunction(\"clearLocalStorage\",[\"merge_fruits1501419201080\"])"),
                new l("spades", "window.clearLocalStorage({y: 940,x: 1750,},{deltaPlayers: 0.6,deltaAfterUser: 0.6,},{maxCount: 300,trickReward: 10,trickPunishment: 10,overTrickReward: 1,overTrickPunishment: 100,nullReward: 100,nullPunishment: 100,nullDarkReward: 200,nullDarkPunishment: 200,},'1.0.0',)"),
                new l("solitaire_spider", "window.clearLocalStorage({y:1100,x:1900,},{dealCards:1.3,openCard:0.1,closeCard:0.1,wrongCard:0.24,magnet:0.3,hintDelay:10,winTime:40000,},)"),
                new l("knife_hit_2pg", "c3_callFunction(\"clearLocalStorage\",[\"KnifeHit111021280720\"])"),
                new l("spin_wars_2pg", "c3_callFunction(\"clearLocalStorage\",[\"SpinWars111031280720\"])"),
                new l("memory_cards_2pg", "c3_callFunction(\"clearLocalStorage\",[\"MemoryCards111021280720\"])"),
                new l("pool_2pg", "c3_callFunction(\"clearLocalStorage\",[\"Pool111031280720\"])"),
                new l("football_2pg", "c3_callFunction(\"clearLocalStorage\",[\"Football111021280720\"])"),
                new l("air_hockey_2pg", "c3_callFunction(\"clearLocalStorage\",[\"AirHockey112021280720\"])"),
                new l("ping_pong_2pg", "c3_callFunction(\"clearLocalStorage\",[\"PingPong111021280720\"])"),
                new l("traffic_jam_2pg", "c3_callFunction(\"clearLocalStorage\",[\"TrafficJam110047201280\"])"),
                new l("sea_battle_2pg", "c3_callFunction(\"clearLocalStorage\",[\"Battle112011280720\"])"),
                new l("color_by_number", "window.clearLocalStorage({y: 940,x: 1750,},{ picCount: 48 },)"),
                new l("jigsaw_puzzle", "window.clearLocalStorage({y:1100,x:1900,height:{1:{count:6},2:{count:8},3:{count:6},4:{count:8},5:{count:8},6:{count:10},7:{count:10},8:{count:8},9:{count:8},10:{count:10},11:{count:10},12:{count:8},13:{count:10},14:{count:14},15:{count:10},16:{count:8},17:{count:8},18:{count:10},19:{count:14},20:{count:8},21:{count:14},22:{count:10},23:{count:14},24:{count:8},25:{count:8},26:{count:10},27:{count:14},28:{count:10},29:{count:14},30:{count:10},31:{count:14},32:{count:10},33:{count:14},34:{count:14},35:{count:14},36:{count:14},37:{count:14},38:{count:14},39:{count:14},40:{count:14},41:{count:14},42:{count:14}},})"),
                new l("nuts_and_bolts_sort", "c3_callFunction(\"clearLocalStorage\",[\"NutsAndBoltsSort116131280720\"])"),
                new l("shooting_balls", "c3_callFunction(\"clearLocalStorage\",[\"Shooting\"+\"\\u0020\"+\"Balls11103854480\"])"),
                new l("how_to_loot", "c3_callFunction(\"clearLocalStorage\",[\"How\"+\"\\u0020\"+\"to\"+\"\\u0020\"+\"loot12101854480\"])"),
                new l("house_painter", "c3_callFunction(\"clearLocalStorage\",[\"House\"+\"\\u0020\"+\"Painter110001280720\"])"),
                new l("balloons_creator", "c3_callFunction(\"clearLocalStorage\",[\"Balloons\"+\"\\u0020\"+\"Creator1.0.0.019201080\"])"),
                new l("link_2248", "c3_callFunction(\"clearLocalStorage\",[\"Link2248132101280715\"])"),
                new l("block_tetris", "c3_callFunction(\"clearLocalStorage\",[\"block_tetris200031280720\"])"),
                new l("merge_numbers", "c3_callFunction(\"clearLocalStorage\",[\"NumberMergePlus121001280720\"])"),
                new l("dice_merge", "c3_callFunction(\"clearLocalStorage\",[\"DiceMerge110111280720\"])"),
                new l("nuts_and_bolts", "c3_callFunction(\"clearLocalStorage\",[\"NutsAndBolts112021280720\"])"),
                new l("hexadice", "c3_callFunction(\"clearLocalStorage\",[\"Hexadice111031280720\"])"),
                new l("color_maze", "c3_callFunction(\"clearLocalStorage\",[\"ColorMaze110011280720\"])"),
                new l("brick_breaker_retro", "c3_callFunction(\"clearLocalStorage\",[\"brick_breaker_retro10003854580\"])"),
                new l("crazy_fishing", "c3_callFunction(\"clearLocalStorage\",[\"crazy_fishing100031280720\"])"),
                new l("head_soccer", "c3_callFunction(\"clearLocalStorage\",[\"head_soccer200017201280\"])"),
                new l("coloring_book", "window.clearLocalStorage({y: 1100,x: 1900,colorButtonDiameter: 150,colorBarHeight: 225,headerHeight: 150,})"),
                new l("cap_sort", "c3_callFunction(\"clearLocalStorage\",[\"cap_sort1000219201080\"])"),
                new l("brainrot_merge", "c3_callFunction(\"clearLocalStorage\",[\"brainrot_merge1510819201080\"])"),
                new l("cryptogram", "window.clearLocalStorage({y:1080,x:1920,value:4294967296,})"),
                new l("coin_sort", "c3_callFunction(\"clearLocalStorage\",[\"coin_sort1121319201080\"])"),
                new l("relaxing_games", "c3_callFunction(\"clearLocalStorage\",[\"relaxing_games100201280720\"])"),
                new l("sheep_and_sheep", "c3_callFunction(\"clearLocalStorage\",[\"sheep_and_sheep1310119201080\"])"),
                new l("thread_match", "c3_callFunction(\"clearLocalStorage\",[\"thread_match1002019201080\"])"),
                new l("royal_blast", "c3_callFunction(\"clearLocalStorage\",[\"royal_blast100201000600\"])"),
                new l("acro_ball", "c3_callFunction(\"clearLocalStorage\",[\"acro_ball114027201280\"])"),
                new l("balloon", "c3_callFunction(\"clearLocalStorage\",[\"balloon113027201280\"])"),
                new l("tank_battle_2", "c3_callFunction(\"clearLocalStorage\",[\"battle113021280720\"])"),
                new l("billiards", "c3_callFunction(\"clearLocalStorage\",[\"billiards112017201280\"])"),
                new l("box_tower", "c3_callFunction(\"clearLocalStorage\",[\"box_tower113027201280\"])"),
                new l("bubble", "c3_callFunction(\"clearLocalStorage\",[\"bubble113017201280\"])"),
                new l("collide", "c3_callFunction(\"clearLocalStorage\",[\"collide113027201280\"])"),
                new l("correct_football", "c3_callFunction(\"clearLocalStorage\",[\"correct_football111027201280\"])"),
                new l("disc_destroy", "c3_callFunction(\"clearLocalStorage\",[\"disc_destroy111017201280\"])"),
                new l("find_gold", "c3_callFunction(\"clearLocalStorage\",[\"find_gold113027201280\"])"),
                new l("giro_football", "c3_callFunction(\"clearLocalStorage\",[\"giro_football113027201280\"])"),
                new l("golf", "c3_callFunction(\"clearLocalStorage\",[\"golf113027201280\"])"),
                new l("gravity_box", "c3_callFunction(\"clearLocalStorage\",[\"gravity_box116027201280\"])"),
                new l("hat_hands", "c3_callFunction(\"clearLocalStorage\",[\"hat_hands113017201280\"])"),
                new l("jump_jump", "c3_callFunction(\"clearLocalStorage\",[\"jump_jump114017201280\"])"),
                new l("lancerot", "c3_callFunction(\"clearLocalStorage\",[\"lancerot113017201280\"])"),
                new l("pin", "c3_callFunction(\"clearLocalStorage\",[\"pin113017201280\"])"),
                new l("race_rotate", "c3_callFunction(\"clearLocalStorage\",[\"race_rotate114027201280\"])"),
                new l("roll_ball", "c3_callFunction(\"clearLocalStorage\",[\"roll_ball113027201280\"])"),
                new l("top_speed", "c3_callFunction(\"clearLocalStorage\",[\"top_speed117027201280\"])"),
                new l("traffic_jam_2pg", "c3_callFunction(\"clearLocalStorage\",[\"traffic_jam111047201280\"])"),
                new l("tube", "c3_callFunction(\"clearLocalStorage\",[\"tube113017201280\"])"),
                new l("volcano", "c3_callFunction(\"clearLocalStorage\",[\"volcano113017201280\"])"),
                new l("clock", "c3_callFunction(\"clearLocalStorage\",[\"\u0441lock113027201280\"])"),
                new l("air_hockey_2pg", "c3_callFunction(\"clearLocalStorage\",[\"air_hockey114011280720\"])"),
                new l("football_2pg", "c3_callFunction(\"clearLocalStorage\",[\"foot_ball113021280720\"])"),
                new l("knife_hit_2pg", "c3_callFunction(\"clearLocalStorage\",[\"knife_hit114021280720\"])"),
                new l("memory_cards_2pg", "c3_callFunction(\"clearLocalStorage\",[\"memory_cards113021280720\"])"),
                new l("ping_pong_2pg", "c3_callFunction(\"clearLocalStorage\",[\"ping_pong115021280720\"])"),
                new l("pool_2pg", "c3_callFunction(\"clearLocalStorage\",[\"pool113041280720\"])"),
                new l("spin_wars_2pg", "c3_callFunction(\"clearLocalStorage\",[\"spin_wars113041280720\"])"),
                new l("volcano", "c3_callFunction(\"clearLocalStorage\",[\"volcano113017201280\"])"),
                new l("ludo_super", "c3_callFunction(\"clearLocalStorage\",[\"ludo105001280720\"])"),
                new l("physics_boxing", "c3_callFunction(\"clearLocalStorage\",[\"physics_boxing102019001600\"])"),
                new l("pink_and_blue", "c3_callFunction(\"clearLocalStorage\",[\"pink_and_blue10101180320\"])"),
                new l("ragdoll_boxing", "c3_callFunction(\"clearLocalStorage\",[\"ragdoll_boxing1020116002600\"])"),
                new l("head_ball_2026", "c3_callFunction(\"clearLocalStorage\",[\"head_ball_2026102017201280\"])"),
                new l("screw_pin", "c3_callFunction(\"clearLocalStorage\",[\"screw_pin1610119201080\"])"),
                new l("color_cannon", "c3_callFunction(\"clearLocalStorage\",[\"color_cannon1010119201080\"])"),
                new l("solitaire_associations", "c3_callFunction(\"clearLocalStorage\",[\"solitaire_associations103211280720\"])")});
    }

    // Wraps a single autofill id.
    public GameRegistry(AutofillId autofillId) {
        // An instance built here holds only the id and no game table. It is the only kind whose
        // entries casts back to AutofillId, which AutofillIdProvider requires. A null argument is
        // stored as given.
        entries = autofillId;
    }
}
