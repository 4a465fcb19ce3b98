package obrira.player;

import java.util.ArrayList;

import obrira.logic.Playground;
import obrira.logic.Stone;

/** Ein ComputerPlayer, der die Gewichte seiner HeuristicFunction mit TD(lambda) lernt. */
public class LearningPlayer extends ComputerPlayer {
    /** Lernrate. */
    private static final double RATE=0.01;
    /** Merkmale der Stellungen dieser Partie. */
    private ArrayList<double[]> features=new ArrayList<>();

    /** Konstruktor */
    public LearningPlayer(String name,Stone stone,String heuristicFile){super(name,stone,heuristicFile);}

    /** Kopie fuer eine Partie, ohne gemerkte Stellungen. */
    public Player getClone(){
        LearningPlayer c=(LearningPlayer)super.getClone();
        c.features=new ArrayList<>();
        return c;
    }

    /** Merkt die Merkmale der Stellung aus eigener Sicht. */
    public void saveFeatures(Playground p,Player aktPlayer){features.add(heuristic.getFeatures(p,stone,aktPlayer.getStone()));}

    /** Zieht jede Bewertung zum Lambda-Return der folgenden Bewertungen, deren letzte der Ausgang ist; speichert bei save. */
    public void learningPhase(double outcome,boolean save){
        double[] w=heuristic.weights,dw=new double[w.length];
        double g=outcome;
        for(int t=features.size()-1;t>=0;t--){
            double[] f=features.get(t);
            double v=heuristic.rate(f);
            for(int i=0;i<w.length;i++) dw[i]+=RATE*(g-v)*f[i];
            g=(1-lambda)*v+lambda*g;
        }
        for(int i=0;i<w.length;i++) w[i]+=dw[i];
        if(save) heuristic.save();
    }
}
