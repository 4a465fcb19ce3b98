/*
 * Plays the ComputerPlayer and LearningPlayer against fixed positions and checks their results.
 * The checks cover the chosen move, the removed stone, the time limit, whole games from the entry
 * point, and a learning step written to disk and read back.
 */
package obrira.player;

import static obrira.logic.Stone.O;
import static obrira.logic.Stone.X;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import obrira.LernUmgebung;
import obrira.logic.Action;
import obrira.logic.Playground;
import obrira.logic.Stone;

public class PlayerTest {
    /**
     * The "Heuristic/Standard.xml" weights with one ply of search.
     */
    static ComputerPlayer standard(Stone s){
        ComputerPlayer c=new ComputerPlayer("Standard",s,"Heuristic/Standard.xml");
        c.setDepthToThink(1);
        return c;
    }

    @Test public void closesObriraAndDeletesAFreeStone(){
        Playground p=new Playground();
        for(int i:new int[]{0,1}) p.appendAction(new Action(O,-1,i));
        // X's 8, 9 and 10 form the line {8,9,10}, so 12 is X's only stone that can be removed once
        // O places on 2.
        for(int i:new int[]{8,9,10,12}) p.appendAction(new Action(X,-1,i));
        ComputerPlayer o=standard(O);
        o.setOpponent(standard(X));
        o.makeMove(p);
        // makeMove only stores the chosen action, so the test applies it itself before checking
        // it.
        p.appendAction(o.getLastAction());
        assertTrue(p.isObrira(o.getLastAction()));
        o.deleteStone(p);
        assertEquals(12,o.getLastAction().from);
    }

    @Test(timeout=2000) public void timeToBreakGivesLegalActionInTime(){
        ComputerPlayer o=standard(O);
        o.setUseTimeToBreak(true);
        o.setTimeToThink(100);
        long start=System.currentTimeMillis();
        o.makeMove(new Playground());
        long time=System.currentTimeMillis()-start;
        // Depth 1 runs without a deadline, so a move always exists; deeper searches run until the
        // 100 ms pass, so the call cannot return sooner.
        assertTrue(time>=100 && o.getLastAction().to>=0);
    }

    @Test public void mainPlaysWholeGames() throws Exception {
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        PrintStream old=System.out;
        // Der Spielthread endet nach der ersten Partie.
        System.setOut(new PrintStream(out){
            public void println(String x){
                super.println(x);
                if(x.startsWith("MoveCounter")) throw new IllegalStateException();
            }
        });
        try{
            LernUmgebung.main(new String[]{"-d=1","-test","A","B"});
            LernUmgebung.play.setUncaughtExceptionHandler((t,e)->{});
            LernUmgebung.play.join();
        }finally{System.setOut(old);}
        // System.out is reset in the finally block even when the game thread fails, so later tests
        // print normally.
        assertTrue(out.toString().contains("A: Won: "));
    }

    @Test public void learnsFromOutcomeAndSaves(){
        for(int outcome=-1;outcome<=1;outcome+=2){
            // Deleting the file starts every run with all weights 0. On the empty board the
            // features for O are [0,0,0,1], so one step gives the last weight 0.01*outcome, and
            // the rating gets the sign of the outcome.
            new java.io.File("target/Neu.xml").delete();
            LearningPlayer l=new LearningPlayer("Neu",O,"target/Neu.xml");
            Playground p=new Playground();
            l.saveFeatures(p,l);
            l.learningPhase(outcome,true);
            assertEquals(outcome,Math.signum(l.heuristic.rate(l.heuristic.getFeatures(p,O,O))),0);
            assertArrayEquals(l.heuristic.weights,new LearningPlayer("Neu",O,"target/Neu.xml").heuristic.weights,0);
        }
    }
}
