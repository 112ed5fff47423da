import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts SB in MicroEmulator's headless host, as the phone does, once for each test class
 * (each class runs in a JVM of its own), and drives it as a player does.
 */
public abstract class PhoneTest {
	static SB sb;

	@BeforeClass
	public static void startPhone() {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "SB"});
		sb = (SB) MIDletBridge.getCurrentMIDlet();
	}

	static void waitUntil(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Display.setCurrent is carried out by the emulator's event thread. */
	static void waitFor(Displayable screen) throws InterruptedException {
		waitUntil(() -> sb.display.getCurrent() == screen, 5000);
	}

	static ArrayList<String> items() {
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < sb.menu.size(); i++) items.add(sb.menu.getString(i));
		return items;
	}

	/** Highlights the item and presses select, as on the phone. */
	static void select(String item) {
		int i = items().indexOf(item);
		if (i < 0) fail(item + " is not in " + items());
		sb.menu.setSelectedIndex(i, true);
		sb.menu.commandAction(List.SELECT_COMMAND, sb.menu);
	}

	static void back() throws Exception {
		Field cmdBack = MainMenu.class.getDeclaredField("cmdBack");
		cmdBack.setAccessible(true);
		sb.menu.commandAction((Command) cmdBack.get(sb.menu), sb.menu);
	}

	/** Stops the opponent's metronome, so that only the test moves the fight. */
	static SBGame still(SBGame game) throws InterruptedException {
		game.m.kill();
		game.m.join();
		return game;
	}

	/** Back to the title screen, as Back on its menu does; a fight in progress is stopped first. */
	static void title() throws InterruptedException {
		still(sb.sbgame);
		sb.save(0);
		sb.back();
		waitFor(sb.sbsplash);
	}

	/** A key on the title screen, then Start. */
	static SBGame fight() throws Exception {
		title();
		sb.sbsplash.keyPressed(Canvas.KEY_NUM0);
		waitFor(sb.menu);
		select("Start");
		waitFor(sb.sbgame);
		return sb.sbgame;
	}
}
