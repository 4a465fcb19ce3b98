package obrira.logic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obrira.player.Player;

/** Das Spielbrett: 24 Punkte auf drei Quadraten, deren Seitenmitten verbunden sind. */
public class Playground {
    /** Die 16 Linien aus drei Punkten; Punkt 8*r+k ist Punkt k (Ecken gerade) des Quadrats r. */
    private static final int[][] LINES=new int[16][];
    static{
        for(int i=0;i<12;i++){int r=i/4*8,k=i%4*2; LINES[i]=new int[]{r+k,r+k+1,r+(k+2)%8};}
        for(int k=0;k<4;k++) LINES[12+k]=new int[]{2*k+1,2*k+9,2*k+17};
    }

    /** Die Steine auf den Punkten, null wenn leer. */
    private Stone[] board=new Stone[24];
    /** Noch zu setzende Steine je Farbe. */
    private int[] initStones={9,9};

    /** Kopie fuer die Suche. */
    public Playground copy(){
        Playground c=new Playground();
        c.board=board.clone();
        c.initStones=initStones.clone();
        return c;
    }

    /** Alle Zuege von s: Setzen auf einen leeren Punkt, danach Ziehen zum leeren Nachbarn auf einer Linie. */
    public List<Action> getActions(Stone s){
        List<Action> l=new ArrayList<>();
        if(initStones[s.ordinal()]>0){
            for(int t=0;t<24;t++) if(board[t]==null) l.add(new Action(s,-1,t));
        }
        else for(int[] n:LINES) for(int i=0;i<3;i++) for(int j=0;j<3;j++)
            if(Math.abs(i-j)==1 && board[n[i]]==s && board[n[j]]==null) l.add(new Action(s,n[i],n[j]));
        return l;
    }

    /** true, wenn der Spieler einen Zug hat. */
    public boolean hasActions(Player player){return !getActions(player.getStone()).isEmpty();}

    /** true, wenn s weniger als 3 Steine und keine zu setzen oder keinen Zug hat. */
    public boolean hasLost(Stone s){return getStones(s)<3 && initStones[s.ordinal()]==0 || getActions(s).isEmpty();}

    /** Steine von s auf dem Brett und noch zu setzen. */
    public int getStones(Stone s){
        int n=initStones[s.ordinal()];
        for(Stone b:board) if(b==s) n++;
        return n;
    }

    /** Fuehrt den Zug aus. */
    public void appendAction(Action a){
        if(a.from<0) initStones[a.stone.ordinal()]--;
        else board[a.from]=null;
        if(a.to>=0) board[a.to]=a.stone;
    }

    /** true, wenn der Punkt in einer Linie aus drei gleichen Steinen liegt. */
    private boolean inObrira(int point){
        for(int[] l:LINES)
            if((l[0]==point || l[1]==point || l[2]==point) && board[l[0]]!=null && board[l[0]]==board[l[1]] && board[l[1]]==board[l[2]]) return true;
        return false;
    }

    /** true, wenn der Zug einen Stein in eine Obrira gebracht hat. */
    public boolean isObrira(Action a){return a.to>=0 && inObrira(a.to);}

    /** Die Steine von s, die in keiner Obrira liegen. */
    public List<Integer> getPlayersFreeStones(Stone s){
        List<Integer> l=new ArrayList<>();
        for(int i=0;i<24;i++) if(board[i]==s && !inObrira(i)) l.add(i);
        return l;
    }

    /** Anzahl der Linien mit zwei Steinen von s und einem leeren Punkt. */
    public int getOpenLines(Stone s){
        int n=0;
        for(int[] l:LINES){
            int own=0,free=0;
            for(int i:l){
                if(board[i]==s) own++;
                if(board[i]==null) free++;
            }
            if(own==2 && free==1) n++;
        }
        return n;
    }

    /** Gleich bei gleichen Steinen auf dem Brett. */
    public boolean equals(Object o){return o instanceof Playground && Arrays.equals(board,((Playground)o).board);}

    /** Hashwert der Steine auf dem Brett. */
    public int hashCode(){return Arrays.hashCode(board);}
}
