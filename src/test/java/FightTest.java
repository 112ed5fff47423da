/*
 * Drives fights through SBGame's fields and key handler: the level and health a fight starts with,
 * what each key does to health, position and score at set distances, the opponent's own hits, the
 * move to the next level and the end screen, and the pause menu another key opens. Tests that fix
 * distances stop the opponent's metronome first, so that its hits cannot change the numbers they
 * check.
 */
import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class FightTest extends PhoneTest {
	@Test
	public void startBeginsLevelOne() throws Exception {
		SBGame game = fight();
		assertEquals(0, game.level);
		assertEquals(0, sb.score);
		assertEquals(50, game.health1);
		assertEquals(50, game.health2);
		assertEquals("LEVEL 1", game.msg);
	}

	@Test
	public void playerKeys() throws Exception {
		// Key 1 on the intro screen, before FIRE has started a fight.
		new SBGame(sb, sb.display, sb.menu).keyPressed(KEY_NUM1);
		SBGame game = still(fight());
		// 3 right after 1 is the fireball combo, so 3 goes first.
		for (int key : new int[] {KEY_NUM3, KEY_NUM1, KEY_NUM7, KEY_NUM9}) {
			// At 15 apart (40 and 55), each attack key takes 3 from the opponent and adds 10 to
			// the score; at 30 apart (40 and 70), the same key misses.
			int health = game.health2, score = sb.score;
			game.xPos1 = 40;
			game.xPos2 = 55;
			game.keyPressed(key);
			assertEquals(health - 3, game.health2);
			assertEquals(score + 10, sb.score);
			game.xPos2 = 70;
			game.keyPressed(key);
			assertEquals(health - 3, game.health2);
		}
		// Keys 2 and 8 block, so a hit of 3 that lands right after takes only 1 from the player.
		for (int key : new int[] {KEY_NUM2, KEY_NUM8}) {
			int health = game.health1;
			game.keyPressed(key);
			game.decHealth1(3);
			assertEquals(health - 1, game.health1);
		}
		// Key 4 steps back 2, from 40 to 38, and the hit that follows takes the full 3, so moving
		// ends the block.
		game.xPos1 = 40;
		game.keyPressed(KEY_NUM4);
		assertEquals(38, game.xPos1);
		int health = game.health1;
		game.decHealth1(3);
		assertEquals(health - 3, game.health1);
		// Forty presses of 6 leave the player at 60 with the opponent at 80, so walking forward
		// stops short of the opponent.
		game.xPos1 = 0;
		game.xPos2 = 80;
		for (int i = 0; i < 40; i++) game.keyPressed(KEY_NUM6);
		assertEquals(60, game.xPos1);

		// From 70 apart, too far for 1 and 3 to hit, the 1-3-5 combo throws a fireball; its 10
		// damage lands later, hence the wait, and the score gains 25.
		game.xPos1 = 10;
		health = game.health2;
		int score = sb.score;
		game.keyPressed(KEY_NUM1);
		game.keyPressed(KEY_NUM3);
		game.keyPressed(KEY_NUM5);
		int fired = health - 10;
		waitUntil(() -> game.health2 == fired, 5000);
		assertEquals(score + 25, sb.score);
		// Key 5 without the combo moves the player back, from 40 to 24, and does no damage.
		game.xPos1 = 40;
		game.keyPressed(KEY_NUM5);
		assertEquals(24, game.xPos1);
		assertEquals(fired, game.health2);
	}

	@Test
	public void opponentHitsOnTheMetronome() throws Exception {
		SBGame game = fight();
		game.xPos2 = game.xPos1 + 10;
		waitUntil(() -> game.health1 < 50, 5000);
	}

	@Test
	public void levelsAndTheEnd() throws Exception {
		SBGame game = fight();
		// With 1 health and the opponent close, the player loses; the end screen then shows with
		// gameEnd set and the score at 0.
		game.health1 = 1;
		game.xPos2 = game.xPos1 + 10;
		waitUntil(() -> sb.display.getCurrent() == sb.sbend, 20000);
		assertTrue(sb.sbend.gameEnd);
		assertEquals(0, sb.score);
		sb.sbend.keyPressed(KEY_NUM0);
		waitFor(sb.menu);
		// After a lost game the menu offers Play Again in place of Start, and High Scores is left
		// out.
		assertEquals(Arrays.asList("Play Again", "Help", "Key Map", "Contact Us", "Exit"), items());
		select("Play Again");
		waitFor(game);
		assertEquals(0, game.level);
		assertEquals(0, sb.score);
		assertEquals(50, game.health1);
		assertEquals(50, game.health2);

		// Key 9 takes the opponent's last 3 health: the level goes to 1, the score gains 10 for
		// the hit, 100, and 30, which is the player's remaining health, and both healths reset to
		// 50.
		still(game).health2 = 3;
		game.health1 = 30;
		game.xPos1 = 40;
		game.xPos2 = 50;
		game.keyPressed(KEY_NUM9);
		assertEquals(1, game.level);
		assertEquals(10 + 100 + 30, sb.score);
		assertEquals(50, game.health1);
		assertEquals(50, game.health2);
		assertEquals("LEVEL 2", game.msg);
	}

	@Test
	public void anotherKeyPausesTheFight() throws Exception {
		SBGame game = fight();
		// Star is not a fight key: it opens a menu without Start, and the metronome's count stays
		// still until Back resumes the fight.
		game.keyPressed(KEY_STAR);
		waitFor(sb.menu);
		assertEquals(Arrays.asList("Help", "Key Map", "High Scores", "Contact Us", "Exit"), items());
		Thread.sleep(600);
		int count = game.m.count;
		Thread.sleep(500);
		assertEquals(count, game.m.count);
		back();
		waitFor(game);
		waitUntil(() -> game.m.count > count + 2, 2000);
	}
}
