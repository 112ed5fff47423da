/*
 * Checks the title screen and its menu: the host starts the game on the title screen, each key
 * tried there opens the six-item menu, Back returns to the title, and Help, Key Map and Contact Us
 * each show their own text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest extends PhoneTest {
	@Test
	public void hostStartsOnTheTitleScreen() throws Exception {
		assertSame(sb, MIDletBridge.getCurrentMIDlet());
		waitFor(sb.sbsplash);
	}

	@Test
	public void keyOnTheTitleOpensTheMenuAndBackReturns() throws Exception {
		waitFor(sb.sbsplash);
		// Key 5 here and # in the next test both open the menu.
		sb.sbsplash.keyPressed(Canvas.KEY_NUM5);
		waitFor(sb.menu);
		assertEquals(Arrays.asList("Start", "Help", "Key Map", "High Scores", "Contact Us", "Exit"), items());
		back();
		waitFor(sb.sbsplash);
	}

	@Test
	public void helpKeyMapAndContactUsShowTheirText() throws Exception {
		waitFor(sb.sbsplash);
		sb.sbsplash.keyPressed(Canvas.KEY_POUND);
		waitFor(sb.menu);
		select("Help");
		waitFor(sb.menu.help);
		assertTrue(sb.menu.help.getString().contains("Help Bruno bring down Yzak"));
		select("Key Map");
		waitFor(sb.menu.keymap);
		assertTrue(sb.menu.keymap.getString().startsWith("'1' - upper cut\n'2' - block"));
		select("Contact Us");
		waitFor(sb.menu.contact);
		assertEquals("info@games.example", ((Alert) sb.display.getCurrent()).getString());
		// Back on the menu returns to the title screen even while the Contact Us alert is showing.
		back();
		waitFor(sb.sbsplash);
	}
}
