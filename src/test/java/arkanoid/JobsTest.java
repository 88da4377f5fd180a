/*
 * Checks each job of the game end to end by pressing keys on the running MIDlet and waiting on its
 * public fields. Each test gets a fresh emulator whose record store starts empty. Where play alone
 * would take too long, a test writes fields directly, such as the ball's a and b, a player's score
 * or a brick's a_2, then waits for the game loop to react. Ball coordinates are written as pixels
 * shifted left by seven, so pixel 250 becomes 250 << 7.
 */
package arkanoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.FilterInputStream;
import java.io.IOException;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** One test for each job of the game, through the running MIDlet. */
public class JobsTest extends Phone {

    @Test
    public void startLoadsEverythingAndShowsTheMenu() throws Exception {
        // Loading counts up to loadMax, so equal values mean every loading step ran.
        assertEquals(game.loadMax, game.loadProgress);
        assertEquals("one player", game.texts[0]);
        assertTrue("font", game.cx.getTextSize("ab") > 0);
        // An image slot must be loaded exactly when it lies in a range the game draws; monsterBase
        // + 13 is cut out of its range, so that one slot must stay null.
        for (int n = 0; n < game.cx.images.length; n++) {
            boolean used = n >= game.brickBase && n <= game.brickBase + 9 || n >= game.partBase + 1 && n <= game.partBase + 10
                    || n >= game.patternBase + 1 && n <= game.patternBase + 5 || n >= game.bonusBase && n <= game.bonusBase + 6
                    || n >= game.monsterBase + 1 && n <= game.monsterBase + 18 && n != game.monsterBase + 13
                    || n == game.uiBase + 1 || n >= game.uiBase + 3 && n <= game.uiBase + 6 || n == game.uiBase + 8;
            assertEquals("picture " + n, used, game.cx.images[n] != null);
        }
        assertNotNull("music", game.mediaPlayers[3]);
        // With an empty record store the sound starts off, and the start already writes "no" as
        // record 1 of the "suono" store.
        assertFalse("sound is off at the first start", game.cx.soundOn);
        assertEquals("no", stored("suono"));
    }

    @Test
    public void menuPointerGoesRoundTheSevenEntries() {
        // The menu has seven entries, 0 to 6: up from 0 wraps to 6, and down from 6 wraps back to
        // 0.
        press(UP, "the pointer to wrap to the last entry", () -> game.menuSelection == 6);
        press(DOWN, "the pointer to wrap to the first entry", () -> game.menuSelection == 0);
        press(DOWN, "the pointer to move down", () -> game.menuSelection == 1);
        assertTrue(game.inMenu);
    }

    @Test
    public void onePlayerGameLaunchesMovesAndBreaksBricks() {
        startOnePlayer();
        // Player one starts on stage 1 (b_2) with three lives (a).
        assertEquals(1, game.up[0].b_2);
        // brick is indexed by column, then row, so [0][2] is column 0 of the third row.
        assertEquals("stage 1 row 3 starts gray", game.brickBase + 1, game.brick[0][2].c);
        assertEquals(3, game.up[0].a);
        launch();
        int x = game.bar.posX;
        press(LEFT, "the bat to move left", () -> game.bar.posX < x);
        // Bricks score 50 apiece, so once the score reaches 50 it must still be a multiple of 50.
        waitFor("a brick to break", () -> game.up[0].c >= 50);
        assertEquals(0, game.up[0].c % 50);
    }

    @Test
    public void clearedWallLoadsTheNextStage() {
        startOnePlayer();
        clearWall();
        // The wait needs stage 2, the end of its intro and a loaded wall together, so a
        // half-loaded stage does not pass.
        waitFor("stage 2", () -> game.up[0].b_2 == 2 && game.showIntro[0] == false && game.brickCount[0] > 0);
        assertEquals(2, game.patternIndex);
        assertEquals(2, game.up[0].d);
        assertTrue(game.brick[3][3].a_2);
    }

    @Test
    public void caughtCapsuleActsAndScores() {
        startOnePlayer();
        int lives = game.up[0].a;
        // Capsule 5 gives an extra life; catching it also adds 50 points and takes the capsule out
        // of play.
        dropCapsule(5);
        waitFor("the extra life", () -> game.up[0].a == lives + 1);
        assertEquals(50, game.up[0].c);
        assertFalse(game.bonus[5].a_3);
    }

    @Test
    public void monstersComeOutAndExplodeWhenHit() {
        startOnePlayer();
        waitFor("a monster", () -> game.monster[0].a_2 || game.monster[1].a_2 || game.monster[2].a_2);
        int m = game.monster[0].a_2 ? 0 : game.monster[1].a_2 ? 1 : 2;
        waitFor("the monster to come out", () -> game.monster[m].b > 20);
        // The ball's a and b are set to the monster's a and b plus six, times 128, so it meets the
        // monster.
        game.ball[0].e = 128;
        game.ball[0].f = -128;
        game.ball[0].a = (game.monster[m].a + 6) << 7;
        game.ball[0].b = (game.monster[m].b + 6) << 7;
        int score = game.up[0].c;
        waitFor("the explosion", () -> game.monster[m].b_2);
        // Zeroing e and f right after the hit keeps the ball from reaching a brick, so the score
        // shows only the monster's 100.
        game.ball[0].e = 0;
        game.ball[0].f = 0;
        assertEquals(score + 100, game.up[0].c);
        // The explosion lasts several frames and must not score a second time.
        waitFor("the explosion to end", () -> !game.monster[m].b_2);
        assertEquals("the explosion adds nothing more", score + 100, game.up[0].c);
    }

