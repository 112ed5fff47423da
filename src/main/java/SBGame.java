/*
 * Runs a two-fighter street brawl on a full-screen canvas. Number keys drive the player through
 * procKey. A Metronome thread ticks at a per-level delay, bobs the player sprite, resets attack
 * frames and calls EnemyMove for the computer opponent. Special moves run on their own threads:
 * Hadoken for the player, and IceBlast, Flash and Heli for the opponent. Each steps an x position,
 * repaints synchronously through pintados and applies damage when it arrives. All threads share
 * the plain instance fields without locking, and checkHealth ends each round while newGame, first
 * reached by FIRE on the intro, resets it and starts a fresh Metronome.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fields are package-visible so the nested thread classes, which hold only an SBGame reference,
 * can read and change them directly.
 */
public class SBGame extends FullCanvas {
    // references to main app for
    // communication
    SB sb = null;
    Display display = null;
    MainMenu menu;

    // fonts
    Font f, f2;
    boolean left = true;

    // moves
    public final static int ABANTE = 1;
    /**
     * Move codes stored in cmd1 and cmd2 are used directly as indexes into img1 and img2 by paint,
     * so cmd1 must stay within 0 to 7 and cmd2 within 0 to 8.
     */
    public final static int ATRAS = 2;
    public final static int BLOCK = 3;
    public final static int HIGHPUNCH = 4;
    public final static int LOWPUNCH = 5;
    public final static int HIGHKICK = 6;
    public final static int LOWKICK = 7;
    public final static int CHARGE = 8;
    public final static int FIRE = 9;
    public final static int DEAD = 10;
    
        
    // main images
    Image imgBackG, imgHit, imgFireball, imgIceBlast, imgHeli, imgBubble;

    // sprites
    Image[] img1 = new Image[8], img2 = new Image[9];

    // width & height of display
    int width = 0, height = 0;

    // game state
    boolean bIntro = true, bGame = false, bBoard = false, 
        gameOver = false, isRight = true, gameEnd = false,
        added = false, bHit1 = false, bHit2 = false;

    // colors
    static int iRed = 0xff0000,
         iGreen = 0x00ff00, iBlue = 0x0000ff, iYellow = 0xffff00,
         iWhite = 0xffffff, iBlack = 0x000000;

        
    // player x,y positions
    int xPos1 = 0, xPos2=80, yPos1 = 70, yPos2 = 70, lastMove = 0,
                            xWidth = 20, xWidthOrig=50, health1=70, health2=70;

    // timer
    Metronome m = new Metronome(this);

    // player moves
    boolean still = true;
    /**
     * cmd1 and cmd2 hold each fighter's current frame code; lastCount is the metronome count when
     * key 1 was last pressed and bounds the 1-3-5 combo window.
     */
    int cmd1 = 0, cmd2 = 0, lastCount = 0; 
        
    // thread responsible for hadoken!
    boolean hadoken = false;
    /**
     * Read by paint only while hadoken is true; Hadoken.run clears that flag before clearThreads
     * drops this reference.
     */
    Hadoken h;

    // thread responsible for 
    // opponent's special move IceBlast
    boolean iceblast=false;
    /**
     * Same pairing as h: paint reads ib.x only while iceblast is true.
     */
    IceBlast ib;    
        
    // level
    int level = 0;
    // metronome delay per level
    int speed[] = {100, 50, 50, 60, 70};

    // defense
    boolean block1 = false, block2 = false;

    // flash
    Flash fl;
    /**
     * While flash is true, paint draws the opponent at fl.x instead of xPos2 and skips the
     * background image.
     */
    boolean flash=false;
    
    // heli
    Heli heli;
    /**
     * While bheli is true, paint draws the opponent at heli.x, choosing the frame from cmd2.
     */
    boolean bheli=false;
    
    // on-screen message
    String msg=null;
    
    // pause state
    volatile boolean paused=false;
    
