package obrira.player;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

import obrira.logic.Playground;
import obrira.logic.Stone;

/** Bewertung einer Stellung als gewichtete Summe von Merkmalen; die Gewichte stehen in einer XML-Datei. */
public class HeuristicFunction {
    /** Die Datei der Gewichte. */
    private String file;
    /** Gewichte fuer Steine, Zuege, offene Linien und Zugrecht. */
    double[] weights=new double[4];

    /** Liest die Gewichte aus der Datei; fehlt sie, sind alle 0. */
    public HeuristicFunction(String file){
        this.file=file;
        if(!new File(file).exists()) System.out.println(file+" fehlt: alle Gewichte 0");
        else try{
            NodeList l=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file)).getElementsByTagName("weight");
            for(int i=0;i<weights.length;i++) weights[i]=Double.parseDouble(l.item(i).getTextContent());
        }catch(Exception e){throw new IllegalStateException(file,e);}
    }

    /** Merkmale der Stellung fuer s, wenn toMove am Zug ist. */
    double[] getFeatures(Playground p,Stone s,Stone toMove){
        Stone o=s.getOpponent();
        return new double[]{(p.getStones(s)-p.getStones(o))/9.0,(p.getActions(s).size()-p.getActions(o).size())/24.0,
            (p.getOpenLines(s)-p.getOpenLines(o))/4.0,s==toMove?1:-1};
    }

    /** Bewertung der Merkmale. */
    double rate(double[] features){
        double r=0;
        for(int i=0;i<weights.length;i++) r+=weights[i]*features[i];
        return r;
    }

    /** Schreibt die Gewichte in die Datei. */
    void save(){
        try(PrintWriter w=new PrintWriter(file)){
            w.println("<heuristic>");
            for(double x:weights) w.println("    <weight>"+x+"</weight>");
            w.println("</heuristic>");
        }catch(IOException e){throw new IllegalStateException(file,e);}
    }
}
