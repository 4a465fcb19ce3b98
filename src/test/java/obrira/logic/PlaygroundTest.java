/*
 * Checks the board rules through small hand-built positions: when a line of three counts as
 * complete, which stones stay removable, when a player is blocked, and that equality and hash
 * depend only on the board.
 */
package obrira.logic;

import static obrira.logic.Stone.O;
import static obrira.logic.Stone.X;
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import obrira.player.ComputerPlayer;

public class PlaygroundTest {
    /**
     * Applies the action at once and returns it, so a test can pass it straight to isObrira.
     */
    static Action act(Playground p,Stone s,int from,int to){
        Action a=new Action(s,from,to);
        p.appendAction(a);
        return a;
    }

    @Test public void obriraAfterPlacingAndMovingAndItsStonesAreNotFree(){
        Playground p=new Playground();
        act(p,O,-1,0);
        assertFalse(p.isObrira(act(p,O,-1,1)));
        assertFalse(p.isObrira(act(p,X,-1,2)));
        act(p,O,-1,17);
        act(p,O,-1,8);
        // The move 8->9 fills the cross line {1,9,17}; the line {0,1,2} stays open because X holds
        // 2.
        assertTrue(p.isObrira(act(p,O,8,9)));
        assertEquals(List.of(0),p.getPlayersFreeStones(O));
    }

    @Test public void blockedPlayerHasNoAction(){
        Playground p=new Playground();
        for(int i=0;i<9;i++){
            // O ends on the outer corners 0,2,4,6 and X on the midpoints 1,3,5,7 between them, so
            // each O corner has only X neighbours.
            act(p,O,-1,i<4?2*i:8+i);
            act(p,X,-1,i<4?2*i+1:15+i);
        }
        for(int i=12;i<17;i++) act(p,O,i,-1);
        assertFalse(p.hasActions(new ComputerPlayer("O",O,"none")));
        assertTrue(p.hasActions(new ComputerPlayer("X",X,"none")));
    }

    @Test public void samePositionIsEqualWithSameHash(){
        Playground p=new Playground(),q=new Playground();
        act(p,O,-1,1);
        act(q,O,-1,0);
        assertNotEquals(p,q);
        act(q,O,0,1);
        assertEquals(p,q);
        assertEquals(p.hashCode(),q.hashCode());
    }
}
