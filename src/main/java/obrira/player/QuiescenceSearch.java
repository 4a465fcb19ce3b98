package obrira.player;

import obrira.logic.Action;
import obrira.logic.Playground;
import obrira.logic.Stone;

/** Die Ruhesuche: sucht an einem Blatt nur Zuege, die eine Obrira schliessen. */
public class QuiescenceSearch {
    /** Halbzuege, die ueber das Blatt hinaus gesucht werden. */
    int quiescentDepth;

    /** Setzt die Tiefe der Ruhesuche. */
    public void setQuiescentDepth(int quiescentDepth){this.quiescentDepth=quiescentDepth;}

    /** Bewertung des Blattes p fuer s am Zug: Alpha-Beta ueber Obrira-Zuege bis zur Tiefe d, die Stellung als Untergrenze. */
    double search(ComputerPlayer c,Playground p,Stone s,double a,double b,int d){
        double v=c.rate(p,s);
        if(d==0 || Math.abs(v)==ComputerPlayer.WIN) return v;
        a=Math.max(a,v);
        for(Action[] m:c.moves(p,s)){
            if(a>=b) break;
            Playground q=ComputerPlayer.apply(p,m);
            if(q.isObrira(m[0])) a=Math.max(a,-search(c,q,s.getOpponent(),-b,-a,d-1));
        }
        return a;
    }
}
