package obrira;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

import obrira.logic.Playground;
import obrira.logic.Stone;
import obrira.player.ComputerPlayer;
import obrira.player.LearningPlayer;
import obrira.player.Player;

/** Diese Klasse stellt die Lernumgebung zur Berechnung der Heuristikfunktion zur Verfuegung.
 * Es spielen dabei jeweils zwei zufaellig ausgewaehlte Spieler gegeneinander.
 */
public class LernUmgebung implements Runnable {
    
    /** Playground auf dem gespielt wird.
     */
    private Playground p;
    
    /** Einer der Computer-Spieler.
     */
    private Player player1;
    
    /** Der andere Computer-Spieler.
     */
    private Player player2;
    
    /** Der gerade an der Reihe ist.
     */
    private Player aktPlayer;
    
    /** hier wird der Sieger gespeichert.
     */
    private Player gameWon;
    
    /** Interrupt-flag
     */
    private static boolean gestoppt=true;
    
    /** true wenn die Thread-run-Methode durchlaufen ist.
     */
    private boolean threadEnd=true;
    
    /** Thread, in dem die Partie laeuft.
     */
    public static Thread play;
    
    /** Feld aller Spieler die Teilnehmen.
     */
    private Player player[];
    
    /** Anzahl der gewonnen Spiele eines Spielers.
     */
    private int playerwon[];
    
    /** Anzahl der verlorenen Spiele eines Spielers.
     */
    private int playerlost[];
    
    /** Anzahl der Unentschieden eines Spielers.
     */
    private int unentschieden[];
    
    /** Spieler 1 aus dem player-Feld, der als naechstes an die Reihe kommt.
     */
    private int player1Number;
    
    /** Spieler 2 aus dem player-Feld, der als naechstes an die Reihe kommt.
     */
    private int player2Number;
    
    /** Zaehler fuer die Anzahl der gespielten spiele (auch Unentschieden)
     */
    private int numberOfGames;
    
    /** Wird bei dieser Menge an Spielen abgespeichert.
     */
    private int SAVE_INTERVAL = 200;
    
    /** Anzahl der ueberhaupt bisher gemachten Zuege.
     */
    private int moveCounter;
    
    /** Anzahl der teilnehmenden Spieler.
     */
    private int numberOfPlayers;
    
    
    
    
    /** Konstruktor
     * @param playerList Liste mit allen gewuenschten Spielern, die am Turnier teilnehmen sollen.
     */
    public LernUmgebung(ArrayList playerList) {
        this.numberOfPlayers=playerList.size();
        player=new Player[numberOfPlayers];
        playerwon=new int[numberOfPlayers];
        playerlost=new int[numberOfPlayers];
        unentschieden=new int[numberOfPlayers];
        numberOfGames=0;
        for(int i=0;i<numberOfPlayers;i++) player[i]=(Player)playerList.get(i);
        newGame();
    }
    
    
    /** Hier wird ueberprueft, ob das Spiel beendet ist.
     * Hat ein Spieler weniger als 3 Steine und keine zu setzenden Steine mehr, oder keine Zuege mehr, so gewinnt sein Gegner.
     * @return boolean.
     */
    public boolean isGameOver(){
        // && binds tighter than ||, so a player loses with fewer than three stones and none left
        // to place, or with no legal action. The current player is checked first, so if both lose,
        // the opponent is the winner.
        if(aktPlayer.getNumberOfStones()<3 && aktPlayer.getNumberOfInitStones()==0 || !p.hasActions(aktPlayer)){
            gameWon=aktPlayer.getOpponent();
            return true;
        }
        
        else if(aktPlayer.getOpponent().getNumberOfStones()<3 && aktPlayer.getOpponent().getNumberOfInitStones()==0 || !p.hasActions(aktPlayer.getOpponent())){
            gameWon=aktPlayer;
            return true;
        }
        
        return false;
    }
    
    
    /**
     * Ein neues Spiel wird gestartet.
     */
    public void newGame() {
        p=new Playground();
        gameWon=null;
        Random rnd = new Random();
        // Draws two distinct indices; a single player plays against its own clone. With none
        // nextInt throws.
        player2Number=player1Number=rnd.nextInt(numberOfPlayers);
        
        while(player2Number==player1Number && numberOfPlayers>1) player2Number=rnd.nextInt(numberOfPlayers);
        
        // Results are counted per index into player[], while the game itself uses the objects
        // returned by getClone.
        player1=player[player1Number].getClone();
        player1.setStone(Stone.O);
        player1.connect();
        player2=player[player2Number].getClone();
        player2.setStone(Stone.X);
        player2.connect();
        
        aktPlayer=player1;
        player1.setOpponent(player2);
        player2.setOpponent(player1);
        
        while(!threadEnd) System.gc();
        // Every game runs in its own thread. The previous thread starts the next one and then
        // finishes, so games continue until the process is stopped.
        play = new Thread(this);
        threadEnd=false;
        play.start();
    }
    
