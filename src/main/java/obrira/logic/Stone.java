package obrira.logic;

/** Die beiden Steinfarben. */
public enum Stone {
    O, X;

    /** Die Farbe des Gegners. */
    public Stone getOpponent(){return this==O?X:O;}
}
