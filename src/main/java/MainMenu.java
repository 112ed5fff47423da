import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * MainMenu
 * this prompts for the main menu
 */

public class MainMenu extends List implements CommandListener{
	public static final int DUMMY = -1;
	public static final int START = 1;
	public static final int CONT = 2;
	public static final int DEAL = 3;
	public static final int QUIT = 4;
	public static final int HIT = 5;
	public static final int STAND = 6;
	public static final int SURR = 7;
	public static final int DOUB = 8;
	public static final int SPLIT = 9;
	private SB sb=null;
	private Command cmdBack= new Command("Back", Command.BACK, 1);
	Alert contact=null, help=null, keymap=null;
	 
	/**
	 * The constructor calls show(), so the Back command and the listener are in place before any
	 * items are added.
	 */
	public MainMenu(String title, int list_type, SB sb){
		super(title, list_type);
		this.sb=sb;
		contact=new Alert("Contact Us");
		contact.setString("info@games.example");
		help=new Alert("Help");
		help.setString("When notorious gangsters threaten the small town where Bruno lives, he uses his exceptional fighting skills in order to protect his neighborhood from the influential gang leader, Yzak. Help Bruno bring down Yzak in this five-level action game.");
		keymap=new Alert("Key Map");
		keymap.setString("'1' - upper cut\n'2' - block upper cut and face kick (1 & 7)\n'3' - punch\n'4' - move backwards\n'5' - move 3 steps backward (avoid being hit)\n'6' - move forward\n'7' - face kick\n'8' - block punch and body kick (3 & 9)\n'9' - body kick");
		show();
	}//constructor
	
	/** Remove a String from this menu. Currently it removes all Strings
	 * that are the same.
	 * @param msg the String to remove.
	 */
	 public void remove(String msg){
	  // Walks from the end so that deleting an item never shifts an item that has not been checked
	  // yet. Every item equal to msg is removed, not only the first.
	  for(int i=size() -1; i >= 0; i--){ 
	   if(getString(i).equals(msg)){ delete(i); }
	  }
	 }//remove
	 
	 /** Add the Back command to this menu and listen for its commands */
	 public void show(){	 
		 addCommand(cmdBack);
		 setCommandListener(this);
	 }
	  
	 /** Add a String to this menu. This String has no image associated with it.
	 * @param msg The String to be drawn on this menu.
	 */
	 public void add(String msg){ append(msg, null); }	 

	 /** Remove all items from this menu. 
	 */
	 public void removeAll(){
	  // Deletes from the last index down so each index stays valid as the list shrinks.
	  for(int i=size() - 1; i>=0; i--){ delete(i); }
	 }//removeAll	  
	 
	 /** Respond to a command issued on this Screen.
	 * @param com the Command that was executed
	 * @param dis the Screen this occurred from
	 */
	 public void commandAction(Command com, Displayable dis){
	  List lst=(List)dis;
	  // The selected label is read before Back is checked, so the list must hold at least one item
	  // whenever a command arrives.
	  String cmdName=lst.getString(lst.getSelectedIndex());
	  // Back is tested first, so it wins over whatever item is highlighted.
	  if(com==cmdBack){//Back when item is selected
		  sb.back();
	  }	
	  else if(cmdName.equals("Start") || cmdName.startsWith("Play")){
		  sb.startGame();
	  }	  
	  else if(cmdName.equals("Exit")){
		  sb.notifyDestroyed();
	  }	  
	  else if(cmdName.startsWith("Contact")){
		  sb.display(contact);
	  }
	  else if(cmdName.startsWith("High")){
		  // Passing false shows the table without the save prompt or the player's own score.
		  sb.end(false);
	  }	  
	  else if(cmdName.startsWith("Key")){
		  sb.display(keymap);
	  }	  
	  else if(cmdName.equals("Help")){
		  sb.display(help);
	  }
	 }//commandAction	 

	 /** Add the default options to this menu */
	 public void addGenerics(){
		 add("Help");
		 add("Key Map");
		 add("High Scores");
		 add("Contact Us");
		 add("Exit");
	 }//addGenerics	 
	 
	 /** Add the default options to this menu, without high scores */
	 public void addGenerics2(){
		 add("Help");
		 add("Key Map");
		 add("Contact Us");
		 add("Exit");
	 }//addGenerics2

	}//class