    /** Der Inhalt dieser Funktion wird im neuen Thread ausgefuehrt und laeuft bis zum Ende einer Partie.
     */
    public void run(){
        // Counts how often each position has occurred. On its third occurrence the thread
        // interrupts itself and the loop ends with gameWon still null, which is scored as a draw.
        Hashtable remisHash = new Hashtable(5000);
        int localMoveCounter=moveCounter;
        // moveCounter is the total over all games. The snapshot limits this game to 100 moves,
        // after which it also counts as a draw.
        while(!isGameOver() && moveCounter-localMoveCounter<100){
            moveCounter++;
            
            // Both players record features of the position before the move, each given the player
            // about to move.
            player1.saveFeatures(p,aktPlayer);
            player2.saveFeatures(p,aktPlayer);
            aktPlayer.makeMove(p);
            p.appendAction(aktPlayer.getLastAction());
            
            if(remisHash.containsKey(p)){
                int val=((Integer)remisHash.get(p)).intValue();
                if(val==2) play.interrupt();
                remisHash.put(p,new Integer(val+1));
            }
            else {
                remisHash.put(p,new Integer(1));
            }
            // The break comes before the turn passes, so aktPlayer stays the player who made the
            // repeating move.
            if(play.isInterrupted()) break;
            
            // A stone is removed only if the move closed a mill and the opponent has a free stone.
            // The removal is appended as a separate action.
            if(p.isObrira(aktPlayer.getLastAction()) && !p.getPlayersFreeStones(aktPlayer.getOpponent().getStone()).isEmpty()){
                
                aktPlayer.deleteStone(p);
                p.appendAction(aktPlayer.getLastAction());
                
            }
            aktPlayer=aktPlayer.getOpponent();
        }
        threadEnd=true;
        if(gameWon==null){
            unentschieden[player1Number]++;
            unentschieden[player2Number]++;
        }
        else if(gameWon==player1){
            playerwon[player1Number]++;
            playerlost[player2Number]++;
        }
        else if(gameWon==player2){
            playerwon[player2Number]++;
            playerlost[player1Number]++;
        }
        numberOfGames++;
        double outcomeValue=0;
        // Outcome from player1's view is 1 for a win, -1 for a loss and 0 for a draw. player2 gets
        // the negated value.
        if(gameWon==player1) outcomeValue=1;
        if(gameWon==player2) outcomeValue=-1;
        // The second argument is true every SAVE_INTERVAL games, e.g. after games 200 and 400.
        player1.learningPhase(outcomeValue,numberOfGames%SAVE_INTERVAL==0);
        player2.learningPhase(-outcomeValue,numberOfGames%SAVE_INTERVAL==0);
        player1.disconnect();
        player2.disconnect();
        System.out.println("******************************************");
        for(int i=0;i<numberOfPlayers;i++)
            System.out.println(player[i].getName()+": Won: "+playerwon[i]+"  Lost: "+playerlost[i]+"  Remis: "+unentschieden[i]);
        System.out.println("MoveCounter: "+moveCounter);
        newGame();
    }
    
    
    /**
     * @param args the command line arguments: all player-Names in order.
     * Es werden zudem optionale Parameter unterstuetzt (sie gelten fuer die danach folgenden Player-Namen).
     * -v (verbose) zur ausfuehrlichen Ausgabe des Spielbaums bei jedem Zug.
     * -test die folgenden Spieler lernen nicht.
     * -d=depth wenn die Player ComputerPlayer sind, muss eine die Suchtiefe eingeben werden.
     * -t=time wenn der Player iterative Deepening benutzt. Breche nach time Millisekunden ab.
     * -r=randomRadius wird der endgueltige Rating-Wert nach der HeuristicFunction zufaellig (Gleichverteilung) beeinflusst.
     * -l=lambda setzt den Lambda-Wert der Spieler.
     * -q=depth gibt the Quiescence Suchiefe an.
     */
    public static void main(String[] args){
        ArrayList listOfPlayers=new ArrayList();
        boolean verbose=false;
        int depth=6;
        int time=5000;
        int quiescentDepth=0;
        boolean useTime=false;
        double randomRadius=0.05;
        double lambda=0;
        boolean learn=true;
        
        for(int i=0;i<args.length;i++){
            if(args[i].equals("-v")) verbose=true;
            else if(args[i].equals("-test")) learn=false;
            else if(args[i].startsWith("-d=")){
                depth=Integer.parseInt(args[i].substring(3,args[i].length()));
                useTime=false;
            }
            else if(args[i].startsWith("-t=")){
                time=Integer.parseInt(args[i].substring(3,args[i].length()));
                useTime=true;
            }
            else if(args[i].startsWith("-r=")){
                randomRadius=Double.parseDouble(args[i].substring(3,args[i].length()));
            }
            else if(args[i].startsWith("-l=")){
                lambda=Double.parseDouble(args[i].substring(3,args[i].length()));
            }
            else if(args[i].startsWith("-q=")){
                quiescentDepth=Integer.parseInt(args[i].substring(3,args[i].length()));
            }
            else {
                ComputerPlayer player;
                // Stone.O is only an initial value; newGame assigns O and X for each game.
                if(learn) player=new LearningPlayer(args[i],Stone.O,"../Heuristic/"+args[i]+".xml");
                else player=new ComputerPlayer(args[i],Stone.O,"../Heuristic/"+args[i]+".xml");
                player.setVerbose(verbose);
                player.setUseTimeToBreak(useTime);
                player.setDepthToThink(depth);
                player.setTimeToThink(time);
                player.setRandomRadius(randomRadius);
                player.setLambda(lambda);
                player.getQs().setQuiescentDepth(quiescentDepth);
                listOfPlayers.add(player);
            }
        }
        // The constructor starts the first game thread, so main returns while games keep running.
        new LernUmgebung(listOfPlayers);
    }
    
}
