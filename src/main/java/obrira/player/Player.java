package obrira.player;

import obrira.logic.Action;
import obrira.logic.Playground;
import obrira.logic.Stone;

/** Ein Spieler mit seinen Steinen, seinem Gegner und seinem letzten Zug. */
public abstract class Player implements Cloneable {
    /** Name des Spielers. */
    private String name;
    /** Farbe der Steine. */
    protected Stone stone;
    /** Der Gegenspieler. */
    private Player opponent;
    /** Steine auf dem Brett. */
    protected int numberOfStones;
    /** Noch zu setzende Steine. */
    protected int numberOfInitStones=9;
    /** Der zuletzt gewaehlte Zug. */
    protected Action lastAction;

    /** Konstruktor */
    public Player(String name,Stone stone){this.name=name;this.stone=stone;}

    /** Gibt name. */
    public String getName(){return name;}
    /** Gibt stone. */
    public Stone getStone(){return stone;}
    /** Setzt stone. */
    public void setStone(Stone stone){this.stone=stone;}
    /** Gibt opponent. */
    public Player getOpponent(){return opponent;}
    /** Setzt opponent. */
    public void setOpponent(Player opponent){this.opponent=opponent;}
    /** Gibt numberOfStones. */
    public int getNumberOfStones(){return numberOfStones;}
    /** Gibt numberOfInitStones. */
    public int getNumberOfInitStones(){return numberOfInitStones;}
    /** Gibt lastAction. */
    public Action getLastAction(){return lastAction;}

    /** Kopie des Spielers fuer eine Partie. */
    public Player getClone(){
        try{return (Player)clone();}catch(CloneNotSupportedException e){throw new IllegalStateException(e);}
    }

    /** Verbindet den Spieler vor einer Partie. */
    public void connect(){}
    /** Trennt den Spieler nach einer Partie. */
    public void disconnect(){}

    /** Waehlt einen Zug und merkt ihn als letzten Zug, ohne ihn auszufuehren. */
    public abstract void makeMove(Playground p);
    /** Waehlt einen freien Stein des Gegners und merkt sein Entfernen als letzten Zug. */
    public abstract void deleteStone(Playground p);

    /** Merkt die Merkmale der Stellung vor einem Zug von aktPlayer. */
    public void saveFeatures(Playground p,Player aktPlayer){}
    /** Lernt nach einer Partie aus ihrem Ausgang; speichert bei save. */
    public void learningPhase(double outcome,boolean save){}
}
