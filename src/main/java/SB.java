/*
 * Entry point of the game: on construction it loads the saved high-score table, builds the shared
 * menu and the splash, game and end screens, and shows the splash. The screens call back into it
 * to switch what is displayed, to start a game or show the end screen, and to remember which
 * screen the menu's Back returns to. The high scores live in two parallel five-slot arrays,
 * highest first, kept in step with a record store in which each record is one score followed by
 * one name.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// SB.java -- This is the MIDlet with which the program enters.

public class SB extends MIDlet{
	SBSplash sbsplash;
	SBGame sbgame;
	SBEnd sbend;
	Display display;
	MainMenu menu;
	int highScore=0;
	int highScores[]=new int[5];
	String highNames[]=new String[5];
	int highPtr=0;
	/**
	 * lowScore is the table's fifth score, the bar a finished game must beat to be offered a
	 * place; it stays 0 while fewer than five scores are stored.
	 */
	public int lowScore=0, score=0;
	/**
	 * Screen code read by back(): 0 splash, 1 game, 2 end.
	 */
	int BACK=0;	
	public RecordStore rs=null;
	public final String RECORD_STORE="karate";
	
	public SB(){
		System.out.println("dev@mail.example");		
		openRMS();
		// If the store could not be opened the table stays empty, all zeros.
		if(rs!=null) {readRMS();}
		menu=new MainMenu("Menu", Choice.IMPLICIT, this);
		display=Display.getDisplay(this);		
		sbsplash=new SBSplash(this, display, menu);
		sbgame=new SBGame(this, display, menu);
		sbend=new SBEnd(this, display, menu);
		display.setCurrent(sbsplash);
	}//constructor
	
	// ***** implement the necessary methods of MIDlet *****
	public void destroyApp(boolean unconditional) {
		display.setCurrent(null);
	}
	public void pauseApp(){}
	public void startApp() throws MIDletStateChangeException {
		display.setCurrent(sbsplash);		
	}	
	public void startGame(){
		display.setCurrent(sbgame);		
		// The game screen is made current before the new game is set up.
		sbgame.newGame(0);
	}
	public void end(boolean win){	
		display.setCurrent(sbend);
		// start may replace the end screen at once with the name-entry form.
		sbend.start(win);
	}	
	// RMS part	
	public void closeRMS(){
		try{rs.closeRecordStore();}catch(Exception e){}
	}	
	public void deleteRMS(){
		// Deletion is only tried when the suite lists at least one store.
		if(RecordStore.listRecordStores()!=null){
			try{RecordStore.deleteRecordStore(RECORD_STORE);}
			catch(Exception e){}
		}
	}
	public void openRMS(){
		try{rs=RecordStore.openRecordStore(RECORD_STORE, true);}
		catch(Exception e){}		
	}
	public void writeRMS(int i, String name){
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		DataOutputStream dos =new DataOutputStream(baos);
		try {
			// Record layout is an int score then a UTF name; readRMS reads them back in this
			// order.
			dos.writeInt(i);
			dos.writeUTF(name);
		} catch (IOException e) {	}		
		byte[] buffer=baos.toByteArray();
		try {rs.addRecord(buffer,0,buffer.length);}
		catch (RecordStoreException e) {	}
	}//writeRMS	

	public void readRMS(){
		RecordEnumeration e = null;
	    // The last argument asks the enumeration to stay updated as records change.
	    try { e = rs.enumerateRecords(null, new RecordComparator(){
	    	// Highest score first, as the table is kept: the store's own order is not defined.
	    	public int compare(byte[] a, byte[] b){
	    		try{
	    			int i=new DataInputStream(new ByteArrayInputStream(a)).readInt();
	    			int j=new DataInputStream(new ByteArrayInputStream(b)).readInt();
	    			return i>j ? PRECEDES : i<j ? FOLLOWS : EQUIVALENT;
	    		}catch(IOException ex){return EQUIVALENT;}
	    	}
	    }, true);
	    } catch (Exception ex) {    }	    
	    try{	    
	    	while(e.hasNextElement()){
	    		int i=e.nextRecordId();
	    		ByteArrayInputStream bais=new ByteArrayInputStream(rs.getRecord(i));	    		
		        DataInputStream dis=new DataInputStream(bais);
		        try{
		        	highScores[highPtr]=dis.readInt();
		        	highNames[highPtr]=dis.readUTF();
		        	// highPtr stops at 4, so any record past the fifth overwrites slot 4; with
		        	// highest-first order that slot ends up holding the lowest score.
		        	if(highPtr<4){highPtr=highPtr+1;}	        		  	
		        } catch (EOFException eofe){}		        
	    	}//while
	    }catch (RecordStoreException rse){}
	    catch (IOException ioe){}
	    lowScore=highScores[4];	    
	}//readRMS
	
	/**
	 * Called before showing the menu so Back can return to the calling screen.
	 */
	public void save(int BACK){
		this.BACK=BACK;
	}
	public void back(){
		switch(BACK){
			case 0: display.setCurrent(sbsplash);break;
			case 1: display.setCurrent(sbgame);break;
			case 2: display.setCurrent(sbend);break;			
			// Any other code leaves the current screen in place.
			default: break;
		}
	}
	public void display(Alert d){
		display.setCurrent(d);
	}
	
}//SB
