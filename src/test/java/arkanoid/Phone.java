package arkanoid;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts MainPRG in MicroEmulator's headless host, a new emulator with an empty record store for
 * each test, and drives it with the phone's key codes.
 */
public abstract class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, POUND = 35;
    static final long LIMIT = 20000;

    MainPRG game;

    @Before
    public void startPhone() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "arkanoid.MainPRG"});
        awaitMenu();
    }

    @After
    public void stopPhone() {
        if (MIDletBridge.getCurrentMIDlet() == game && game != null)
            game.notifyDestroyed();
    }

    /** Starts the MIDlet again in the same emulator, as the phone's menu does; the record store stays. */
    void restart() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        awaitMenu();
    }

    private void awaitMenu() {
        waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof MainPRG);
        game = (MainPRG) MIDletBridge.getCurrentMIDlet();
        waitFor("the main menu", () -> game.sfondo != null && game.inMenu);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + LIMIT;
        while (!condition.getAsBoolean()) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            sleep(10);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps a key, as a player does, until the game shows that it took it. */
    void press(int key, String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + LIMIT;
        while (true) {
            game.cx.keyPressed(key);
            long up = System.currentTimeMillis() + 150;
            while (!done.getAsBoolean() && System.currentTimeMillis() < up)
                sleep(10);
            game.cx.keyReleased(key);
            if (done.getAsBoolean())
                return;
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            sleep(250);
        }
    }

    /** Moves the menu pointer to the entry and fires until the game shows the entry's effect. */
    void choose(int entry, String what, BooleanSupplier done) {
        while (game.menuSelection != entry) {
            int from = game.menuSelection;
            press(DOWN, "the pointer to move", () -> game.menuSelection != from);
        }
        press(FIRE, what, done);
    }

    /** Entry 0 and past "get ready": the ball sits on the bat. */
    void startOnePlayer() {
        choose(0, "the game", () -> !game.inMenu);
        waitFor("get ready", () -> game.showIntro[0]);
        press(FIRE, "get ready to end", () -> !game.showIntro[0]);
    }

    void launch() {
        press(FIRE, "the ball to leave the bat", () -> game.ball[0].f != 0);
    }

    /** Breaks every brick that can break; the game then sees an empty wall. */
    void clearWall() {
        for (int col = 0; col < game.brickCols; col++)
            for (int row = 0; row < game.brickRows; row++)
                if (game.brick[col][row].c != game.brickBase + 9) {
                    game.brick[col][row].d = 2;
                    game.brick[col][row].a_2 = false;
                }
        game.brickCount[game.currentPlayer] = 0;
    }

    /** Drops capsule k (0 e, 1 c, 2 d, 3 s, 4 l, 5 p, 6 b) just above the bat. */
    void dropCapsule(int k) {
        game.bonus[k].a = (game.bar.posX >> 7) + 10;
        game.bonus[k].b = game.bar.posY - 6;
        game.bonus[k].a_3 = true;
    }

    String stored(String store) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, false);
        try {
            return new String(rs.getRecord(1));
        } finally {
            rs.closeRecordStore();
        }
    }
}