    /** Creates a new instance of SBGame */
    public SBGame(SB sb, Display display, MainMenu menu) {
        this.sb = sb;
        this.display = display;
        this.menu = menu;

        // Width is read once here; the retreat and knockback bounds and the message centering all
        // compare against it.
        width = getWidth();
        height = getHeight();

        // All loads share one try block, so a failure on any image leaves it, every later image
        // and both fonts unset; the stack trace is printed and construction continues.
        try
        {
            imgBackG = Image.createImage("/sb-bg.png");
            imgHit = Image.createImage("/hit.png");
            imgFireball = Image.createImage("/1-fireball.png");
            imgIceBlast = Image.createImage("/2-fireball.png");
            imgBubble = Image.createImage("/sb-bubble.png");
            
            img1[0] = Image.createImage("/1-stand.png");
            img1[1] = Image.createImage("/1-block.png");
            img1[2] = Image.createImage("/1-punch.png");
            img1[3] = Image.createImage("/1-uppercut.png");
            img1[4] = Image.createImage("/1-bodykick.png");
            img1[5] = Image.createImage("/1-facekick.png");
            img1[6] = Image.createImage("/1-fire.png");
            img1[7] = Image.createImage("/1-dead.png");
            
            img2[0] = Image.createImage("/2-stand.png");
            img2[1] = Image.createImage("/2-block.png");
            img2[2] = Image.createImage("/2-punch.png");
            img2[3] = Image.createImage("/2-uppercut.png");
            img2[4] = Image.createImage("/2-bodykick.png");
            img2[5] = Image.createImage("/2-facekick.png");
            img2[6] = Image.createImage("/2-fire.png");
            img2[7] = Image.createImage("/2-dead.png");
            // The ninth opponent frame is used only for the heli charge, drawn when cmd2 is CHARGE
            // (8).
            img2[8] = Image.createImage("/2-facekick2.png");
        
            
            f = Font.getFont(
                Font.FACE_SYSTEM, 
                Font.STYLE_BOLD, 
                Font.SIZE_MEDIUM);
            f2 = Font.getFont(
                Font.FACE_SYSTEM, 
                Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Called from the metronome on each tick unless an opponent special is in flight. roll runs
     * from 0 to 7 + level, so level 0 gives only moves 0 to 7. From level 1, roll 8 does nothing,
     * and the heli (9), flash (10) and iceblast (11) unlock at levels 2, 3 and 4.
     */
    public void EnemyMove()
    {
        // basically this is where all the moves are
        // made for the computer player so generate some
        // random numbers, not good pseudo random numbers
        // but works
        int roll = Math.abs(new Random().nextInt() % (8 + level));
        
        
       int steps = 1;

       switch(roll)
       {
            // advance toward player, case 0 falls through with more steps
            case 0: steps=5; 
            case 1:
                // Each step moves 2 pixels and repaints at once, stopping when the opponent
                // reaches the player's reach edge; case 0 can close up to 10 pixels, case 1 up to
                // 2.
                for(int i=0;i<steps;i++) {
                    if(xPos2 > xPos1 + xWidth) {
                        xPos2-=2;
                        pintados();
                    }
                }
                // Returns to the standing frame, and y toggles between 70 and 69 so the opponent
                // bobs on each walk.
                cmd2 = 0;
                if(yPos2==70) yPos2--;
                else yPos2++;
            break;
            
            // retreat, case 2 falls through with more steps
            case 2: steps=3; 
            case 3:
                for(int i=0;i<steps;i++) {
                    // Keeps the opponent's 50-pixel frame plus a 2-pixel margin on screen: on a
                    // 128-pixel-wide display a step is taken only while xPos2 is 75 or less.
                    if(xPos2 + xWidthOrig + 2 < width) {
                        xPos2+=2;
                        pintados();
                    }
                }
                 cmd2 = 0;
                 if(yPos2==70) yPos2--;
                else yPos2++;
            break;
        
            // Attacks 4 to 7 land only within reach, e.g. with xPos1 at 50 when xPos2 is 70 or
            // less. Each costs the player 3 health, or 1 when blocking, and sets cmd2 to the
            // matching frame 2 to 5; out of reach they do nothing.
            case 4:
               // punch
                if(xPos2 <= xPos1 + xWidth) {
                    decHealth1(3);
                    cmd2 = 2;
                }
            break;
            
            case 5:
                // uppercut
                if(xPos2 <= xPos1 + xWidth) {
                    decHealth1(3);
                    cmd2 = 3;
                }
            break;
           
             case 6:
                // body kick
                if(xPos2 <= xPos1 + xWidth) {
                    decHealth1(3);
                    cmd2 = 4;
                }
            break;
            
            case 7:
                // face kick
                if(xPos2 <= xPos1 + xWidth) {
                    decHealth1(3);
                    cmd2 = 5;
                }
            break;
             
            // Each special needs a gap of more than 20 pixels between the player's reach edge and
            // the opponent, and starts only when no special from either side is active.
            case 9:
                // heli
                if(xPos2 - (xPos1 + xWidth) <= 20 || hadoken || iceblast || flash || bheli) break;
                if(heli!=null) heli = null;
                heli = new Heli(this);
                // The thread starts from the opponent's current position and moves left toward the
                // player.
                heli.x = xPos2;
                heli.start();
                bheli = true;
                break;
                
            case 10:
                // flash
                if(xPos2 - (xPos1 + xWidth) <= 20 || hadoken || iceblast || flash || bheli) break;
                if(fl!=null) fl = null;
                fl = new Flash(this);
                fl.x = xPos2;
                fl.start();
                flash = true;
                break;
            
            case 11:
                // iceblast            
                if(xPos2 - (xPos1 + xWidth) <= 20 || hadoken || iceblast || flash || bheli) break;

                if(ib!=null) ib = null;
                ib = new IceBlast(this);
                ib.x = xPos2;
                ib.start();
                iceblast = true;
                break;
    
            default:
        }

        
        // Runs on the metronome thread here, so a finished round holds up further ticks during
        // checkHealth's sleeps.
        if(!gameOver) checkHealth();
    }

    // display a message
    public void disp(String s)
    {
        // The message stays until the metronome count passes 10, after which every tick calls
        // head; newGame's fresh Metronome restarts that count at 0.
        msg = s;
        pintados();
    }
    
    // get rid of message
    public void head()
    {
        // Called every tick once count passes 10, so a message set by disp later in a round is
        // cleared on the next tick.
        msg = null;
        pintados();
    }
    
    // all the stuff we have to draw here...
    public void paint(Graphics g) {
        // Any exception while drawing, such as an image left null by a failed load, aborts the
        // rest of the frame silently.
        try {
            
            // The small font covers names, score and taunts; the medium font is switched in only
            // for msg.
            g.setFont(f2);
            if(bGame) {
                // default background image
                if(!flash) g.drawImage(imgBackG,0,0,Graphics.TOP|Graphics.LEFT);
                if(gameOver) {
                    
                    // stuff we draw when the game is over
                    
                    // YOU LOST
                    if(health1<=0) {
                        
                        // The taunt is chosen by the level the player lost on, 0 to 4.
                        g.drawImage(imgBubble,30,2,Graphics.TOP|Graphics.LEFT);
                        g.drawImage(img2[0],20,40, Graphics.TOP|Graphics.LEFT);
                        if(level == 0) 
                        {
                            g.drawString("HA! too easy!", 50, 20, Graphics.TOP|Graphics.LEFT);
                        } else if(level==1)
                        {
                           g.drawString("Is that all", 54, 13, Graphics.TOP|Graphics.LEFT);
                           g.drawString("you got!?", 55, 25, Graphics.TOP|Graphics.LEFT);
                        } else if(level==2)
                        {
                           g.drawString("Don't show your", 40, 14, Graphics.TOP|Graphics.LEFT);
                           g.drawString("face again!!", 45, 24, Graphics.TOP|Graphics.LEFT);
                        } else if(level==3)
                        {
                           g.drawString("Im INVINCIBLE!", 48, 20, Graphics.TOP|Graphics.LEFT);
                        } else if(level==4)
                        {
                           g.drawString("YZAK is KING!!!", 46, 19, Graphics.TOP|Graphics.LEFT);
                        } 
                    // AND WON
                    } else  {
                        // level is 5 only after the fifth win. After earlier wins, gameOver is
                        // true with level 1 to 4 during the pause before newGame, so nothing extra
                        // is drawn.
                        if(level==5) {
                            g.drawImage(imgBubble,30,2, Graphics.TOP|Graphics.LEFT);
                            g.drawImage(img1[0],20,35, Graphics.TOP|Graphics.LEFT);
                            g.setColor(iBlack);
                            g.drawString("Get out of my", 44, 13, Graphics.TOP|Graphics.LEFT);
                            g.drawString("neighborhood!!", 43, 25, Graphics.TOP|Graphics.LEFT);
                        }                     
                    }
                } else {
                    //draw health bars
                    g.setColor(iRed);
                    // Bar length equals the health value, one pixel per point; newGame sets both
                    // to 50 to match the 50-pixel outlines.
                    g.fillRect(0,5,health1,5);
                    g.fillRect(75,5,health2,5);

                    //draw health bar outlines
                    g.setColor(iBlack);
                    g.drawRect(0,5,50,5);
                    g.drawRect(75,5,50,5);

                    // The score changes with hits, hadokens and level bonuses.
                    g.drawString(Integer.toString(sb.score), 0, 26, Graphics.TOP|Graphics.LEFT);

                    // player names tags
                    g.drawString("Bruno", 0, 12, Graphics.TOP|Graphics.LEFT);
                    g.drawString("Yzak", 96, 14, Graphics.TOP | Graphics.LEFT);
                }

                //hadooken animation
                if(hadoken) g.drawImage(imgFireball,h.x,85,Graphics.TOP|Graphics.LEFT);

                //iceblast animation
                if(iceblast) g.drawImage(imgIceBlast,ib.x,85,Graphics.TOP|Graphics.LEFT);

                // player images
                g.drawImage(img1[cmd1],xPos1,yPos1,Graphics.TOP|Graphics.LEFT);
                // During an opponent special, the opponent is drawn at the thread's x rather than
                // xPos2; xPos2 itself is unchanged, so the sprite snaps back when the special
                // ends.
                if(flash) 
                {
                    g.drawImage(img2[0],fl.x,yPos2,Graphics.TOP|Graphics.LEFT);
                } else if(bheli) 
                {
                    if(cmd2==CHARGE) { 
                        // CHARGE frames are drawn 30 pixels right of heli.x. Heli.run alternates
                        // cmd2 between CHARGE and 5 each step, so the two frames flicker as it
                        // moves.
                        g.drawImage(img2[8],heli.x + 30,yPos2,Graphics.TOP|Graphics.LEFT);
                    } else g.drawImage(img2[5],heli.x, yPos2,Graphics.TOP|Graphics.LEFT);
                } else g.drawImage(img2[cmd2],xPos2,yPos2,Graphics.TOP|Graphics.LEFT);

                //hit flash
                if(bHit1) g.drawImage(imgHit, xPos1 + 17, yPos2 + 10, Graphics.TOP|Graphics.LEFT);
                else if(bHit2) g.drawImage(imgHit, xPos2 + 17, yPos2 + 10, Graphics.TOP|Graphics.LEFT);
            }

            // special messages
            if(!bIntro) {
                if(msg!=null) {
                    
                    // Centers msg in the medium font: a 60-pixel-wide message on a 128-pixel
                    // display starts at x 34.
                    int s = f.stringWidth(msg);
                    int x = (width-s)/2;
                    g.setFont(f);
                    g.setColor(iYellow);
                    g.drawString(msg, x, 49, Graphics.TOP|Graphics.LEFT);       
                } 
            }
        
        } catch(Exception e)
        {
           // ignore drawing errors
        }
    } 
        
    // draw
    public void pintados() {
        // repaint queues a paint and serviceRepaints blocks until it is done, so each step of a
        // movement loop shows as its own frame and the calling thread waits for drawing.
        repaint();
        serviceRepaints();
    }
    
    public void keyPressed(int keyCode) 
    {
        // Single presses move 2 pixels with keys 4 and 6.
        procKey(keyCode, false);
    }
    
    public void keyRepeated(int keyCode) 
    {
        // Held keys arrive here with bRepeat set, so keys 4 and 6 move up to 8 steps of 2 pixels.
        procKey(keyCode,true);
    }
    
    /**
     * Returns 0 when keys are ignored because the round is over or a hadoken is flying, and 1
     * otherwise. block1 is cleared on every handled key, so guarding lasts only until the next
     * press.
     */
    public int procKey(int keyCode, boolean bRepeat) {
        if(gameOver || hadoken) return 0;
        block1=false;
            
        // correlate key with action
        int action = getGameAction(keyCode);

        // uppercut, also the first key of the hadoken combo
        if(getKeyName(keyCode).equals("1")) 
        {
            
                // Starts the combo window: key 3 and then key 5 must follow while the metronome
                // count has advanced at most 1 from here.
                lastCount = m.count;
                lastMove = KEY_NUM1;

                // A hit lands when the player's reach edge touches the opponent. It costs the
                // opponent 3 health, adds 10 to the score, nudges the player back 1 pixel and
                // knocks the opponent 3 pixels right if its frame stays on screen.
                if(xPos1 + xWidth >= xPos2) {
                    health2-=3;
                    bHit2 = true;
                    sb.score += 10;
                    xPos1--;
                    if(xPos2 + xWidthOrig + 3 < width) xPos2+=3;
                    
                    
                }
                
                cmd1 = 3;
                    
        }
        else if(getKeyName(keyCode).startsWith("3")) {
                // Inside the window, key 3 only arms the combo and does no attack; outside it, key
                // 3 is an ordinary attack shown with the ATRAS frame.
                if(lastMove == KEY_NUM1 && m.count - lastCount <= 1) {
                    lastMove = KEY_NUM3;
                } else {
                    lastMove = 0;
                    if(xPos1 + xWidth >= xPos2) {
                        xPos1--;
                        health2-=3;
                        bHit2 = true;
                        sb.score += 10;
                        if(xPos2 + xWidthOrig + 3 < width) xPos2+=3;
                    }
  
                    cmd1 = ATRAS;
                }
        // perform guard action
        } else if(getKeyName(keyCode).startsWith("2") || getKeyName(keyCode).startsWith("8")) 
        {
           
            lastMove = 0;

           // Guard uses frame 1; block1 makes decHealth1 divide damage by 3 and stops the
           // metronome from resetting the frame.
           cmd1 = ABANTE;
           block1 = true;

        } else if(getKeyName(keyCode).startsWith("7")) {

            if(xPos1 + xWidth >= xPos2) {
                health2-=3;
                bHit2 = true;
                sb.score += 10;
                xPos1--;
                if(xPos2 + xWidthOrig + 3 < width) xPos2+=3;
            }
            cmd1 = LOWPUNCH;
            lastMove = 0;
        } else if(getKeyName(keyCode).startsWith("9")) {
            if(xPos1 + xWidth >= xPos2) {
                health2-=3;
                bHit2 = true;
                sb.score += 10;
                xPos1--;
                if(xPos2 + xWidthOrig + 3 < width) xPos2+=3;
            }
            // LOWPUNCH and HIGHPUNCH select frames 5 and 4; keys 7 and 9 share the hit rules of
            // key 1.
            cmd1 = HIGHPUNCH;
            lastMove = 0;
        // move left but only if there is room
        } else if(getKeyName(keyCode).startsWith("4")) {
            // Each step checks xPos1 > 0 again, so a held key stops at the left edge.
            if(bRepeat) 
            {
                for(int j=0;j<8;j++) {
                    if(xPos1 > 0)
                    {
                        xPos1-=2;
                        pintados();
                    }
                }                              
            } else if(xPos1 > 0) 
            {
                xPos1-=2;
            }
            lastMove = 0;
            cmd1 = 0;
        // move right but only if there is room
        } else if(getKeyName(keyCode).startsWith("6")) {
            if(bRepeat) 
             {
                for(int j=0;j<8;j++) {
                    // Rightward steps stop once the player's reach edge meets the opponent, so the
                    // player cannot walk through it.
                    if(xPos1 + xWidth < xPos2) 
                    {
                        xPos1+=2;
                        pintados();
                    }
                }
            } else if(xPos1 + xWidth < xPos2) 
            {
                    xPos1+=2; 
            }
            lastMove = 0;
            cmd1 = 0;   

            // ZE HADOKEN
        // either fire projectile, or just move
        } else if(getKeyName(keyCode).startsWith("5")) {
            // Fires only when the 1-3-5 sequence stays within the window, the gap exceeds 20
            // pixels and nothing special is active. For example, 1 at count 40, 3 at 41 and 5 at
            // 41 fires, while 5 at 42 falls to the step-back branch.
            if(lastMove==KEY_NUM3 && m.count - lastCount <= 1 && xPos2 - (xPos1 + xWidth) > 20 &&
                !hadoken && !iceblast && !bheli && !flash) {
                h = null;
                h = new Hadoken(this);
                // The fireball starts at the player's reach edge. Frame 6 stays up because the
                // metronome skips its frame reset while hadoken is true.
                h.x = xPos1 + xWidth;
                h.start();
                hadoken = true;
                cmd1 = 6;

            } else {
            
                cmd1 = 0;
                // Otherwise key 5 steps the player back up to 16 pixels, stopping once xPos1 is 2
                // or less.
                for(int j=0;j<8;j++)
                    if(xPos1 - 2 > 0) {
                        xPos1-=2;
                        pintados();
                    }

            }
            lastMove = 0; 
        } 
        else {
            // For other keys, the FIRE game action starts level 0 only from the intro. Any other
            // action calls sb.save(1) and shows the menu rebuilt with its generic entries.
            switch(action) {
            
            case Canvas.FIRE:
                if(bIntro) newGame(0);
                lastMove=0;
                break;
            default:
                sb.save(1);
                menu.removeAll();
                menu.addGenerics();
                menu.show();
                display.setCurrent(menu);
                break;
                
            }
        }
        
        
        // Every handled key repaints and checks health, so a killing hit ends the round on the UI
        // thread, which then sleeps in checkHealth.
        pintados();
        if(!gameOver) checkHealth();
        
        return 1;
    }

    /**
     * Builds a new Metronome because a stopped thread cannot be restarted, and starts it last so
     * the first tick sees the reset state. When called from checkHealth it runs on the old
     * metronome thread, which exits after its current tick since kill cleared its loop flag.
     */
    public void newGame(int level) {
        m = new Metronome(this);
        bIntro=false;
        paused = false;
        gameOver=false;
        bBoard = true;
        bGame=true;
        health2=50;
        xPos1=0;xPos2=80;
        cmd2=0;cmd1=0;
        this.level = level;
        gameEnd=false;gameOver=false;
        bHit2=false;bHit1=false;
        
        if(level != 0) {
            // The bonus reads health1 before it is reset to 50: winning with 32 health adds 132.
            // Level 0 zeroes the score instead.
            sb.score += 100 + health1;
        } else
        {
            sb.score=0;
        }
        health1=50;
        disp("LEVEL "+(this.level+1));
        pintados();
        m.start();
    }
    
    // have to validate health all the time
    public void checkHealth() {
            // you lost
            if(health1<=0) {
                // On a loss the player's frame becomes 7, and after 4 seconds here and 3 more
                // below, sb.end(true) is called. These sleeps block whichever thread made the
                // call.
                gameOver = true;
                // stop the metronome
                m.kill();

                cmd1 = 7;
                pintados();
                // pause so the user can see the result
                try {
                    Thread.sleep(4000);
                } catch(Exception e) {}

                gameEnd = true;
                pintados();
        // next level
            } else if (health2<=0 && !gameOver) {
                // The !gameOver test keeps a second call from counting the same win twice.
                gameOver=true;
                m.kill();
                cmd2 = 7;
                // level indexes speed, which has 5 entries; it reaches 5 only after the last win,
                // when the metronome has been killed.
                level++;
                pintados();
                try {
                    Thread.sleep(4000);
                } catch(Exception e) {}
                // Earlier wins start the next level after 4 seconds, and newGame clears gameOver
                // so the 3-second sleep below is skipped. The fifth win sets gameEnd and takes
                // both sleeps.
                if(level<5) {
                    newGame(level);
                    pintados();
                } else {
                    gameEnd = true;
                }
        }

        if(gameOver) {
            try {
                Thread.sleep(3000);
            } catch(Exception e) {

            }
        }

        if(gameEnd) { 
            sb.end(true);
        }

        pintados();
    }

        /**
         * Blocking uses integer division, so hits of 3, 6, 8 and 10 become 1, 2, 2 and 3. The
         * player is pushed 3 pixels left only while xPos1 stays above 0, and bHit1 shows the hit
         * flash until the next tick clears it.
         */
        public void decHealth1(int damage) {
        if(block1) damage=damage/3;
        health1-=damage;
        bHit1 = true;
        if(xPos1-3 > 0) xPos1-=3;
    }

    /**
     * Called at the end of each special-move run after that thread has cleared its own flag, so
     * paint no longer reads the reference being dropped.
     */
    public void clearThreads() {
        
        if(h!=null) h=null;
        if(ib!=null) ib=null;
        if(fl!=null) fl=null;
        if(heli!=null) heli=null;
        System.gc();
    }


    /**
     * Game clock: each tick sleeps speed[level] milliseconds, then updates the shared fields and
     * repaints.
     */
    public static class Metronome extends Thread {
    
        boolean game;
        /**
         * count rises once per unpaused tick; procKey uses it for the combo window and run uses it
         * to clear messages after 10 ticks.
         */
        public int count;
        private final SBGame outer;
    
        public Metronome(SBGame outer) {
            this.outer = outer; 
            this.game=true;
            this.count=0;
        }
    
    
        public void run()
        {
        
            while(game)
            {
                // While paused, the loop skips the sleep, the count and every update until
                // showNotify clears the flag.
                if(outer.paused) continue;
                try
                {
                    // Level 0 ticks every 100 ms and later levels every 50 to 70 ms, plus the time
                    // the tick's own work and repaints take.
                    Thread.sleep(outer.speed[outer.level]);                
                } catch(Exception e)
                {
                    
                }

                count++;
                if(!outer.gameOver) {
                    // clear the hit flash
                    if(outer.bHit1 || outer.bHit2) { outer.bHit2=false;outer.bHit1=false; };
                    // easy pulsating motion
                    if(outer.yPos1 == 70) outer.yPos1--;
                    else outer.yPos1++;
                    // set player to still position
                    // we don't have a return command, must do it here
                    if(outer.cmd1!=0 && !outer.hadoken && !outer.block1) {
                        try
                        {
                            // Holds an attack frame for 400 ms before returning to standing, which
                            // also delays the opponent's move on this tick; guard and fire frames
                            // are left alone.
                            Thread.sleep(400);
                        } catch(Exception en) {}

                        outer.cmd1=0;
                    }

                    // While an opponent special runs, its thread drives cmd2, so EnemyMove is
                    // skipped.
                    if(!outer.iceblast && !outer.flash && !outer.bheli)outer.EnemyMove();
                }
            
                if(count > 10) {
                    // Once count passes 10, every tick clears msg.
                    outer.head();
                }
                outer.pintados();
            }

        }
    
        /**
         * Only clears the loop flag; the current tick finishes before run exits.
         */
        public void kill() {
            game=false;
        }
    
        /**
         * Resets for reuse; newGame builds a new Metronome instead.
         */
        public void init() {
            game=true;
            count=0;
        }    
    }

    // IceBlast thread

    public static class IceBlast extends Thread {

        public int x;
        private final SBGame outer;
        
        public IceBlast(SBGame outer)
        {
            this.outer = outer;
            x=0;
        }
        /**
         * HIGHKICK (6) shows opponent frame 6 for the whole flight. x falls 3 pixels per
         * synchronous repaint until it passes the player's reach edge, e.g. from 80 with xPos1 at
         * 0 it stops at 17 after 21 steps. The hit always lands; only blocking cuts its 10 damage
         * to 3.
         */
        public void run()
        {
            outer.cmd2 = HIGHKICK;
            
            while (x >= outer.xPos1 + outer.xWidth) {
                x -= 3;
                outer.pintados();
            }

            outer.iceblast=false;
            outer.decHealth1(10);
            outer.checkHealth();
            outer.clearThreads();
        }
    }

    //hadooken thread 

    public static class Hadoken extends Thread {

        public int x;
        private final SBGame outer;
        
        public Hadoken(SBGame outer)
        {
            this.outer = outer;
            x=0;
        }
        /**
         * x rises 3 pixels per repaint until it passes xPos2, which is re-read each step. The
         * opponent then loses 10 health with no blocking check, the score gains 25, and the
         * opponent is knocked back 3 pixels if it stays on screen. checkHealth is not called here,
         * so a kill is noticed on the next EnemyMove or key press.
         */
        public void run()
        {
            while (x <= outer.xPos2) {
                x += 3;
                outer.pintados();
            }
            outer.hadoken = false;
            outer.health2 -= 10;
            outer.bHit2 = true;
            outer.sb.score += 25;
            if (outer.xPos2 + outer.xWidthOrig + 3 < outer.width) outer.xPos2 += 3;
            outer.clearThreads();
        }
    }

    // Flash thread

    public static class Flash extends Thread {

        public int x;
        private final SBGame outer;
        public Flash(SBGame outer)
        {
            this.outer = outer;
            x=0;
        }
        /**
         * Same flight as IceBlast for 8 damage (2 when blocking); paint draws the opponent itself
         * at x, so the opponent appears to dash in.
         */
        public void run()
        {
            outer.cmd2 = HIGHKICK;
            while (x >= outer.xPos1 + outer.xWidth) {
                x -= 3;
                outer.pintados();
            }

            outer.flash=false;
            outer.decHealth1(8);
            outer.checkHealth();
            outer.clearThreads();
        }
    }

    // Heli thread 

    public static class Heli extends Thread {

        public int x;
        private final SBGame outer;        
        public Heli(SBGame outer)
        {
            this.outer = outer;
            x=0;
        }
        /**
         * Flips cmd2 between CHARGE and 5 on each 3-pixel step so paint alternates the two frames,
         * then deals 6 damage, or 2 when blocking.
         */
        public void run()
        {
            
            while (x >= outer.xPos1 + outer.xWidth) {
                if(outer.cmd2 == CHARGE) outer.cmd2 = 5;
                else outer.cmd2 = CHARGE;
                x -= 3;
                outer.pintados();
            }
            outer.bheli=false;
            outer.decHealth1(6);
            outer.checkHealth();
            outer.clearThreads();
        }
    }
    
    /**
     * Called when the canvas leaves the screen, such as when procKey switches to the menu; the
     * metronome then idles.
     */
    protected void hideNotify() {
        paused=true;
    }
    
    /**
     * Called when the canvas is shown again; clearing the flag lets the metronome resume ticking.
     */
    protected void showNotify() {
        if(paused) {
            
            paused=false;
        }
    }

}
