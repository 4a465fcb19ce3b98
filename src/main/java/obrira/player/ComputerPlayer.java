package obrira.player;

import java.util.ArrayList;
import java.util.List;

import obrira.logic.Action;
import obrira.logic.Playground;
import obrira.logic.Stone;

/** Ein Computer-Spieler, der seinen Zug mit Alpha-Beta-Suche und der HeuristicFunction waehlt. */
public class ComputerPlayer extends Player {
    /** Bewertung eines gewonnenen Spiels. */
    static final double WIN=1000;
    /** Die Heuristikfunktion, die alle Klone teilen. */
    protected HeuristicFunction heuristic;
    /** Die Ruhesuche an den Blaettern. */
    private QuiescenceSearch qs=new QuiescenceSearch();
    /** Gibt den Suchbaum jedes Zuges aus. */
    private boolean verbose;
    /** Iterative Deepening statt fester Tiefe. */
    private boolean useTimeToBreak;
    /** Feste Suchtiefe. */
    private int depthToThink;
    /** Bedenkzeit in Millisekunden. */
    private int timeToThink;
    /** Groesste Abweichung des Rauschens. */
    private double randomRadius;
    /** Lambda fuer TD(lambda). */
    protected double lambda;
    /** Tiefe der laufenden Suche. */
    private int depth;
    /** Ende der Bedenkzeit der laufenden Suche. */
    private long deadline;
    /** Bester Zug der Suche mit dem danach zu entfernenden Stein. */
    private Action[] best;

    /** Konstruktor */
    public ComputerPlayer(String name,Stone stone,String heuristicFile){
        super(name,stone);
        heuristic=new HeuristicFunction(heuristicFile);
    }

    /** Setzt verbose. */
    public void setVerbose(boolean verbose){this.verbose=verbose;}
    /** Setzt useTimeToBreak. */
    public void setUseTimeToBreak(boolean useTimeToBreak){this.useTimeToBreak=useTimeToBreak;}
    /** Setzt depthToThink. */
    public void setDepthToThink(int depthToThink){this.depthToThink=depthToThink;}
    /** Setzt timeToThink. */
    public void setTimeToThink(int timeToThink){this.timeToThink=timeToThink;}
    /** Setzt randomRadius. */
    public void setRandomRadius(double randomRadius){this.randomRadius=randomRadius;}
    /** Setzt lambda. */
    public void setLambda(double lambda){this.lambda=lambda;}
    /** Die Ruhesuche. */
    public QuiescenceSearch getQs(){return qs;}

    /** Sucht mit fester Tiefe oder vertieft bis zum Ablauf der Zeit; gilt die letzte fertige Tiefe. */
    public void makeMove(Playground p){
        long end=System.currentTimeMillis()+timeToThink;
        Action[] m=null;
        for(depth=useTimeToBreak?1:depthToThink;m==null || useTimeToBreak;depth++){
            deadline=useTimeToBreak && depth>1?end:Long.MAX_VALUE;
            alphaBeta(p,stone,depth,-2*WIN,2*WIN);
            if(System.currentTimeMillis()>deadline) break;
            m=best;
        }
        best=m;
        lastAction=m[0];
        if(lastAction.from<0){
            numberOfInitStones--;
            numberOfStones++;
        }
    }

    /** Entfernt den mit dem Zug gewaehlten Stein des Gegners. */
    public void deleteStone(Playground p){
        lastAction=best[1];
        getOpponent().numberOfStones--;
    }

    /** Negamax mit Alpha-Beta-Schnitt aus Sicht von s am Zug; merkt auf der obersten Ebene den besten Zug. */
    double alphaBeta(Playground p,Stone s,int d,double a,double b){
        if(d==0 || p.hasLost(s) || p.hasLost(s.getOpponent())) return qs.search(this,p,s,a,b,qs.quiescentDepth);
        if(System.currentTimeMillis()>deadline) return 0;
        for(Action[] m:moves(p,s)){
            double v=-alphaBeta(apply(p,m),s.getOpponent(),d-1,-b,-a);
            if(verbose) System.out.println("  ".repeat(depth-d)+m[0]+(m[1]==null?"":" "+m[1])+" "+v);
            if(v>a){
                a=v;
                if(d==depth) best=m;
            }
            if(a>=b) break;
        }
        return a;
    }

    /** Alle Zuege von s, jeder mit dem danach entfernten freien Stein des Gegners oder null. */
    List<Action[]> moves(Playground p,Stone s){
        List<Action[]> l=new ArrayList<>();
        for(Action a:p.getActions(s)){
            Playground q=apply(p,a);
            List<Integer> free=q.isObrira(a)?q.getPlayersFreeStones(s.getOpponent()):List.of();
            if(free.isEmpty()) l.add(new Action[]{a,null});
            for(int f:free) l.add(new Action[]{a,new Action(s.getOpponent(),f,-1)});
        }
        return l;
    }

    /** Fuehrt die Zuege auf einer Kopie aus. */
    static Playground apply(Playground p,Action... m){
        Playground q=p.copy();
        for(Action a:m) if(a!=null) q.appendAction(a);
        return q;
    }

    /** Bewertung fuer s am Zug: WIN oder -WIN bei Spielende, sonst die Heuristik mit Rauschen. */
    double rate(Playground p,Stone s){
        if(p.hasLost(s)) return -WIN;
        if(p.hasLost(s.getOpponent())) return WIN;
        return heuristic.rate(heuristic.getFeatures(p,s,s))+randomRadius*(2*Math.random()-1);
    }
}