    @Test
    public void twoPlayersTakeTurnsWithTheirOwnWalls() {
        choose(1, "the two-player game", () -> !game.inMenu && game.twoPlayer);
        press(FIRE, "get ready to end", () -> !game.showIntro[0]);
        // A cleared brick and a known score in player one's wall; row 250 is below the bat, so the
        // ball is lost and the turn passes.
        game.brick[4][3].a_2 = false;
        game.up[0].c = 50;
        game.ball[0].b = 250 << 7;
        waitFor("player 2", () -> game.currentPlayer == 1);
        press(FIRE, "player 2 get ready to end", () -> !game.showIntro[1]);
        assertEquals(2, game.up[0].a);
        assertEquals(3, game.up[1].a);
        assertTrue("player 2 has a whole wall", game.brick[4][3].a_2);
        // Player two loses the ball too, which hands the turn back to player one.
        game.ball[0].b = 250 << 7;
        waitFor("player 1 again", () -> game.currentPlayer == 0);
        assertFalse("player 1 keeps the broken brick", game.brick[4][3].a_2);
        assertEquals(50, game.up[0].c);
    }

    @Test
    public void pauseMenuTogglesSoundAndLeavesTheGame() throws Exception {
        startOnePlayer();
        // The right soft key and the pound key both open the pause menu; the right soft key also
        // closes it.
        press(SOFT_RIGHT, "the pause menu", () -> game.inPause);
        press(DOWN, "the sound entry", () -> game.pauseCursor == 1);
        press(SOFT_LEFT, "the sound to go on", () -> game.cx.soundOn);
        assertEquals("si", stored("suono"));
        press(SOFT_RIGHT, "the game again", () -> !game.inPause);
        press(POUND, "the pause menu", () -> game.inPause);
        press(DOWN, "the sound entry", () -> game.pauseCursor == 1);
        press(DOWN, "the exit entry", () -> game.pauseCursor == 2);
        // Exit asks first: a changed lastKeyTime shows the press was taken while the game stays
        // paused, and a second fire confirms.
        long asked = game.lastKeyTime;
        press(FIRE, "the question", () -> game.lastKeyTime != asked);
        assertTrue("asked once, still paused", game.inPause);
        press(FIRE, "the main menu", () -> game.inMenu && !game.inPause);
    }

    @Test
    public void soundOptionTogglesAndIsReadAtTheNextStart() {
        // Entry 2 toggles sound; the label becomes texts[19] and the music in slot 3 starts.
        choose(2, "sound on", () -> game.cx.soundOn);
        waitFor("the label", () -> game.soundLabel.equals(game.texts[19]));
        assertEquals("music plays", Player.STARTED, game.mediaPlayers[3].getState());
        // Entry 4 ends the MIDlet; restart keeps the record store, so the next start reads sound
        // on.
        choose(4, "the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != game);
        restart();
        assertTrue(game.cx.soundOn);
    }

    @Test
    public void languageMenuReloadsTheTexts() {
        // Entry 3 opens the language menu, where cursor 1 gives langIndex 2, the Italian texts.
        choose(3, "the language menu", () -> game.inLangMenu);
        press(DOWN, "italian", () -> game.langCursor == 1);
        press(FIRE, "the texts to reload", () -> game.langIndex == 2);
        waitFor("the main menu", () -> !game.inLangMenu);
        assertEquals("un giocatore", game.texts[0]);
        // Reading the Italian file through a stream that returns at most ten bytes per read makes
        // LineInput join partial reads; all 26 lines must match the loaded texts.
        game.OpenFile("/textfiles/lang_2.txt");
        game.dataStream = new FilterInputStream(game.dataStream) {
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 10));
            }
        };
        for (int n = 0; n < 26; n++)
            assertEquals("text " + n + " read ten bytes at a time", game.texts[n], game.LineInput());
        game.CloseFile();
    }

    @Test
    public void helpAndAboutShowWrappedScrollingText() {
        // Entry 5 opens help, and every wrapped line must be narrower than userxm in the game's
        // font.
        choose(5, "help", () -> game.helpOpen);
        waitFor("the help text", () -> game.helpLines.size() > 10);
        for (int n = 0; n < game.helpLines.size(); n++)
            assertTrue("line " + n + " fits", game.font.stringWidth((String) game.helpLines.elementAt(n)) < game.cx.userxm);
        assertEquals("keys.", game.helpLines.elementAt(0));
        int scroll = game.helpScroll;
        press(DOWN, "the text to scroll", () -> game.helpScroll < scroll);
        press(SOFT_LEFT, "help to close", () -> !game.helpOpen);
        // Entry 6 shows about in the same viewer; the pound key closes it and leaves the menu.
        choose(6, "about", () -> game.helpOpen && game.helpLines.size() > 0);
        assertTrue(((String) game.helpLines.elementAt(0)).startsWith("bricks"));
        press(POUND, "about to close", () -> !game.helpOpen);
        assertTrue(game.inMenu);
        // helpLines is emptied before each load, so only that file's lines are checked, each
        // non-empty and narrow enough.
        for (int lang = 1; lang <= 5; lang++) {
            game.helpLines.removeAllElements();
            game.loadHelp("/textfiles/help_" + lang + ".txt");
            for (int n = 0; n < game.helpLines.size(); n++) {
                String line = (String) game.helpLines.elementAt(n);
                assertTrue("language " + lang + " line " + n + " wrapped", line.length() > 0 && game.font.stringWidth(line) < game.cx.userxm);
            }
        }
    }

    @Test
    public void exitFromTheMenuSavesTheSoundOptionAndEnds() throws Exception {
        choose(2, "sound on", () -> game.cx.soundOn);
        // The pound key on the main menu ends the MIDlet, sets exitRequested and saves the sound
        // option.
        press(POUND, "the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != game);
        assertTrue(game.exitRequested);
        assertEquals("si", stored("suono"));
    }
}
