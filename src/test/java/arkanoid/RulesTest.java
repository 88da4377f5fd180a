/*
 * Checks the rules the jobs rest on: brick hits, lives and game over, several balls, the wrap
 * after stage 30, two-player turns, each capsule's effect, the language files and ending when the
 * screen is hidden. Each test forces a known state by writing fields, mostly the ball's through
 * aim, then waits for the game loop to apply the rule.
 */
package arkanoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.Tile;

/** The rules the jobs rest on, through the running MIDlet. */
public class RulesTest extends Phone {

    /**
     * Writes e and f as given, and x and y times 128 into a and b; x 20 becomes 2560.
     */
    private void aim(int x, int y, int e, int f) {
        game.ball[0].e = e;
        game.ball[0].f = f;
        game.ball[0].a = x << 7;
        game.ball[0].b = y << 7;
    }

    /**
     * Row 250 lies below the bat, so the game counts ball n as lost.
     */
    private void loseBall(int n) {
        game.ball[n].b = 250 << 7;
    }

    /**
     * inMenu already turns true at game over, so the tests press fire until useryn is also 220 to
     * know the main menu is back.
     */
    private boolean backInMenu() {
        return game.inMenu && game.cx.useryn == 220;
    }

    @Test
    public void grayTakesThreeHitsAndYellowNeverBreaks() {
        startOnePlayer();
        Tile gray = game.brick[0][2];
        // From pixel 20, 36 the ball keeps striking the gray brick: d reaches 1, then 2, with a_2
        // still true, and only the third hit clears it.
        aim(20, 36, -128, 512);
        waitFor("the first hit", () -> gray.d == 1);
        assertTrue(gray.a_2);
        waitFor("the second hit", () -> gray.d == 2);
        assertTrue("two hits leave it", gray.a_2);
        waitFor("the third hit", () -> !gray.a_2);
        Tile yellow = game.brick[9][2];
        int score = game.up[0].c;
        // At 50 a hit, 150 points is three hits' worth, yet the yellow brick in column 9 must
        // still stand.
        aim(156, 36, 128, 512);
        waitFor("three hits on yellow", () -> game.up[0].c >= score + 150);
        assertTrue(yellow.a_2);
    }

    @Test
    public void losingTheLastLifeEndsTheGameAndReturnsToTheMenu() {
        startOnePlayer();
        // Losing the ball with one life ends the game: lives drop to 0, the score is kept and
        // gameOver is clear once the main menu is back.
        game.up[0].a = 1;
        game.up[0].c = 700;
        loseBall(0);
        waitFor("game over", () -> game.inMenu);
        press(FIRE, "the main menu", this::backInMenu);
        assertEquals(0, game.up[0].a);
        assertEquals(700, game.up[0].c);
        assertFalse(game.gameOver);
    }

    @Test
    public void threeBallsCostALifeOnlyWhenTheLastIsLost() {
        startOnePlayer();
        launch();
        // Capsule 2 adds two balls and sets multiBall; losing the extra balls clears it at no
        // cost, and only the last ball costs a life.
        dropCapsule(2);
        waitFor("three balls", () -> game.ball[1].a_2 && game.ball[2].a_2);
        assertTrue(game.multiBall[0]);
        loseBall(1);
        loseBall(2);
        waitFor("one ball left", () -> !game.multiBall[0]);
        assertEquals(3, game.up[0].a);
        loseBall(0);
        waitFor("a life lost", () -> game.up[0].a == 2);
    }

    @Test
    public void stageThirtyLeadsBackToStageOneWithAnExtraLife() {
        startOnePlayer();
        // Clearing stage 30 wraps to stage 1, adds a life (3 to 4) and rebuilds the stage 1 wall.
        game.up[0].b_2 = 30;
        clearWall();
        waitFor("stage 1", () -> game.up[0].b_2 == 1 && !game.loadingStage);
        assertEquals(4, game.up[0].a);
        assertEquals(game.brickBase + 1, game.brick[0][2].c);
        assertTrue(game.brick[0][2].a_2);
    }

    @Test
    public void aPlayerWithNoLivesLeavesTheOtherOnOwnWallUntilBothAreOut() {
        choose(1, "the two-player game", () -> !game.inMenu && game.twoPlayer);
        press(FIRE, "get ready to end", () -> !game.showIntro[0]);
        loseBall(0);
        waitFor("player 2", () -> game.currentPlayer == 1);
        press(FIRE, "player 2 get ready to end", () -> !game.showIntro[1]);
        // Once player two loses its last life, each lost ball leaves player one on its own wall
        // instead of passing the turn.
        game.up[1].a = 1;
        loseBall(0);
        waitFor("player 1", () -> game.currentPlayer == 0);
        press(FIRE, "player 1 to get the ball again", () -> game.ball[0].b >> 7 < game.bar.posY);
        game.brick[4][3].a_2 = false;
        loseBall(0);
        waitFor("player 1 to lose a life", () -> game.up[0].a == 1);
        press(FIRE, "player 1 to get the ball again", () -> game.ball[0].b >> 7 < game.bar.posY);
        assertEquals(0, game.currentPlayer);
        assertEquals("one life at a time", 1, game.up[0].a);
        assertFalse("player 1 keeps its own wall", game.brick[4][3].a_2);
        loseBall(0);
        waitFor("game over", () -> game.inMenu);
        press(FIRE, "the main menu", this::backInMenu);
        // A new one-player game must score for player one only, so up[1].c stays 0.
        startOnePlayer();
        launch();
        waitFor("a brick to break", () -> game.up[0].c + game.up[1].c > 0);
        assertEquals("a new game is player 1's", 0, game.up[1].c);
    }

