/*
 * Checks that Exit, chosen from the menu a title-screen key opens, makes the emulator's current
 * MIDlet stop being the game.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends PhoneTest {
	@Test
	public void exitEndsTheMidlet() throws Exception {
		sb.sbsplash.keyPressed(Canvas.KEY_NUM1);
		waitFor(sb.menu);
		select("Exit");
		waitUntil(() -> MIDletBridge.getCurrentMIDlet() != sb, 5000);
	}
}
