/*
 * End screen: shows the five-entry high-score table and, after a win, the player's score. A win
 * that beats the lowest stored score first opens a form for a name; saving it inserts the score in
 * rank order and rewrites the whole record store from the arrays.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

public class SBEnd extends FullCanvas implements CommandListener{
	SB sb;
	Display display;
	MainMenu menu;
	Font font;
	Form frmHighScore;
	TextField tfHighScore;	
	Command cmdHighScore=new Command("Save", Command.OK, 1);
	static int iWhite=0xffffff;
	static int iBlack=0x000000;
	boolean gameEnd=false;
	int width, height;

public SBEnd(SB sb, Display dis, MainMenu menu){	
	 this.sb=sb;
	 this.display=dis;
	 this.menu=menu;    
	 width = getWidth();
	 height= getHeight();
	 frmHighScore=new Form("High Score");	 
	 // The name field takes at most five characters.
	 tfHighScore=new TextField("High Score", "", 5, TextField.ANY);
	 frmHighScore.append(tfHighScore);
	 frmHighScore.addCommand(cmdHighScore);
	 frmHighScore.setCommandListener(this);
	 font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);	 
}//constructor

public void start(boolean win){
	gameEnd=win;
	// With fewer than five stored scores lowScore is 0, so any positive winning score qualifies.
	if(gameEnd && sb.score>sb.lowScore){	
		display.setCurrent(frmHighScore);
	}
	pintados();	
}//start

public void paint(Graphics g){
	g.setFont(font);	
	g.fillRect(0,0, width, height);
	g.setColor(iWhite);
	g.drawString("HIGH SCORES", 30,7, Graphics.TOP|Graphics.LEFT );
	if(gameEnd){
		g.drawString("Your score: "+sb.score, 23, 115, Graphics.TOP|Graphics.LEFT );
	}	
	for(int i=0; i<5; i++){
		// Empty slots hold 0 and are skipped; rows sit 15 pixels apart, so the third starts at y
		// 55.
		if(sb.highScores[i]>0){
			g.drawString((i+1)+". "+sb.highNames[i].toLowerCase(), 20, 25+15*i, Graphics.TOP|Graphics.LEFT );
			g.drawString(Integer.toString(sb.highScores[i]), 70, 25+15*i, Graphics.TOP|Graphics.LEFT );			
		}
	}	
}//paint

public void commandAction(Command com, Displayable dis){
	if(com==cmdHighScore){//save the high score
		// Example: table 90,70,50,0,0 and score 60 stops at i=2, shifts 50 into slot 3 and 0 into
		// slot 4, giving 90,70,60,50,0.
		for(int i=0; i<5; i++){
			if(sb.score>sb.highScores[i]){
				for(int j=4; j>i; j--){//Make room for the new score.
					sb.highScores[j]=sb.highScores[j-1];
					sb.highNames[j]=sb.highNames[j-1];										
				}//for
				sb.highScores[i]=sb.score;
				sb.highNames[i]=tfHighScore.getString();		
				break;
			}//if
		}//for
		sb.lowScore=sb.highScores[4];
		sb.closeRMS();
		sb.closeRMS();
		// The store is deleted and recreated so it holds exactly the current table, not old
		// records too.
		sb.deleteRMS();
		sb.openRMS();		
		// Writes from slot 4 up to slot 0, skipping empty slots.
		for(int i=4; i>=0; i--){
			if(sb.highScores[i]>0){				
				sb.writeRMS(sb.highScores[i], sb.highNames[i]);
			}
		}//for
		display.setCurrent(this);
		pintados();		
	}//if cmdHighScore		
}//commandAction

public void pintados(){
	repaint();
	serviceRepaints(); 
}//pintados

public void keyPressed(int keyCode){
	if(gameEnd){
		// Back from the menu will return here.
		sb.save(2);
		menu.removeAll();
		menu.add("Play Again");
		menu.addGenerics2();
		menu.show();		
		display.setCurrent(menu);
	}//if
	else {
		// After a loss, any key returns to the screen last saved with save.
		sb.back();
	}
}//keyPressed

}//SBEnd
