package obrira.logic;

/** Ein Zug: Setzen (ohne from), Ziehen oder Entfernen (ohne to) eines Steins. */
public class Action {
    /** Farbe des Steins. */
    public final Stone stone;
    /** Punkt, von dem der Stein kommt, -1 beim Setzen. */
    public final int from;
    /** Punkt, auf den der Stein kommt, -1 beim Entfernen. */
    public final int to;

    /** Konstruktor */
    public Action(Stone stone,int from,int to){this.stone=stone;this.from=from;this.to=to;}

    /** Text fuer den Suchbaum. */
    public String toString(){return stone+":"+from+"->"+to;}
}
