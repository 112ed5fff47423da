/*
 * Title screen: paint fills the canvas black and draws the sprite SBGame loads as img1[0] with two
 * title words in cyan, and any key press hands control to the menu.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SBSplash extends FullCanvas {
    // references to main app for
    // communication
    SB sb = null;
    Display display = null;
    MainMenu menu;
    Font f = null;
    int width, height;

    Image img;


    /** Creates a new instance of SBSplash */
    public SBSplash(SB sb, Display display, MainMenu menu) {
        this.sb = sb;
        this.display = display;
        this.menu = menu;


        width = getWidth();
        height = getHeight();

        f = Font.getFont(
            Font.FACE_SYSTEM,
            Font.STYLE_BOLD,
            Font.SIZE_MEDIUM);

        try
        {
            // A failed load is ignored and leaves img null.
            img = Image.createImage("/1-stand.png");
        } catch(Exception e) {}
    }


    public void paint(Graphics g) {
        
        g.setFont(f);
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        g.setColor(0xffff);
        g.drawString("STREET", 40, 45, Graphics.TOP|Graphics.LEFT);
        g.drawString("BRAWL", 42, 60, Graphics.TOP|Graphics.LEFT);       
        g.drawImage(img, 5, 5, Graphics.TOP|Graphics.LEFT);
    }

    /**
     * Every key leaves the splash: sb.save(0) runs first, then the menu is rebuilt with Start
     * ahead of its generic entries.
     */
    public void keyPressed(int keyCode) {
        sb.save(0);
        menu.removeAll();
        menu.add("Start");
        menu.addGenerics();
        menu.show();
        display.setCurrent(menu);
    }
}
