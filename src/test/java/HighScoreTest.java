import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HighScoreTest extends PhoneTest {
	/** The game ends with this score: the name form opens, and Save with the name. */
	static void save(int score, String name) throws Exception {
		sb.score = score;
		sb.end(true);
		waitFor(sb.sbend.frmHighScore);
		sb.sbend.tfHighScore.setString(name);
		sb.sbend.commandAction(sb.sbend.cmdHighScore, sb.sbend.frmHighScore);
		waitFor(sb.sbend);
	}

	@Test
	public void aScoreAboveTheLowestIsSavedUnderTheName() throws Exception {
		sb.highScores = new int[] {50, 40, 30, 20, 10};
		sb.highNames = new String[] {"a", "b", "c", "d", "e"};
		sb.lowScore = 10;
		save(35, "ann");
		assertArrayEquals(new int[] {50, 40, 35, 30, 20}, sb.highScores);
		assertArrayEquals(new String[] {"a", "b", "ann", "c", "d"}, sb.highNames);
		assertEquals(20, sb.lowScore);
		// The second save replaces what the first one wrote in the store.
		save(45, "bob");
		int[] scores = {50, 45, 40, 35, 30};
		String[] names = {"a", "bob", "b", "ann", "c"};
		assertArrayEquals(scores, sb.highScores);
		assertArrayEquals(names, sb.highNames);

		// What the phone reads from the record store "karate" at the next start.
		sb.highScores = new int[5];
		sb.highNames = new String[5];
		sb.highPtr = 0;
		sb.readRMS();
		assertArrayEquals(scores, sb.highScores);
		assertArrayEquals(names, sb.highNames);
		assertEquals(30, sb.lowScore);
		// The same table stored highest first: the store's order of records is not the table's.
		sb.closeRMS();
		sb.deleteRMS();
		sb.openRMS();
		for (int i = 0; i < 5; i++) sb.writeRMS(scores[i], names[i]);
		sb.highPtr = 0;
		sb.readRMS();
		assertArrayEquals(scores, sb.highScores);
		assertArrayEquals(names, sb.highNames);
		assertEquals(30, sb.lowScore);

		sb.score = 30;
		sb.end(true);
		waitFor(sb.sbend);
		Thread.sleep(500);
		assertSame(sb.sbend, sb.display.getCurrent());
	}

	@Test
	public void highScoresFromTheMenuShowsTheTableAndAKeyReturns() throws Exception {
		title();
		sb.score = 1000;
		sb.sbsplash.keyPressed(Canvas.KEY_NUM1);
		waitFor(sb.menu);
		select("High Scores");
		waitFor(sb.sbend);
		Thread.sleep(500);
		assertSame(sb.sbend, sb.display.getCurrent());
		assertFalse(sb.sbend.gameEnd);
		sb.sbend.keyPressed(Canvas.KEY_NUM1);
		waitFor(sb.sbsplash);
	}
}