    @Test
    public void capsulesMakeTheBatLongerAndTheBallSlower() {
        startOnePlayer();
        // Capsule 0 gives barExtra 10; after capsule 3, a ball aimed with f at -512 must be down
        // to 384 or less on both axes within 200 ms.
        dropCapsule(0);
        waitFor("the longest bat", () -> game.barExtra == 10);
        dropCapsule(3);
        waitFor("the slow ball", () -> game.fastBall[0]);
        aim(88, 150, 128, -512);
        sleep(200);
        assertTrue(Math.abs(game.ball[0].e) <= 384 && Math.abs(game.ball[0].f) <= 384);
        // The long bat does not last: barExtra must fall back to 0.
        waitFor("the bat to shrink back", () -> game.barExtra == 0);
    }

    @Test
    public void stickyCapsuleHoldsTheBallOnTheBatUntilFire() {
        startOnePlayer();
        launch();
        // Capsule 1 makes the bat sticky: a ball dropped ten pixels into the bat stops, moves with
        // the bat and leaves upward only on fire.
        dropCapsule(1);
        waitFor("the sticky bat", () -> "c".equals(game.bonusType));
        aim((game.bar.posX >> 7) + 10, game.bar.posY - 8, 128, 512);
        waitFor("the ball to stick", () -> game.ball[0].e == 0 && game.ball[0].f == 0);
        int x = game.ball[0].a;
        press(RIGHT, "the ball to move with the bat", () -> game.ball[0].a > x);
        press(FIRE, "the ball to leave", () -> game.ball[0].f < 0);
    }

    @Test
    public void laserBulletsBreakBricksAndGrayTakesThree() {
        startOnePlayer();
        dropCapsule(4);
        waitFor("the laser", () -> game.laserOn[0] && "l".equals(game.bonusType));
        // With the bat at pixel 70, (70 + 26 - 8) / 16 gives column 5; the row then steps up from
        // the bottom to the first brick with a_2 set.
        int col = ((game.bar.posX >> 7) + 26 - 8) / 16, row = game.brickRows - 1;
        while (!game.brick[col][row].a_2)
            row--;
        Tile target = game.brick[col][row];
        // Giving the target the gray image makes it take three shots.
        target.c = game.brickBase + 1;
        for (int shot = 1; shot <= 3; shot++) {
            int hits = shot;
            assertTrue("still there after " + (shot - 1), target.a_2);
            press(FIRE, "bullets", () -> game.bullet[1] != null && game.bullet[1].active);
            // Zeroing the ball's e and f where it stands leaves only the bullets to hit the
            // target; d is expected to stop at 2 until the third shot.
            aim(game.ball[0].a >> 7, game.ball[0].b >> 7, 0, 0);
            waitFor("shot " + hits, () -> target.d == Math.min(hits, 2) && !game.bullet[1].active);
        }
        waitFor("the gray brick shot", () -> !target.a_2);
    }

    @Test
    public void gateEndsTheStageWithAThousandPoints() {
        startOnePlayer();
        // Capsule 6 opens the gate; driving the bat right through it reaches stage 2 with 1000
        // points plus the capsule's 50.
        dropCapsule(6);
        waitFor("the gate", () -> "b".equals(game.bonusType));
        press(RIGHT, "the bat through the gate", () -> game.up[0].b_2 == 2);
        assertEquals(1050, game.up[0].c);
    }

    @Test
    public void everyLanguageFileGivesAllTexts() {
        // Every language file fills all 26 texts, leaving only 12, 13 and 21 empty, and texts 19
        // and 20 must differ.
        for (int lang = 1; lang <= 5; lang++) {
            game.loadLang(lang);
            for (int n = 0; n < 26; n++)
                assertEquals("language " + lang + " text " + n, n == 12 || n == 13 || n == 21, game.texts[n].length() == 0);
            assertNotEquals(game.texts[19], game.texts[20]);
        }
    }

    @Test
    public void hidingTheScreenEndsTheMIDletAndSavesTheSound() throws Exception {
        choose(2, "sound on", () -> game.cx.soundOn);
        // Showing another screen ends the MIDlet, and the sound option is still saved as "si".
        Display.getDisplay(game).setCurrent(new Form("call"));
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != game);
        assertEquals("si", stored("suono"));
    }
}
