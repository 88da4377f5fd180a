package arkanoid;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.Bar;
import unnamed.BonusCapsule;
import unnamed.Bullet;
import unnamed.GameCanvas;
import unnamed.Monster;
import unnamed.PlayerState;
import unnamed.Sprite;
import unnamed.Tile;

public class MainPRG extends MIDlet implements Runnable {
    public Player[] mediaPlayers = new Player[4];
    public VolumeControl[] volumes = new VolumeControl[4];
    public int langIndex = 1;
    public Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_SMALL);
    public boolean helpLocked = false;
    public Vector helpLines = new Vector();
    public int helpScroll;
    public int lang = 1;
    public int langCursor = 0;
    public int scrollX = 0;
    public boolean resetBall = false;
    public int savedHeight = 0;
    public int savedY = 0;
    public int brickCols = 10;
    public int brickRows = 7;
    public boolean demoMode = false;
    public int stuckTimer = 0;
    public int[] lastBrickCount = new int[2];
    public boolean[] showIntro = new boolean[2];
    public boolean loadingStage = false;
    public boolean[][] extraLife = new boolean[2][3];
    public boolean gameOver = false;
    public boolean inLangMenu = false;
    public int startLives = 3;
    public int currentPlayer = 0;
    public boolean twoPlayer = false;
    public String soundLabel = "";
    public int menuSelection = 0;
    public String[] texts = new String[26];
    public int menuTop = 40;
    public int patternIndex = 1;
    public boolean[] laserOn = new boolean[2];
    public boolean[] fastBall = new boolean[2];
    public int gateDrop = 0;
    public boolean[] multiBall = new boolean[2];
    public boolean[] fireHeld = new boolean[2];
    public int fireDelay = 0;
    public int exploIndex = 0;
    public int monsterTimer = 0;
    public int exploFrame = 0;
    public int gateTimer = 0;
    public boolean gateOpening = false;
    public boolean gateClosing = false;
    public int monstersOut = 0;
    public Display display;
    public GameCanvas cx = new GameCanvas(this);
    public short loadMax = 8;
    public short loadProgress = 0;
    public boolean exitRequested = false;
    public boolean inMenu = false;
    public int[] brickCount = new int[2];
    public int brickBase = 10;
    public int patternBase = 80;
    public int partBase = 50;
    public int bonusBase = 100;
    public int monsterBase = 120;
    public int uiBase = 140;
    public Graphics localG2;
    public Image sfondo;
    public Image wall;
    public Image cornice;
    public int barSpin = 0;
    public Bar bar = new Bar();
    public Sprite[] ball = new Sprite[3];
    public PlayerState[] up = new PlayerState[2];
    public Monster[] monster = new Monster[3];
    public int botolaSide;
    public Tile[][] brick;
    public BonusCapsule[] bonus = new BonusCapsule[7];
    public int[] lettCount = new int[7];
    public Bullet[] bullet = new Bullet[20];
    public String bonusType = "x";
    public int ballBarOffset = 0;
    public int stickE = 0;
    public int stickF = 0;
    public int barExtra = 0;
    public int hitCol = 0;
    public int hitRow = 0;
    public boolean hitLeft = false;
    public boolean hitRight = false;
    public int bonusKind = 1;
    public Thread gameThread;
    public int soundIndex = 3;
    public boolean paused = false;
    public int pauseMenuY = 0;
    public boolean inPause = false;
    public int pauseCursor;
    public boolean miniPaused = false;
    public long lastKeyTime = 0L;
    public int langMenuY = 63;
    public boolean running = false;
    public boolean helpOpen = false;
    public InputStream dataStream;
    public byte[] readBuffer;
    public int TotalSize = 0;
    public int TotBytesRead = 0;
    public int BytesLoaded = 0;
    public int BytesBase = 0;
    public static Class resourceClass;
    public boolean EndOfFile = false;
    public RecordStore recordStore;

    public void PlaySound(int idx) {
        if (this.volumes[idx] != null & this.mediaPlayers[idx] != null)
            this.volumes[idx].setLevel(100);
        if (this.mediaPlayers[idx] == null)
            return;
        try {
            this.mediaPlayers[idx].start();
        } catch (MediaException ex) {
        }
    }

    public void loadWav(String filename, int player) {
        InputStream is = null;
        try {
            is = this.getClass().getResourceAsStream(filename);
            this.mediaPlayers[player] = Manager.createPlayer(is, "audio/x-wav");
            this.mediaPlayers[player].realize();
            this.volumes[player] = (VolumeControl) this.mediaPlayers[player].getControl("VolumeControl");
            this.mediaPlayers[player].prefetch();
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (Exception ex) {
                }
        }
    }

    public void loadMid(String filename, int player) {
        InputStream is = null;
        try {
            is = this.getClass().getResourceAsStream(filename);
            this.mediaPlayers[player] = Manager.createPlayer(is, "audio/midi");
            this.mediaPlayers[player].realize();
            this.volumes[player] = (VolumeControl) this.mediaPlayers[player].getControl("VolumeControl");
            this.mediaPlayers[player].prefetch();
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (Exception ex) {
                }
        }
    }

    public MainPRG() {
        this.display = Display.getDisplay(this);
        this.cx.setFullScreenMode(true);
        try {
            Thread.sleep(500L);
        } catch (Exception ex) {
        }
        Thread.yield();
    }

    public void run() {
        try {
            MainLoop();
        } catch (Exception ex) {
            ex.printStackTrace();
            this.cx.hideNotify();
        }
    }

    public void startApp() {
        this.display.setCurrent(this.cx);
        if (!this.running & this.gameThread == null) {
            this.gameThread = new Thread(this);
            this.gameThread.start();
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        saveSoundOpt(this.cx.soundOn);
        notifyDestroyed();
    }

    public static void quitApp() {
    }

    public void exitApp() {
        saveSoundOpt(this.cx.soundOn);
        notifyDestroyed();
    }

    public void loadLoad() {
        this.cx.loadBob(this.uiBase + 8, "/menu/sony");
    }

    public void loadGraph() {
        this.cx.loadBob((this.uiBase + 1), "/menu/another");
        this.cx.loadBob((this.uiBase + 3), "/menu/menuup");
        this.cx.loadBob((this.uiBase + 4), "/menu/menudw");
        this.cx.loadBob((this.uiBase + 5), "/menu/menusn");
        this.cx.loadBob((this.uiBase + 6), "/menu/menudx");
        drawLoadingBar();
        this.cx.soundOn = loadSoundOpt();
        loadMid("/sound/loop.mid", 3);
        loadWav("/sound/bar.wav", 0);
        loadWav("/sound/matt.wav", 1);
        this.cx.loadBob((this.partBase + 1), "/varie/ball");
        this.cx.loadBob((this.partBase + 2), "/varie/bar");
        this.cx.loadBob((this.partBase + 3), "/varie/battle_bar");
        this.cx.loadBob((this.partBase + 4), "/varie/bullet");
        this.cx.loadBob((this.partBase + 5), "/varie/barsmall");
        drawLoadingBar();
        this.cx.loadBob((this.partBase + 6), "/cornice/frame_sn");
        this.cx.loadBob((this.partBase + 7), "/cornice/frame_up");
        this.cx.loadBob((this.partBase + 8), "/cornice/frame_dx");
        drawLoadingBar();
        this.cx.loadBob((this.partBase + 9), "/cornice/portasn");
        this.cx.loadBob((this.partBase + 10), "/cornice/portadx");
        this.cx.loadBob((this.brickBase + 0), "/bricks/nullo");
        this.cx.loadBob((this.brickBase + 1), "/bricks/gray");
        this.cx.loadBob((this.brickBase + 2), "/bricks/red");
        this.cx.loadBob((this.brickBase + 3), "/bricks/blu");
        this.cx.loadBob((this.brickBase + 4), "/bricks/green");
        this.cx.loadBob((this.brickBase + 5), "/bricks/orange");
        this.cx.loadBob((this.brickBase + 6), "/bricks/pink");
        this.cx.loadBob((this.brickBase + 7), "/bricks/violet");
        this.cx.loadBob((this.brickBase + 8), "/bricks/blulight");
        this.cx.loadBob((this.brickBase + 9), "/bricks/yellow");
        drawLoadingBar();
        this.cx.loadBob((this.patternBase + 1), "/pattern/1");
        this.cx.loadBob((this.patternBase + 2), "/pattern/2");
        this.cx.loadBob((this.patternBase + 3), "/pattern/3");
        this.cx.loadBob((this.patternBase + 4), "/pattern/4");
        this.cx.loadBob((this.patternBase + 5), "/pattern/5");
        this.cx.loadBob((this.bonusBase + 0), "/bonus/e");
        this.cx.loadBob((this.bonusBase + 1), "/bonus/c");
        this.cx.loadBob((this.bonusBase + 2), "/bonus/d");
        this.cx.loadBob((this.bonusBase + 3), "/bonus/s");
        this.cx.loadBob((this.bonusBase + 4), "/bonus/l");
        this.cx.loadBob((this.bonusBase + 5), "/bonus/p");
        this.cx.loadBob((this.bonusBase + 6), "/bonus/b");
        drawLoadingBar();
        this.cx.loadBob((this.monsterBase + 1), "/monster/1_1");
        this.cx.loadBob((this.monsterBase + 2), "/monster/1_2");
        this.cx.loadBob((this.monsterBase + 3), "/monster/1_3");
        this.cx.loadBob((this.monsterBase + 4), "/monster/1_4");
        this.cx.loadBob((this.monsterBase + 5), "/monster/2_1");
        this.cx.loadBob((this.monsterBase + 6), "/monster/2_2");
        this.cx.loadBob((this.monsterBase + 7), "/monster/2_3");
        this.cx.loadBob((this.monsterBase + 8), "/monster/2_4");
        drawLoadingBar();
        this.cx.loadBob((this.monsterBase + 9), "/monster/3_1");
        this.cx.loadBob((this.monsterBase + 10), "/monster/3_2");
        this.cx.loadBob((this.monsterBase + 11), "/monster/3_3");
        this.cx.loadBob((this.monsterBase + 12), "/monster/3_4");
        this.cx.loadBob((this.monsterBase + 14), "/explo/explo_1");
        this.cx.loadBob((this.monsterBase + 15), "/explo/explo_2");
        this.cx.loadBob((this.monsterBase + 16), "/explo/explo_3");
        this.cx.loadBob((this.monsterBase + 17), "/explo/explo_2");
        this.cx.loadBob((this.monsterBase + 18), "/explo/explo_1");
        drawLoadingBar();
    }

    public void monster_Explo(int mon) {
        this.exploFrame++;
        if (this.exploFrame >= 20) {
            this.exploFrame = 0;
            this.monster[mon].b_2 = false;
        } else {
            this.cx.putBob(this.monster[mon].h, this.monster[mon].f + this.cx.minx + this.scrollX, this.monster[mon].g + this.cx.miny);
            this.cx.putBob((this.monsterBase + 14) + this.exploFrame / 4, this.monster[mon].f + this.cx.minx + this.scrollX, this.monster[mon].g + this.cx.miny);
        }
    }

    public void pre() {
        this.savedY = this.cx.miny;
        this.cx.miny -= 20;
        this.savedHeight = this.cx.useryn;
        this.cx.useryn += 20;
    }

    public void post() {
        this.cx.miny = (short)this.savedY;
        this.cx.useryn = (short)this.savedHeight;
    }

    public void create_image_pattern(int colore) {
        this.up[this.currentPlayer].d = colore;
        this.sfondo = null;
        this.sfondo = Image.createImage(176, this.cx.useryn);
        Graphics imgG = this.sfondo.getGraphics();
        for (int tx = 0; tx < 10; tx++) {
            for (int ty = 0; ty < 10; ty++)
                imgG.drawImage(this.cx.images[this.patternBase + colore], tx * this.cx.images[this.patternBase + colore].getWidth(), ty * this.cx.images[this.patternBase + colore].getHeight(), 20);
        }
        for (int n = 0; n < 8; n++) {
            imgG.drawImage(this.cx.images[this.partBase + 7], n * 28, 18, 20);
            imgG.drawImage(this.cx.images[this.partBase + 6], 0, (n * 28 + 18) + 7, 20);
            imgG.drawImage(this.cx.images[this.partBase + 8], 169, (n * 28 + 18) + 7, 20);
        }
    }

    public void initPlayers() {
        this.up[0].b = true;
        this.up[0].a = this.startLives;
        this.up[0].a_2 = false;
        this.up[0].b_2 = 1;
        if (this.demoMode)
            this.up[0].b_2 = 4;
        this.up[0].c = 0;
        this.up[0].d = 1;
        this.extraLife[0][0] = false;
        this.extraLife[0][1] = false;
        this.extraLife[0][2] = false;
        this.up[1].b = true;
        this.up[1].a = this.startLives;
        this.up[1].a_2 = false;
        this.up[1].b_2 = 1;
        this.up[1].c = 0;
        this.up[1].d = 1;
        this.extraLife[1][0] = false;
        this.extraLife[1][1] = false;
        this.extraLife[1][2] = false;
    }

    public void initObj() {
        InitBonusObj();
        this.up[0] = new PlayerState();
        this.up[1] = new PlayerState();
        this.showIntro[0] = true;
        this.showIntro[1] = true;
        initPlayers();
        this.bar = new Bar();
        this.bar.posX = this.cx.userxm / 2 << 7;
        this.bar.targetX = this.bar.posX;
        pre();
        this.bar.posY = this.cx.useryn - 15;
        post();
        this.ball[0] = new Sprite();
        this.ball[0].a = this.bar.posX + (this.cx.images[this.partBase + 2].getWidth() << 6);
        this.ball[0].b = (this.bar.posY << 7) - (this.cx.images[this.partBase + 1].getHeight() << 7) - 128;
        this.ball[0].c = this.ball[0].a;
        this.ball[0].d = this.ball[0].b;
        this.ball[0].e = 0;
        this.ball[0].f = 0;
        this.ball[0].a_2 = true;
        this.ball[1] = new Sprite();
        this.ball[2] = new Sprite();
        this.ball[1].a_2 = false;
        this.ball[2].a_2 = false;
        this.monster[0] = new Monster();
        this.monster[0].h = this.monsterBase + 1 + 0;
        this.monster[0].a_2 = false;
        this.monster[0].b_2 = false;
        this.monster[0].c = 1;
        this.monster[0].d = 0;
        this.monster[0].e = 0;
        this.monster[0].a = 0;
        this.monster[0].b = -20;
        this.monster[0].i = 0;
        this.monster[1] = new Monster();
        this.monster[1].h = this.monsterBase + 1 + 4;
        this.monster[1].a_2 = false;
        this.monster[1].b_2 = false;
        this.monster[1].c = 2;
        this.monster[1].d = 0;
        this.monster[1].e = 0;
        this.monster[1].a = 0;
        this.monster[1].b = -20;
        this.monster[1].i = 0;
        this.monster[2] = new Monster();
        this.monster[2].h = this.monsterBase + 1 + 8;
        this.monster[2].a_2 = false;
        this.monster[2].b_2 = false;
        this.monster[2].c = 3;
        this.monster[2].d = 0;
        this.monster[2].e = 0;
        this.monster[2].a = 0;
        this.monster[2].b = -20;
        this.monster[2].i = 0;
    }

    public void init3ball() {
        this.multiBall[this.currentPlayer] = true;
        this.bonusType = "x";
        this.ball[1].a = this.ball[0].a;
        this.ball[1].b = this.ball[0].b;
        this.ball[1].c = this.ball[1].a;
        this.ball[1].d = this.ball[1].b;
        this.ball[1].e = 256;
        this.ball[1].f = 384;
        this.ball[1].a_2 = true;
        this.ball[2].a = this.ball[0].a;
        this.ball[2].b = this.ball[0].b;
        this.ball[2].c = this.ball[2].a;
        this.ball[2].d = this.ball[2].b;
        this.ball[2].e = 256;
        this.ball[2].f = -384;
        this.ball[2].a_2 = true;
    }

    public void startBullet() {
        for (int n = 0; n < this.bullet.length - 1; n += 2) {
            if ((this.bullet[n] == null || !this.bullet[n].active) && (this.bullet[n + 1] == null || !this.bullet[n + 1].active)) {
                initBullet(n);
                break;
            }
        }
    }

    public void reposBullet() {
        for (int n = 0; n < 20; n++) {
            if (this.bullet[n] != null) {
                this.bullet[n].active = false;
                this.bullet[n].image = this.partBase + 4;
                this.bullet[n].posX = (this.bar.posX >> 7) + 6;
                this.bullet[n].posY = this.bar.posY;
            }
        }
    }

    public void initBullet(int i) {
        if (i == 19)
            return;
        this.bullet[i] = new Bullet();
        this.bullet[i].active = true;
        this.bullet[i].image = this.partBase + 4;
        this.bullet[i].posX = (this.bar.posX >> 7) + 6;
        this.bullet[i].velY = -4;
        this.bullet[i].posY = this.bar.posY;
        boolean done = false;
        while (!done) {
            if (this.bullet[i] == null) {
                done = true;
                continue;
            }
            if (this.bullet[i].active) {
                i++;
                if (i >= 19)
                    done = true;
                continue;
            }
            done = true;
        }
        this.bullet[i] = new Bullet();
        this.bullet[i].active = true;
        this.bullet[i].image = this.partBase + 4;
        this.bullet[i].posX = (this.bar.posX >> 7) + 26;
        this.bullet[i].velY = -4;
        this.bullet[i].posY = this.bar.posY;
    }

    public void handleBullet(int i) {
        if (this.bullet[i] == null)
            return;
        if (this.bullet[i].active) {
            this.bullet[i].posY += this.bullet[i].velY;
            if (this.bullet[i].posY < 20) {
                this.bullet[i].active = false;
                return;
            }
            checkBulletColl(i);
            this.cx.putBob(this.bullet[i].image, this.bullet[i].posX + this.cx.minx + this.scrollX, this.bullet[i].posY + this.cx.miny);
        }
    }

    public void checkBulletColl(int i) {
        if (this.bullet[i].active) {
            int col = (this.bullet[i].posX - 8) / 16;
            int row = (this.bullet[i].posY - 28) / 8;
            if (col >= 0 & col < this.brickCols & row >= 0 & row < this.brickRows)
                if (this.brick[col][row].a_2) {
                    if (this.brick[col][row].c == this.brickBase + 1 & this.brick[col][row].d == 2)
                        this.brick[col][row].a_2 = false;
                    else if (this.brick[col][row].c == this.brickBase + 1 & this.brick[col][row].d < 2)
                        this.brick[col][row].d++;
                    if (this.brick[col][row].c != this.brickBase + 9 & this.brick[col][row].c != this.brickBase + 1)
                        this.brick[col][row].a_2 = false;
                    this.bullet[i].active = false;
                    CreateBrickOffscreen();
                }
        }
    }

    public void resetBonus() {
        this.bonus[0].a_3 = false;
        this.bonus[1].a_3 = false;
        this.bonus[2].a_3 = false;
        this.bonus[3].a_3 = false;
        this.bonus[4].a_3 = false;
        this.bonus[5].a_3 = false;
        this.bonus[6].a_3 = false;
    }

    public void InitBonusObj() {
        this.bonus[0] = new BonusCapsule();
        this.bonus[0].a_3 = false;
        this.bonus[0].a_2 = "e";
        this.lettCount[0] = 0;
        this.bonus[1] = new BonusCapsule();
        this.bonus[1].a_3 = false;
        this.bonus[1].a_2 = "c";
        this.lettCount[1] = 0;
        this.bonus[2] = new BonusCapsule();
        this.bonus[2].a_3 = false;
        this.bonus[2].a_2 = "d";
        this.lettCount[2] = 0;
        this.bonus[3] = new BonusCapsule();
        this.bonus[3].a_3 = false;
        this.bonus[3].a_2 = "s";
        this.lettCount[3] = 0;
        this.bonus[4] = new BonusCapsule();
        this.bonus[4].a_3 = false;
        this.bonus[4].a_2 = "l";
        this.lettCount[4] = 0;
        this.bonus[5] = new BonusCapsule();
        this.bonus[5].a_3 = false;
        this.bonus[5].a_2 = "p";
        this.lettCount[5] = 0;
        this.bonus[6] = new BonusCapsule();
        this.bonus[6].a_3 = false;
        this.bonus[6].a_2 = "b";
        this.lettCount[6] = 0;
    }

    public void gray(int i, int p) {
        if (this.brick[i][p].c == this.brickBase + 1 & this.brick[i][p].d != 2)
            this.brick[i][p].a_2 = true;
    }

    public void memStage(int pg) {
        for (int col = 0; col < this.brickCols; col++) {
            for (int p = 0; p < this.brickRows; p++) {
                gray(col, p);
                if (this.brick[col][p].a_2 & this.brick[col][p].c != this.brickBase + 9)
                    this.brickCount[this.currentPlayer]++;
                this.up[pg].a_3[col][p].d = this.brick[col][p].d;
                this.up[pg].a_3[col][p].c = this.brick[col][p].c;
                this.up[pg].a_3[col][p].a_2 = this.brick[col][p].a_2;
                this.up[pg].a_3[col][p].a = this.brick[col][p].a;
                this.up[pg].a_3[col][p].b = this.brick[col][p].b;
            }
        }
    }

    public void turnoStage(int pg) {
        create_image_pattern(this.up[pg].d);
        for (int col = 0; col < this.brickCols; col++) {
            for (int p = 0; p < this.brickRows; p++) {
                gray(col, p);
                if (this.brick[col][p].a_2 & this.brick[col][p].c != this.brickBase + 9)
                    this.brickCount[this.currentPlayer]++;
                this.brick[col][p].d = this.up[pg].a_3[col][p].d;
                this.brick[col][p].c = this.up[pg].a_3[col][p].c;
                this.brick[col][p].a_2 = this.up[pg].a_3[col][p].a_2;
                this.brick[col][p].a = this.up[pg].a_3[col][p].a;
                this.brick[col][p].b = this.up[pg].a_3[col][p].b;
            }
        }
        CreateBrickOffscreen();
    }

    public boolean checkAlive(int i) {
        if (this.up[i].a != 0)
            return false;
        return true;
    }

    public void HandleMex(String text, String text2, String text3) {
        this.cx.clearKeys();
        if (this.exitRequested)
            return;
        while (!this.cx.AnyKeyDown()) {
            if (this.paused)
                return;
            if (this.demoMode & text == "not registered") {
                this.cx.fillRect(0, 0, this.cx.userxm + this.cx.minx, this.cx.useryn + this.cx.miny);
            } else {
                this.cx.putImage(this.sfondo, 0 + this.cx.minx + this.scrollX, 0 + this.cx.miny);
                this.cx.putImage(this.wall, 0 + this.cx.minx + this.scrollX, 0 + this.cx.miny);
            }
            panel();
            if (text == this.texts[7]) {
                this.cx.g.setColor(0, 0, 0);
                this.cx.g.setClip(0, 0, this.cx.realw, this.cx.realh);
                this.cx.g.fillRect(0, 0, this.cx.realw, this.cx.realh);
            }
            this.cx.putText(0, this.cx.userxm / 2 - this.cx.getTextSize(text) / 2 + this.cx.minx, this.cx.useryn / 2 + this.cx.miny, text);
            this.cx.putText(0, this.cx.userxm / 2 - this.cx.getTextSize(text2) / 2 + this.cx.minx, this.cx.useryn / 2 + 15 + this.cx.miny, text2);
            this.cx.putText(0, this.cx.userxm / 2 - this.cx.getTextSize(text3) / 2 + this.cx.minx, this.cx.useryn / 2 + 30 + this.cx.miny, text3);
            this.cx.flush();
            this.cx.throttleFrame(55);
        }
        if (this.showIntro[this.currentPlayer])
            this.showIntro[this.currentPlayer] = false;
        this.cx.clearKeys();
    }

    public void GameOver() {
        this.cx.miny = 0;
        this.cx.maxy = this.cx.realh;
        reposBullet();
        if (!this.twoPlayer) {
            this.inMenu = true;
            this.gameOver = false;
            HandleMex(this.texts[7], new StringBuffer().append("1up ").append(this.texts[8]).append(" ").append(Integer.toString(this.up[0].c)).toString(), "");
        }
        if (this.twoPlayer) {
            this.inMenu = true;
            this.gameOver = false;
            HandleMex(this.texts[7], new StringBuffer().append("1up ").append(this.texts[8]).append(" ").append(Integer.toString(this.up[0].c)).toString(), new StringBuffer().append("2up ").append(this.texts[8]).append(" ").append(Integer.toString(this.up[1].c)).toString());
        }
    }

    public void startLife() {
        this.stuckTimer = 0;
        if (this.twoPlayer) {
            if (this.up[this.currentPlayer].a == 0 & this.up[1 - this.currentPlayer].a == 0) {
                this.gameOver = true;
                return;
            }
            if (this.up[this.currentPlayer].a == 0 & this.up[1 - this.currentPlayer].a != 0) {
                this.currentPlayer = 1 - this.currentPlayer;
                turnoStage(this.currentPlayer);
                startLife();
                return;
            }
        } else
            if (checkAlive(this.currentPlayer) & !this.twoPlayer)
                this.gameOver = true;
        if (!this.gameOver & !this.loadingStage)
            HandleMex(new StringBuffer().append(this.texts[8]).append(" ").append(1 + this.currentPlayer).toString(), this.texts[9], "");
        for (int n = 0; n < this.monster.length; n++)
            this.monster[n].a_2 = false;
        for (int n = 0; n < this.bonus.length; n++)
            this.bonus[n].a_3 = false;
        this.bar.posX = this.cx.userxm / 2 << 7;
        this.bar.targetX = this.bar.posX;
        this.bar.posY = this.cx.useryn - 35;
        this.ball[0].a = this.bar.posX + (this.cx.images[this.partBase + 2].getWidth() << 6) + 256;
        this.ball[0].b = (this.bar.posY << 7) - (this.cx.images[this.partBase + 1].getHeight() << 7) - 128;
        this.ball[0].e = 0;
        this.ball[0].f = 0;
        this.ball[0].a_2 = true;
        this.ball[1].a_2 = false;
        this.ball[2].a_2 = false;
        this.laserOn[this.currentPlayer] = false;
        this.bonusType = "x";
        this.barExtra = 0;
        this.multiBall[this.currentPlayer] = false;
        this.gateDrop = 0;
        this.fastBall[this.currentPlayer] = false;
    }

    public void panel() {
        if (this.exitRequested)
            return;
        this.cx.g.setColor(0, 0, 0);
        this.cx.g.setClip(0, 0, this.cx.realw, this.cx.realh);
        this.cx.g.fillRect(0, 0, this.cx.minx + this.cx.userxm, this.cx.miny + 18);
        this.cx.putText(0, this.cx.minx + 1, this.cx.miny + 1, new StringBuffer().append(" 1up  ").append(this.texts[10]).append(" ").append(this.up[0].b_2).append(" ").append(this.texts[11]).append(" ").append(this.up[0].c).toString());
        if (this.twoPlayer)
            this.cx.putText(0, this.cx.minx + 1, this.cx.miny + 9, new StringBuffer().append(" 2up  ").append(this.texts[10]).append(" ").append(this.up[1].b_2).append(" ").append(this.texts[11]).append(" ").append(this.up[1].c).toString());
        if (this.brickCount[this.currentPlayer] == 0) {
            this.up[this.currentPlayer].a_2 = true;
            change();
        }
        if (this.up[this.currentPlayer].b)
            for (int n = 0; n < this.up[this.currentPlayer].a - 1; n++)
                this.cx.putBob(this.partBase + 5, this.cx.minx + this.scrollX + 6 + (this.cx.images[this.partBase + 5].getWidth()) * n, this.cx.useryn - (this.cx.images[this.partBase + 5].getHeight()) - 22 + this.cx.miny);
    }

    public void change() {
        System.gc();
        if (this.up[this.currentPlayer].b_2 >= 10 & !this.demoMode && !this.extraLife[this.currentPlayer][this.up[this.currentPlayer].b_2 / 10 - 1]) {
            this.up[this.currentPlayer].a++;
            this.extraLife[this.currentPlayer][this.up[this.currentPlayer].b_2 / 10 - 1] = true;
        }
        if (this.twoPlayer) {
            if (this.up[this.currentPlayer].a_2) {
                this.up[this.currentPlayer].b_2++;
                this.loadingStage = true;
                this.patternIndex++;
                if (this.patternIndex > 5)
                    this.patternIndex = 1;
                create_image_pattern(this.patternIndex);
                loadStage(this.up[this.currentPlayer].b_2);
                memStage(this.currentPlayer);
                CreateBrickOffscreen();
                turnoStage(this.currentPlayer);
                this.up[this.currentPlayer].a_2 = false;
                startLife();
                this.loadingStage = false;
                return;
            }
            if (!this.up[this.currentPlayer].a_2) {
                memStage(this.currentPlayer);
                this.currentPlayer = 1 - this.currentPlayer;
                turnoStage(this.currentPlayer);
                startLife();
            }
            this.up[this.currentPlayer].a_2 = false;
        } else {
            this.currentPlayer = 0;
            if (this.up[this.currentPlayer].a_2) {
                this.up[this.currentPlayer].b_2++;
                this.loadingStage = true;
                fadeScreen(0, 0, 0);
                this.patternIndex++;
                if (this.patternIndex > 5)
                    this.patternIndex = 1;
                create_image_pattern(this.patternIndex);
                loadStage(this.up[this.currentPlayer].b_2);
                CreateBrickOffscreen();
            }
            startLife();
            this.loadingStage = false;
            this.up[this.currentPlayer].a_2 = false;
        }
        System.gc();
    }

    public void loadStage(int stage) {
        this.stuckTimer = 0;
        initBrick();
        String line = "";
        if (this.demoMode & stage == 6) {
            this.cx.g.fillRect(0, 0, this.cx.theW, this.cx.theH);
            this.gameOver = true;
            HandleMex("demo version", "", "");
        }
        if (stage == 31) {
            stage = 1;
            this.up[this.currentPlayer].b_2 = 1;
        }
        this.up[this.currentPlayer].b_2 = stage;
        int row = 0, lineCount = 0;
        String s = "";
        this.cx.openResource(new StringBuffer().append("/stages/").append(stage).append(".st").toString());
        while (!this.cx.endoffile)
            if (row == this.brickRows)
                return;
            else {
                if (lineCount == 0)
                    line = this.cx.readLine();
                int col = 0;
                while (col < this.brickCols) {
                    s = String.valueOf(line.charAt(col));
                    int val = Integer.parseInt(s);
                    if (val == 0 | row >= this.brickRows)
                        this.brick[col][row].a_2 = false;
                    this.brick[col][row].c = this.brickBase + val;
                    if (this.brick[col][row].c != this.brickBase + 9)
                        this.brickCount[this.currentPlayer]++;
                    col++;
                }
                lineCount++;
                if (lineCount == this.brickCols) {
                    lineCount = 0;
                    row++;
                }
            }
        this.cx.closeFile();
        CreateBrickOffscreen();
        this.cx.g.drawImage(this.wall, 0 + this.cx.minx + this.scrollX, 0 + this.cx.miny, 20);
    }

    public void initBrick() {
        int col = 0, row = 0, line = 1;
        while (line <= this.brickRows) {
            for (int n = 0; n < this.brickCols; n++) {
                this.brick[col][row] = new Tile();
                this.brick[col][row].a = 16 + n * 16;
                this.brick[col][row].b = 24 + line * 8;
                this.brick[col][row].d = 0;
                this.brick[col][row].a_2 = true;
                col++;
                if (col > this.brickCols - 1) {
                    col = 0;
                    row++;
                }
            }
            line++;
        }
        this.wall = Image.createImage(176, this.brick[0][this.brickRows - 1].b + 8);
        this.localG2 = this.wall.getGraphics();
    }

    public void draw_wall() {
        this.lastBrickCount[this.currentPlayer] = this.brickCount[this.currentPlayer];
        this.brickCount[this.currentPlayer] = 0;
        for (int col = 0; col < this.brickCols; col++)
            for (int p = 0; p < this.brickRows; p++) {
                gray(col, p);
                if (this.brick[col][p].a_2) {
                    if (this.brick[col][p].c != this.brickBase + 9)
                        this.brickCount[this.currentPlayer]++;
                    this.cx.putAnchored(this.brick[col][p].c, this.brick[col][p].a + this.cx.minx, this.brick[col][p].b + this.cx.miny);
                }
            }
    }

    public void draw_border() {
        this.localG2.setColor(0, 0, 0);
        this.localG2.fillRect(0, 0, this.cx.userxm + this.cx.minx + this.scrollX, 18 + this.cx.miny);
    }

    public void CreateBrickOffscreen() {
        this.localG2.drawImage(this.sfondo, 0, 0, 20);
        draw_border();
        this.lastBrickCount[this.currentPlayer] = this.brickCount[this.currentPlayer];
        this.brickCount[this.currentPlayer] = 0;
        for (int col = 0; col < this.brickCols; col++) {
            for (int p = 0; p < this.brickRows; p++) {
                gray(col, p);
                if (this.brick[col][p].a_2) {
                    if (this.brick[col][p].c != this.brickBase + 9)
                        this.brickCount[this.currentPlayer]++;
                    this.localG2.drawImage(this.cx.images[this.brick[col][p].c], this.brick[col][p].a - 8, this.brick[col][p].b - 4, 20);
                }
            }
        }
    }

    public void borders(int palla) {
        // ball positions are fixed point with 7 fractional bits
        if ((this.ball[palla].a >> 7) + 2 > 165) {
            this.ball[palla].a = 20992;
            this.ball[palla].e = -this.ball[palla].e;
        }
        if (this.ball[palla].a >> 7 < 10) {
            this.ball[palla].a = 1408;
            this.ball[palla].e = -this.ball[palla].e;
        }
        if (this.ball[palla].b >> 7 < 28) {
            this.ball[palla].b = 3712;
            this.ball[palla].f = -this.ball[palla].f;
        }
    }

    public void softk1(String labelleft) {
        this.cx.g.setColor(0, 0, 0);
        this.cx.fillRoundedRect(1, this.cx.realh - 20, labelleft.length() * 8, 20, 8, 8);
        this.cx.putText(0, 5, this.cx.realh - 12, labelleft);
    }

    public void softk2(String labelright) {
        this.cx.g.setColor(0, 0, 0);
        this.cx.fillRoundedRect(this.cx.realw - labelright.length() * 8, this.cx.realh - 20, labelright.length() * 8, 20, 8, 8);
        this.cx.putText(0, this.cx.realw - labelright.length() * 8, this.cx.realh - 12, labelright);
    }

    public void drawX() {
        this.cx.g.setColor(0, 0, 0);
        this.cx.fillRoundedRect(this.cx.realw - 7, this.cx.realh - 10, 8, 10, 8, 8);
        this.cx.putText(1, this.cx.realw - 6, this.cx.realh - 13, "x", 255, 255, 0);
    }

    public void drawScore() {
        String s = Integer.toString(this.up[this.currentPlayer].c);
        this.cx.putText(0, this.cx.realw - 15 - s.length() * s.length(), 5, s, 255, 255, 255);
    }

    public void pause() {
        try {
            if (this.mediaPlayers[this.soundIndex].getState() == Player.STARTED)
                this.mediaPlayers[this.soundIndex].stop();
        } catch (MediaException exc) {
        }
        this.paused = false;
        this.inPause = true;
        pauseMenu();
    }

    public void checkPausa() {
        if (this.paused)
            pause();
        if (this.miniPaused)
            miniPause();
    }

    public void menuPointer3() {
        this.pauseMenuY = this.cx.useryn / 2 - 30;
        int x = this.cx.userxm / 2 - 10;
        this.cx.g.setColor(this.cx.randomScaled(50L) * 5, this.cx.randomScaled(50L) * 5, this.cx.randomScaled(50L) * 5);
        this.cx.g.fillArc(this.cx.minx + x - 37, this.pauseMenuY + 20 * this.pauseCursor, 5, 5, 0, 360);
    }

    public final void pauseMenu() {
        this.cx.clearKeys();
        boolean areusure = false;
        this.pauseCursor = 0;
        while (this.inPause) {
            if (this.cx.soundOn)
                this.soundLabel = this.texts[19];
            else
                this.soundLabel = this.texts[20];
            this.cx.g.setColor(0, 0, 0);
            this.cx.g.setClip(0, 0, this.cx.realw, this.cx.realh);
            this.cx.g.fillRect(0, 0, this.cx.realw, this.cx.realh);
            this.cx.g.setColor(255, 255, 255);
            this.cx.putBob(this.uiBase + 6, this.cx.minx, this.cx.maxy - 30);
            wallScreen();
            this.cx.putAnchored((this.uiBase + 1), this.cx.minx + this.cx.userxm / 2, this.cx.miny + 45);
            if (areusure == false) {
                if (this.pauseCursor == 0)
                    this.cx.g.setColor(255, 255, 0);
                else
                    this.cx.g.setColor(255, 255, 255);
                this.cx.putTextCentered(this.cx.realw / 2, this.cx.realh / 2 - 20, this.texts[5]);
                if (this.pauseCursor == 1)
                    this.cx.g.setColor(255, 255, 0);
                else
                    this.cx.g.setColor(255, 255, 255);
                this.cx.putTextCentered(this.cx.realw / 2, this.cx.realh / 2, new StringBuffer().append(this.texts[2]).append(this.soundLabel).toString());
                if (this.pauseCursor == 2)
                    this.cx.g.setColor(255, 255, 0);
                else
                    this.cx.g.setColor(255, 255, 255);
                this.cx.putTextCentered(this.cx.realw / 2, this.cx.realh / 2 + 20, this.texts[4]);
                softk1(this.texts[24]);
                softk2(this.texts[25]);
                menuPointer3();
            } else {
                this.cx.putTextCentered(this.cx.realw / 2, this.cx.realh / 2, this.texts[4]);
                softk1(this.texts[23]);
                softk2(this.texts[25]);
            }
            if (System.currentTimeMillis() - this.lastKeyTime >= 300L) {
                if (this.cx.AnyKeyDown())
                    this.lastKeyTime = System.currentTimeMillis();
                if (this.cx.isKeyDown(this.cx.UPPRESSED))
                    if (this.pauseCursor <= 0)
                        this.pauseCursor = 2;
                    else
                        this.pauseCursor--;
                if (this.cx.isKeyDown(this.cx.DOWNPRESSED))
                    if (this.pauseCursor >= 2)
                        this.pauseCursor = 0;
                    else
                        this.pauseCursor++;
                if (this.cx.isKeyDown(this.cx.SOFTLEFTPRESSED) | this.cx.isKeyDown(this.cx.FIREPRESSED)) {
                    if (this.pauseCursor == 0)
                        HandleHelp(new StringBuffer().append("/textfiles/help_").append(String.valueOf(this.langIndex)).append(".txt").toString());
                    else if (this.pauseCursor == 1) {
                        this.cx.soundOn = !this.cx.soundOn;
                        saveSoundOpt(this.cx.soundOn);
                    } else if (this.pauseCursor == 2)
                        if (areusure == false)
                            areusure = true;
                        else {
                            this.inPause = false;
                            this.miniPaused = false;
                            this.paused = false;
                            this.inMenu = true;
                            this.cx.drawBorders();
                            fadeScreen(0, 0, 0);
                        }
                }
                if (this.cx.isKeyDown(this.cx.SOFTRIGHTPRESSED))
                    if (areusure != true) {
                        this.inPause = false;
                        this.miniPaused = false;
                        this.paused = false;
                    } else
                        areusure = false;
            }
            this.cx.calldraw = true;
            this.cx.flush();
            this.cx.throttleFrame(90);
        }
        this.cx.clearKeys();
        this.cx.start();
    }

    public void checkConfirmExit() {
        if ((this.cx.isKeyDown(Canvas.KEY_POUND) | this.cx.isKeyDown(this.cx.SOFTRIGHTPRESSED)) & !this.inPause & !this.inMenu & !this.gameOver) {
            this.inPause = true;
            pauseMenu();
        }
    }

    public void miniPause() {
        while (this.miniPaused & this.inMenu) {
            try {
                if (this.mediaPlayers[this.soundIndex].getState() == Player.STARTED)
                    this.mediaPlayers[this.soundIndex].stop();
            } catch (MediaException ex) {
            }
            this.cx.g.setColor(0, 0, 0);
            this.cx.g.fillRect(0, 0, this.cx.userxm + 100, this.cx.useryn);
            this.cx.g.setColor(255, 255, 255);
            this.cx.drawShadowedText(this.texts[22], this.cx.minx + this.cx.realw / 2, this.cx.realh / 2, 255, true);
            if (this.cx.isKeyDown(this.cx.FIREPRESSED)) {
                this.cx.clearKeys();
                this.miniPaused = false;
                this.cx.calldraw = true;
                if (this.inLangMenu)
                    HandleKeyMenu();
                else
                    HandleMenu();
            }
            this.cx.flush();
            this.cx.throttleFrame(45);
        }
        this.cx.drawBorders();
    }

    public void CheckKey() {
        checkPausa();
        checkConfirmExit();
        if (!this.inMenu & !this.inLangMenu) {
            if (this.bonusType == "l") {
                if (this.cx.isKeyDown(Canvas.KEY_NUM7) | this.cx.isKeyDown(this.cx.FIREPRESSED)) {
                    if (this.ball[0].b >> 7 > this.cx.useryn)
                        return;
                    if (!this.fireHeld[this.currentPlayer]) {
                        startBullet();
                        this.fireHeld[this.currentPlayer] = true;
                    }
                } else {
                    this.fireDelay++;
                    if (this.fireDelay > 3) {
                        this.fireHeld[this.currentPlayer] = false;
                        this.fireDelay = 0;
                    }
                }
            }
            if (this.cx.isKeyDown(Canvas.KEY_NUM7) | this.cx.isKeyDown(this.cx.FIREPRESSED)) {
                if (this.ball[0].b >> 7 > this.cx.useryn)
                    return;
                if (this.ball[0].f == 0 & this.ball[0].e == 0 & this.bonusType != "c") {
                    this.ball[0].f = -384;
                    this.ball[0].e = -256;
                } else if (this.ball[0].f == 0 & this.ball[0].e == 0 & this.bonusType == "c") {
                    this.ball[0].e = this.stickE;
                    this.ball[0].f = this.stickF;
                }
            }
            if (this.cx.isKeyDown(Canvas.KEY_NUM5) | this.cx.isKeyDown(this.cx.LEFTPRESSED))
                this.bar.targetX -= 768;
            if (this.cx.isKeyDown(Canvas.KEY_NUM6) | this.cx.isKeyDown(this.cx.RIGHTPRESSED))
                this.bar.targetX += 768;
            if (this.cx.isKeyDown(Canvas.KEY_POUND)) {
                this.inMenu = true;
                fadeScreen(0, 0, 0);
            }
            if (this.gameOver && this.cx.isKeyDown(this.cx.SOFTRIGHTPRESSED)) {
                this.inMenu = true;
                fadeScreen(0, 0, 0);
                return;
            }
        } else if (this.inMenu & !this.inLangMenu) {
            if (System.currentTimeMillis() - this.lastKeyTime >= 300L) {
                if (this.cx.AnyKeyDown())
                    this.lastKeyTime = System.currentTimeMillis();
                if (this.cx.isKeyDown(Canvas.KEY_NUM1) | this.cx.isKeyDown(this.cx.UPPRESSED)) {
                    this.menuSelection--;
                    if (this.menuSelection < 0)
                        this.menuSelection = 6;
                }
                if (this.cx.isKeyDown(Canvas.KEY_NUM4) | this.cx.isKeyDown(this.cx.DOWNPRESSED)) {
                    this.menuSelection++;
                    if (this.menuSelection > 6)
                        this.menuSelection = 0;
                }
                if (this.cx.isKeyDown(Canvas.KEY_NUM7) | this.cx.isKeyDown(this.cx.FIREPRESSED)) {
                    if (this.menuSelection == 0) {
                        fadeScreen(0, 0, 0);
                        this.inMenu = false;
                        if (this.mediaPlayers[3].getState() == Player.STARTED)
                            try {
                                this.mediaPlayers[3].stop();
                            } catch (Exception exc) {
                            }
                        initGame1();
                    } else if (this.menuSelection == 1) {
                        if (this.demoMode == false) {
                            fadeScreen(0, 0, 0);
                            this.inMenu = false;
                        }
                        if (this.mediaPlayers[3].getState() == Player.STARTED)
                            try {
                                this.mediaPlayers[3].stop();
                            } catch (Exception exc) {
                            }
                        initGame2();
                    } else if (this.menuSelection == 2) {
                        this.cx.soundOn = !this.cx.soundOn;
                        try {
                            if (this.cx.soundOn == false)
                                this.mediaPlayers[3].stop();
                            else if (this.mediaPlayers[3].getState() != Player.STARTED)
                                PlaySound(this.soundIndex);
                        } catch (MediaException exc) {
                        }
                    } else if (this.menuSelection == 3) {
                        this.inLangMenu = true;
                        HandleKeyMenu();
                    } else if (this.menuSelection == 4) {
                        this.inMenu = false;
                        this.exitRequested = true;
                        this.inLangMenu = false;
                        if (this.mediaPlayers[3].getState() == Player.STARTED)
                            try {
                                this.mediaPlayers[3].stop();
                            } catch (Exception exc) {
                            }
                        this.cx.calldraw = false;
                        fadeScreen(0, 0, 0);
                        destroyApp(false);
                        notifyDestroyed();
                    } else if (this.menuSelection == 5) {
                        this.miniPaused = false;
                        this.paused = false;
                        HandleHelp(new StringBuffer().append("/textfiles/help_").append(String.valueOf(this.langIndex)).append(".txt").toString());
                    } else if (this.menuSelection == 6) {
                        this.miniPaused = false;
                        this.paused = false;
                        HandleHelp(new StringBuffer().append("/textfiles/about_").append(String.valueOf(this.langIndex)).append(".txt").toString());
                    }
                }
                if (this.cx.isKeyDown(Canvas.KEY_POUND))
                    if (!this.inLangMenu) {
                        this.inMenu = true;
                        this.exitRequested = true;
                        fadeScreen(0, 0, 0);
                        destroyApp(true);
                        notifyDestroyed();
                        return;
                    } else
                        this.inLangMenu = false;
            }
        } else if (this.inMenu & this.inLangMenu)
            if (System.currentTimeMillis() - this.lastKeyTime >= 300L) {
                if (this.cx.AnyKeyDown())
                    this.lastKeyTime = System.currentTimeMillis();
                if (this.cx.isKeyDown(Canvas.KEY_NUM1) | this.cx.isKeyDown(this.cx.UPPRESSED)) {
                    this.langCursor--;
                    if (this.langCursor < 0)
                        this.langCursor = 4;
                }
                if (this.cx.isKeyDown(Canvas.KEY_NUM4) | this.cx.isKeyDown(this.cx.DOWNPRESSED)) {
                    this.langCursor++;
                    if (this.langCursor > 4)
                        this.langCursor = 0;
                }
                if (this.cx.isKeyDown(Canvas.KEY_NUM7) | this.cx.isKeyDown(this.cx.FIREPRESSED)) {
                    this.langIndex = this.langCursor + 1;
                    loadLang(this.langIndex);
                    fadeScreen(0, 0, 0);
                    this.inLangMenu = false;
                }
            }
    }

    public void pres() {
        this.cx.g.setColor(0, 0, 0);
        this.cx.fillRect(0, 0, this.cx.userxm, this.cx.useryn);
        this.cx.putAnchored((this.uiBase + 1), this.cx.minx + this.cx.userxm / 2, 30);
        this.cx.putBob((this.uiBase + 5), this.cx.minx + 0, 0);
        this.cx.putBob((this.uiBase + 6), this.cx.minx + this.cx.userxm - (this.cx.images[this.uiBase + 6]).getWidth(), 0);
        this.cx.putBob((this.uiBase + 3), this.cx.minx + 0, 0);
        this.cx.putBob((this.uiBase + 4), 0, this.cx.minx + this.cx.useryn - (this.cx.images[this.uiBase + 4]).getHeight());
    }

    public void HandleKeyMenu() {
        this.langCursor = 0;
        this.cx.clearKeys();
        while (this.inLangMenu) {
            this.cx.drawBorders();
            pres();
            keytext();
            CheckKey();
            this.cx.flush();
            this.cx.throttleFrame(55);
        }
    }

    public void menuPointer2() {
        int x = this.cx.userxm / 2 - 15;
        this.cx.g.setColor(this.cx.randomScaled(50L) * 5, this.cx.randomScaled(50L) * 5, this.cx.randomScaled(50L) * 5);
        this.cx.g.fillArc(this.cx.minx + x - 10, this.langMenuY + 20 * this.langCursor, 5, 5, 0, 360);
    }

    public void keytext() {
        menuPointer2();
        for (int n = 1; n < 6; n++)
            this.cx.drawFlag(n, this.cx.minx + 40, 40 + n * 20, 0);
        this.cx.putTextCentered(this.cx.minx + 5 + this.cx.userxm / 2, 63, this.texts[14]);
        this.cx.putTextCentered(this.cx.minx + 5 + this.cx.userxm / 2, 84, this.texts[15]);
        this.cx.putTextCentered(this.cx.minx + 5 + this.cx.userxm / 2, 103, this.texts[16]);
        this.cx.putTextCentered(this.cx.minx + 5 + this.cx.userxm / 2, 123, this.texts[17]);
        this.cx.putTextCentered(this.cx.minx + 5 + this.cx.userxm / 2, 143, this.texts[18]);
    }

    public void problem() {
        if (this.brickCount[this.currentPlayer] == this.lastBrickCount[this.currentPlayer]) {
            this.stuckTimer++;
            if (this.stuckTimer >= 300) {
                if (this.ball[0].a_2) {
                    if (this.ball[0].b >> 7 <= 250 & !this.resetBall) {
                        this.resetBall = true;
                        this.stuckTimer = 0;
                        return;
                    } else if (!this.resetBall) {
                        this.stuckTimer = 0;
                        this.resetBall = true;
                        this.ball[0].a_2 = false;
                        this.up[this.currentPlayer].a--;
                        change();
                        return;
                    }
                } else if (this.ball[1].a_2) {
                    this.ball[1].e -= this.ball[1].e + 128;
                    this.ball[1].f -= this.ball[1].f + 256;
                } else if (this.ball[2].a_2) {
                    this.ball[2].e -= this.ball[2].e + 128;
                    this.ball[2].f -= this.ball[2].f + 256;
                }
            }
        } else
            this.stuckTimer = 0;
        if (!this.multiBall[this.currentPlayer] && this.ball[0].b >> 7 > 250) {
            this.up[this.currentPlayer].a--;
            change();
        }
    }

    public void menuPointer() {
        int text = 0;
        if (this.menuSelection == 2)
            text = this.cx.getTextSize(new StringBuffer().append(this.texts[this.menuSelection]).append(this.soundLabel).toString());
        else
            text = this.cx.getTextSize(this.texts[this.menuSelection]);
        int start = this.cx.userxm / 2 - (text >> 1);
        this.cx.g.setColor(this.cx.randomScaled(50L) * 5, this.cx.randomScaled(50L) * 5, this.cx.randomScaled(50L) * 5);
        this.cx.g.fillArc(this.cx.minx + start - 10, this.menuTop + 15 * this.menuSelection, 5, 5, 0, 360);
        this.cx.g.fillArc(this.cx.minx + start + text + 5, this.menuTop + 15 * this.menuSelection, 5, 5, 0, 360);
    }

    public void menutext() {
        if (this.cx.soundOn)
            this.soundLabel = this.texts[19];
        else
            this.soundLabel = this.texts[20];
        menuPointer();
        this.cx.putTextCentered(this.cx.minx + this.cx.userxm / 2, 50, this.texts[0]);
        this.cx.putTextCentered(this.cx.minx + this.cx.userxm / 2, 65, this.texts[1]);
        this.cx.putTextCentered(this.cx.userxm / 2, 80, new StringBuffer().append(this.texts[2]).append(this.soundLabel).toString());
        this.cx.putTextCentered(this.cx.minx + this.cx.userxm / 2, 95, this.texts[3]);
        this.cx.putTextCentered(this.cx.minx + this.cx.userxm / 2, 110, this.texts[4]);
        this.cx.putTextCentered(this.cx.minx + this.cx.userxm / 2, 125, this.texts[5]);
        this.cx.putTextCentered(this.cx.minx + this.cx.userxm / 2, 140, this.texts[6]);
    }

    public void HandleMenu() {
        while (this.inMenu) {
            this.cx.miny = 0;
            this.cx.maxy = 0;
            this.cx.drawBorders();
            this.cx.g.setColor(0, 0, 0);
            this.cx.fillRect(this.cx.minx, this.cx.miny, this.cx.userxm, this.cx.useryn);
            this.cx.putAnchored(this.uiBase + 1, this.cx.minx + this.cx.userxm / 2, this.cx.miny + 25);
            if (this.cx.soundOn && this.mediaPlayers[3].getState() != Player.STARTED)
                PlaySound(this.soundIndex);
            wallScreen();
            menutext();
            CheckKey();
            this.cx.flush();
            Thread.yield();
            this.cx.throttleFrame(55);
        }
    }

    public void wallScreen() {
        this.cx.putBob((this.uiBase + 5), this.cx.minx, this.cx.miny);
        this.cx.putBob((this.uiBase + 6), this.cx.minx + this.cx.userxm - this.cx.images[this.uiBase + 6].getWidth(), this.cx.miny);
        this.cx.putBob((this.uiBase + 3), this.cx.minx, this.cx.miny);
        this.cx.putBob((this.uiBase + 4), this.cx.minx, this.cx.miny + this.cx.getHeight() - this.cx.images[this.uiBase + 4].getHeight());
    }

    public void initGame1() {
        this.helpOpen = false;
        this.miniPaused = false;
        this.paused = false;
        this.inPause = false;
        for (int n = 0; n < this.monster.length; n++)
            this.monster[n].a_2 = false;
        this.cx.drawBorders();
        this.cx.flush();
        this.cx.miny += 20;
        this.cx.maxy -= 20;
        resetBonus();
        this.stuckTimer = 0;
        initPlayers();
        this.twoPlayer = false;
        this.currentPlayer = 0;
        this.bonusType = "x";
        pre();
        this.showIntro[0] = true;
        this.bar = new Bar();
        this.bar.posX = this.cx.userxm / 2 << 7;
        this.bar.targetX = this.bar.posX;
        this.bar.posY = this.cx.useryn - 35;
        this.ball[0] = new Sprite();
        this.ball[0].a = this.bar.posX + (this.cx.images[this.partBase + 2].getWidth() << 6);
        this.ball[0].b = (this.bar.posY << 7) - (this.cx.images[this.partBase + 1].getHeight() << 7) - 128;
        this.ball[0].c = this.ball[0].a;
        this.ball[0].d = this.ball[0].b;
        this.ball[0].e = 0;
        this.ball[0].f = 0;
        this.ball[0].a_2 = true;
        create_image_pattern(1);
        loadStage(this.up[0].b_2);
        CreateBrickOffscreen();
        post();
    }

    public void initGame2() {
        this.helpOpen = false;
        this.miniPaused = false;
        this.paused = false;
        this.inPause = false;
        for (int n = 0; n < this.monster.length; n++)
            this.monster[n].a_2 = false;
        this.cx.drawBorders();
        this.cx.flush();
        this.cx.miny += 20;
        this.cx.maxy -= 20;
        resetBonus();
        if (this.demoMode == true) {
            HandleMex("not registered", "", "");
            this.twoPlayer = false;
            return;
        }
        this.stuckTimer = 0;
        this.showIntro[0] = true;
        this.showIntro[1] = true;
        this.currentPlayer = 0;
        this.bonusType = "x";
        this.twoPlayer = true;
        initPlayers();
        pre();
        this.bar = new Bar();
        this.bar.posX = this.cx.userxm / 2 << 7;
        this.bar.targetX = this.bar.posX;
        this.bar.posY = this.cx.useryn - 35;
        this.ball[0] = new Sprite();
        this.ball[0].a = this.bar.posX + (this.cx.images[this.partBase + 2].getWidth() << 6);
        this.ball[0].b = (this.bar.posY << 7) - (this.cx.images[this.partBase + 1].getHeight() << 7) - 128;
        this.ball[0].c = this.ball[0].a;
        this.ball[0].d = this.ball[0].b;
        this.ball[0].e = 0;
        this.ball[0].f = 0;
        this.ball[0].a_2 = true;
        create_image_pattern(1);
        loadStage(this.up[0].b_2);
        memStage(0);
        memStage(1);
        CreateBrickOffscreen();
        post();
    }

    public void calcScr() {
        if (this.cx.realw < 176) {
            this.scrollX = -(this.bar.posX >> 7) + this.cx.userxm / 2;
            if (this.scrollX < -this.cx.images[this.partBase + 2].getWidth() + 7 + (this.cx.realw - 176) / 2)
                this.scrollX = (-this.cx.images[this.partBase + 2].getWidth() + 7 + (this.cx.realw - 176) / 2);
            if (this.scrollX > 0)
                this.scrollX = 0;
        }
    }

    public void maxSize() {
        this.brickRows = this.cx.useryn / 20 + 4;
        this.brick = new Tile[this.brickCols][this.brickRows];
    }

    public void loadLang(int languagenr) {
        OpenFile(new StringBuffer().append("/textfiles/lang_").append(String.valueOf(languagenr)).append(".txt").toString());
        int ctr = 0;
        String line = null;
        while (!this.EndOfFile) {
            line = LineInput();
            this.texts[ctr] = line;
            ctr++;
        }
        CloseFile();
    }

    public void MainLoop() {
        this.running = true;
        this.menuTop = 50;
        this.inMenu = true;
        this.cx.setup();
        loadLoad();
        drawLoadingBar();
        loadLang(this.langIndex);
        maxSize();
        this.cx.loadCharSet(0, "/font_01");
        this.cx.loadCharSet(1, "/font_02");
        loadGraph();
        this.cx.clearKeys();
        drawLoadingBar();
        this.cx.calldraw = true;
        this.cx.drawBorders();
        this.cx.flush();
        this.cx.start();
        initObj();
        pre();
        create_image_pattern(1);
        post();
        this.exitRequested = false;
        this.cx.g.setClip(this.cx.minx, this.cx.miny, this.cx.userxm, this.cx.useryn);
        this.mediaPlayers[3].setLoopCount(-1);
        if (this.cx.soundOn)
            PlaySound(this.soundIndex);
        while (!this.exitRequested) {
            if (this.exitRequested)
                return;
            HandleMenu();
            this.cx.drawBorders();
            calcScr();
            pre();
            this.cx.putImage(this.sfondo, 0 + this.cx.minx + this.scrollX, 0 + this.cx.miny);
            CheckKey();
            this.cx.putImage(this.wall, 0 + this.cx.minx + this.scrollX, 0 + this.cx.miny);
            if (this.multiBall[this.currentPlayer]) {
                for (int n = 0; n < 3; n++)
                    if (this.ball[n] != null) {
                        HandleBall(n);
                        check_bar_collision(n);
                    }
            } else {
                HandleBall(0);
                check_bar_collision(0);
            }
            if (this.bonusType == "p") {
                this.bonusType = "x";
                this.up[this.currentPlayer].a++;
            }
            for (int n = 0; n < this.bonus.length; n++)
                if (this.bonus[n].a_3)
                    HandleBonus(n);
            initMonster();
            HandleBotola();
            check_monster_coll();
            for (int n = 0; n < this.monster.length; n++)
                if (this.monster[n].a_2 & !this.monster[n].b_2)
                    HandleMonster(n);
                else if (this.monster[n].b_2) {
                    this.exploIndex = n;
                    monster_Explo(n);
                }
            if (this.bonusType == "l")
                for (int n = 0; n < this.bullet.length; n++)
                    handleBullet(n);
            if (this.exploIndex != 0)
                this.monsterTimer++;
            check_bonus_collision();
            if (this.bonusType == "d" & !this.multiBall[this.currentPlayer])
                init3ball();
            if (this.multiBall[this.currentPlayer]) {
                for (int n = 0; n < 3; n++)
                    borders(n);
            } else
                borders(0);
            HandleBar();
            problem();
            if (this.showIntro[this.currentPlayer])
                HandleMex(new StringBuffer().append(this.texts[8]).append(" ").append(1 + this.currentPlayer).toString(), this.texts[9], "");
            if (this.bonusType == "b")
                botolalato();
            panel();
            if (this.gameOver)
                GameOver();
            drawX();
            this.cx.flush();
            post();
            this.cx.throttleFrame(55);
        }
        fadeScreen(0, 0, 0);
        destroyApp(true);
        notifyDestroyed();
    }

    public void HandleBotola() {
        this.botola(this.botolaSide);
    }

    public void HandleBall(int i) {
        if (this.paused)
            return;
        int ctr = 0, fixedBall = 0;
        if (this.multiBall[this.currentPlayer]) {
            for (int j = 0; j < 3; j++)
                if (this.ball[j].a_2) {
                    ctr++;
                    fixedBall = j;
                }
            if (ctr == 1) {
                this.multiBall[this.currentPlayer] = false;
                if (fixedBall != 0) {
                    this.ball[0].a_2 = true;
                    this.ball[0].e = this.ball[fixedBall].e;
                    this.ball[0].f = this.ball[fixedBall].f;
                    this.ball[0].a = this.ball[fixedBall].a;
                    this.ball[0].b = this.ball[fixedBall].b;
                    this.ball[fixedBall].a_2 = false;
                    this.bonusType = "x";
                    i = 0;
                }
            }
        }
        if (!this.multiBall[this.currentPlayer] & i != 0)
            return;
        if (!this.fastBall[this.currentPlayer]) {
            if (GameCanvas.abs(this.ball[i].f) > 512) {
                this.ball[i].f = 512 * GameCanvas.sign(this.ball[i].f);
                this.ball[i].e = 128 * GameCanvas.sign(this.ball[i].e);
            }
            if (GameCanvas.abs(this.ball[i].e) > 512 | GameCanvas.abs(this.ball[i].f) < 128) {
                this.ball[i].e = 512 * GameCanvas.sign(this.ball[i].e);
                this.ball[i].f = 128 * GameCanvas.sign(this.ball[i].f);
            }
            if (GameCanvas.abs(this.ball[i].e) + GameCanvas.abs(this.ball[i].f) < 640)
                this.ball[i].f = (640 - GameCanvas.abs(this.ball[i].e)) * GameCanvas.sign(this.ball[i].f);
        } else {
            if (GameCanvas.abs(this.ball[i].f) > 384) {
                this.ball[i].f = 384 * GameCanvas.sign(this.ball[i].f);
                this.ball[i].e = 128 * GameCanvas.sign(this.ball[i].e);
            }
            if (GameCanvas.abs(this.ball[i].e) > 384) {
                this.ball[i].e = 384 * GameCanvas.sign(this.ball[i].e);
                this.ball[i].f = 128 * GameCanvas.sign(this.ball[i].f);
            }
            if (GameCanvas.abs(this.ball[i].e) + GameCanvas.abs(this.ball[i].f) < 512)
                this.ball[i].f = (512 - GameCanvas.abs(this.ball[i].e)) * GameCanvas.sign(this.ball[i].f);
        }
        this.ball[i].c = this.ball[i].a;
        this.ball[i].d = this.ball[i].b;
        this.ball[i].a = this.ball[i].a + this.ball[i].e;
        this.ball[i].b = this.ball[i].b + this.ball[i].f;
        if (this.bonusType == "s" & !this.fastBall[this.currentPlayer]) {
            this.ball[i].f /= 1;
            this.ball[i].e /= 1;
            this.bonusType = "x";
            this.fastBall[this.currentPlayer] = true;
        }
        if (this.bonusType == "c" & this.ball[i].e == 0 & this.ball[i].f == 0) {
            this.ball[i].a = this.bar.posX + this.ballBarOffset;
            this.ball[i].b = (this.bar.posY - 4) << 7;
        }
        checkColl(i);
        if (this.ball[i].e == 0 & this.ball[i].f == 0 & this.bonusType != "c")
            this.ball[i].a = this.bar.posX + (this.cx.images[this.partBase + 2].getWidth() << 6) + 256;
        this.cx.putAnchored(this.partBase + 1, (this.ball[i].a >> 7) + 1 + this.cx.minx + this.scrollX, (this.ball[i].b >> 7) + 2 + this.cx.miny);
    }

    public void checkColl(int idx) {
        try {
            if (this.ball[idx].b >> 7 >= 140)
                return;
            if (calcRect(idx)) {
                recalcV(this.hitCol, this.hitRow, idx);
                if (randomBonus()) {
                    if (this.hitCol < this.brickCols & this.hitCol >= 0 & this.hitRow < this.brickRows & this.hitRow >= 0)
                        if (this.brick[this.hitCol][this.hitRow].c != this.brickBase + 9 & this.brick[this.hitCol][this.hitRow].c != this.brickBase + 1)
                            initBonus(this.brick[this.hitCol][this.hitRow].a, this.brick[this.hitCol][this.hitRow].b);
                }
                CreateBrickOffscreen();
                if (!this.cx.soundOn)
                    return;
                try {
                    PlaySound(1);
                    return;
                } catch (Exception ex) {
                    return;
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public boolean calcRect(int s) {
        int slope = ball[s].f * 100 / ball[s].e;
        int idx = 0;
        try {
            idx = ball[s].c;
            // walk along the ball's path one pixel at a time looking for a brick
            while (true) {
                int ppY = (idx - ball[s].c) * slope / 100 + ball[s].d;
                if (ball[s].e > 0) {
                    if (idx > ball[s].a)
                        break;
                } else if (ball[s].e < 0 && idx < ball[s].a)
                    break;
                hitCol = (idx >> 7) - 8;
                hitCol /= 16;
                hitRow = (ppY >> 7) - 28;
                hitRow /= 8;
                if (brick[hitCol][hitRow].a_2 & (hitCol >= 0 & hitRow >= 0 & hitCol <= brickCols - 1 & hitRow <= brickRows - 1)) {
                    if (brick[hitCol][hitRow].c != brickBase + 9 & brick[hitCol][hitRow].c != brickBase + 1 | (brick[hitCol][hitRow].c == brickBase + 1 & (brick[hitCol][hitRow].d == 2))) {
                        brick[hitCol][hitRow].a_2 = false;
                    }
                    if (brick[hitCol][hitRow].c == brickBase + 1)
                        if (brick[hitCol][hitRow].d == 2)
                            brick[hitCol][hitRow].a_2 = false;
                        else
                            brick[hitCol][hitRow].d++;
                    up[currentPlayer].c += 50;
                    ball[s].a = idx - 128 * GameCanvas.sign(ball[s].e);
                    ppY = (ball[s].a - ball[s].c) * slope / 100 + ball[s].d;
                    ball[s].b = ppY;
                    return true;
                }
                idx += 128 * GameCanvas.sign(ball[s].e);
            }
        } catch (Exception exc) {
            return false;
        }
        return false;
    }

    public void recalcV(int col, int row, int idx) {
        hitLeft = 18 * (ball[idx].b - (brick[col][row].b << 7)) / 10 >= ball[idx].a - (brick[col][row].a << 7);
        hitRight = 18 * (ball[idx].b - (brick[col][row].b << 7)) / 10 >= -(ball[idx].a - (brick[col][row].a << 7));
        if (resetBall) {
            ball[0].e -= ball[0].e + 128;
            ball[0].f -= ball[0].f + 256;
            resetBall = false;
            return;
        }
        if (!hitLeft & !hitRight) {
            repos(1, idx);
            ball[idx].f = -ball[idx].f;
        } else if (!hitLeft & hitRight) {
            repos(2, idx);
            ball[idx].e = -ball[idx].e;
        } else if (hitLeft & hitRight) {
            repos(3, idx);
            ball[idx].f = -ball[idx].f;
        } else if (hitLeft & !hitRight) {
            repos(4, idx);
            ball[idx].e = -ball[idx].e;
        }
    }

    public void repos(int p, int idx) {
        int slope = ball[idx].f * 100 / ball[idx].e;
        try {
            if (p == 1) {
                ball[idx].b = (brick[hitCol][hitRow].b << 7) - 600;
                ball[idx].a = (ball[idx].b - ball[idx].d) * 100 / slope + ball[idx].c;
            } else if (p == 2) {
                ball[idx].a = (brick[hitCol][hitRow].a << 7) + 1100;
                ball[idx].b = (ball[idx].a - ball[idx].c) * slope / 100 + ball[idx].d;
            } else if (p == 3) {
                ball[idx].b = (brick[hitCol][hitRow].b << 7) + 600;
                ball[idx].a = (ball[idx].b - ball[idx].d) * 100 / slope + ball[idx].c;
            } else if (p == 4) {
                ball[idx].a = (brick[hitCol][hitRow].a << 7) - 1100;
                ball[idx].b = (ball[idx].a - ball[idx].c) * slope / 100 + ball[idx].d;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public int randomMonster() {
        if (this.cx.randomScaled(6L) == 1)
            return this.cx.randomScaled(4L);
        else
            return -1;
    }

    public void initMonster() {
        int offset = this.scrollX + this.cx.minx;
        if (this.monsterTimer > 300 | this.monsterTimer == 0) {
            for (int j = 0; j < this.monster.length; j++)
                if (this.monster[j].a_2 | this.monster[j].b_2)
                    return;
            int n = this.cx.randomScaled(5L) - 3;
            this.botolaSide = this.cx.randomScaled(2L);
            if (n >= 0 && this.monster[n].a_2 == false) {
                this.monster[n].a = 40 + this.botolaSide * 80 + offset;
                this.monster[n].b = -20;
                this.monster[n].e = 1;
                this.monster[n].d = 0;
                this.monster[n].a_2 = true;
                this.monster[n].c = this.cx.randomScaled(3L) + 1;
                this.monster[n].b_2 = false;
                this.gateOpening = true;
                this.gateClosing = false;
                this.gateTimer = 0;
                this.exploIndex = 0;
                return;
            }
            if (this.monstersOut < 2) {
                for (int i = 0; i < this.monster.length; i++)
                    if (!this.monster[i].a_2) {
                        this.monstersOut++;
                        if (this.monstersOut > 1)
                            return;
                        this.monster[i].a = 40 + this.botolaSide * 80 + offset;
                        this.monster[i].b = -20;
                        this.monster[i].e = 1;
                        this.monster[i].d = 0;
                        this.monster[i].a_2 = true;
                        this.monster[i].c = this.cx.randomScaled(3L) + 1;
                        this.monster[i].b_2 = false;
                        this.gateOpening = true;
                        this.gateClosing = false;
                        this.gateTimer = 0;
                        this.exploIndex = 0;
                        return;
                    }
            }
        }
    }

    public void botolalato() {
        if (this.gateDrop <= 15)
            this.gateDrop++;
        this.cx.g.fillRect(170 + this.scrollX, this.cx.theH - 12 - this.gateDrop / 2 + this.cx.minx, 7, this.gateDrop);
    }

    public void botola(int side) {
        if (!this.gateClosing & this.gateOpening) {
            if (this.gateTimer <= 35) {
                this.gateTimer++;
                this.cx.g.fillRect(46 + side * 80 - this.gateTimer / 2 + this.cx.minx + this.scrollX, 18 + this.cx.miny, this.gateTimer, 7);
                this.cx.putBob(this.partBase + 9, 28 + side * 80 + this.cx.minx - this.gateTimer / 2 + this.scrollX, 18 + this.cx.miny);
                this.cx.putBob(this.partBase + 10, 40 + side * 80 + this.cx.minx + this.gateTimer / 2 + this.scrollX, 18 + this.cx.miny);
                this.cx.putBob(this.partBase + 9, 28 + this.cx.minx + (1 - side) * 80 + this.scrollX, 18 + this.cx.miny);
                this.cx.putBob(this.partBase + 10, 40 + this.cx.minx + (1 - side) * 80 + this.scrollX, 18 + this.cx.miny);
            } else {
                this.cx.g.fillRect(46 + side * 80 + this.cx.minx - this.gateTimer / 2 + this.scrollX, 18 + this.cx.miny, this.gateTimer, 7);
                this.cx.putBob(this.partBase + 9, 28 + this.cx.minx + side * 80 - this.gateTimer / 2 + this.scrollX, 18 + this.cx.miny);
                this.cx.putBob(this.partBase + 10, 40 + this.cx.minx + side * 80 + this.gateTimer / 2 + this.scrollX, 18 + this.cx.miny);
                this.cx.putBob(this.partBase + 9, 28 + this.cx.minx + (1 - side) * 80 + this.scrollX, 18 + this.cx.miny);
                this.cx.putBob(this.partBase + 10, 40 + this.cx.minx + (1 - side) * 80 + this.scrollX, 18 + this.cx.miny);
            }
        } else if (this.gateClosing & !this.gateOpening) {
            if (this.gateTimer >= 0) {
                this.gateTimer--;
                this.cx.g.fillRect(46 + this.cx.minx + side * 80 - this.gateTimer / 2 + this.scrollX, 18 + this.cx.miny, this.gateTimer, 7);
                this.cx.putBob(this.partBase + 9, 28 + this.cx.minx + side * 80 - this.gateTimer / 2 + this.scrollX, 18 + this.cx.miny);
                this.cx.putBob(this.partBase + 10, 40 + this.cx.minx + side * 80 + this.gateTimer / 2 + this.scrollX, 18 + this.cx.miny);
                this.cx.putBob(this.partBase + 9, 28 + this.cx.minx + (1 - side) * 80 + this.scrollX, 18 + this.cx.miny);
                this.cx.putBob(this.partBase + 10, 40 + this.cx.minx + (1 - side) * 80 + this.scrollX, 18 + this.cx.miny);
            } else {
                this.cx.putBob(this.partBase + 9, 28 + this.cx.minx + side * 80 - this.gateTimer / 2 + this.scrollX, 18 + this.cx.miny);
                this.cx.putBob(this.partBase + 10, 40 + this.cx.minx + side * 80 + this.gateTimer / 2 + this.scrollX, 18 + this.cx.miny);
                this.cx.putBob(this.partBase + 10, 40 + this.cx.minx + (1 - side) * 80 + this.scrollX, 18 + this.cx.miny);
                this.cx.putBob(this.partBase + 9, 28 + this.cx.minx + (1 - side) * 80 + this.scrollX, 18 + this.cx.miny);
            }
        }
    }

    public void HandleMonster(int m) {
        if (this.monster[m].d != 0)
            this.monster[m].e = 0;
        else if (this.monster[m].e != 0)
            this.monster[m].d = 0;
        this.monster[m].b += this.monster[m].e;
        this.monster[m].a += this.monster[m].d;
        this.monster[m].i++;
        if (this.monster[m].i > 6) {
            this.monster[m].h++;
            this.monster[m].i = 0;
        }
        if (this.monster[m].h > this.monsterBase + this.monster[m].c * 4)
            this.monster[m].h = this.monsterBase + (this.monster[m].c - 1) * 4 + 1;
        if (this.monster[m].b > 20 & this.gateOpening) {
            this.gateOpening = false;
            this.gateClosing = true;
        }
        if (this.monster[m].a + this.cx.images[this.monster[m].h].getWidth() > 165 & this.monster[m].d > 0) {
            this.monster[m].a = 166 - (this.cx.images[this.monster[m].h]).getWidth();
            this.monster[m].d = -this.monster[m].d;
        }
        if (this.monster[m].a < 8 & this.monster[m].d < 0) {
            this.monster[m].a = 9;
            this.monster[m].d = -this.monster[m].d;
        }
        if (this.monster[m].b < 25 & this.monster[m].e < 0) {
            this.monster[m].b++;
            this.monster[m].e = -this.monster[m].e;
        }
        if (this.monster[m].b > 220) {
            this.monstersOut--;
            this.monster[m].f = this.monster[m].a;
            this.monster[m].g = this.monster[m].b;
            this.monster[m].a_2 = false;
            this.monsterTimer = 0;
        }
        try {
            this.cx.putBob(this.monster[m].h, this.monster[m].a + this.cx.minx + this.scrollX, this.monster[m].b + this.cx.miny);
        } catch (Exception exc) {
        }
    }

    public int BonusNumber() {
        int roll = this.cx.randomScaled(25L);
        if (roll > 9)
            return -1;
        if (roll <= 7) {
            if (roll == 3)
                return -1;
            else
                return this.cx.randomScaled(4L);
        }
        if (roll > 7 & roll <= 8) {
            if (this.cx.randomScaled(3L) == 1)
                return 4 + this.cx.randomScaled(2L);
        } else if (roll == 9)
            if (this.cx.randomScaled(3L) == 1) {
                if (!this.demoMode) {
                    return 6;
                } else
                    return 5;
            }
        return -1;
    }

    public void initBonus(int x, int y) {
        this.bonusKind = BonusNumber();
        if (this.bonusKind == -1)
            return;
        for (int j = 0; j < this.bonus.length; j++)
            if (this.bonus[j].a_3)
                return;
        if (this.bonusKind == -1)
            return;
        else {
            this.bonus[this.bonusKind].a = x;
            this.bonus[this.bonusKind].b = y;
            this.bonus[this.bonusKind].a_3 = true;
        }
    }

    public void HandleLetter(String letter, int i) {
        this.lettCount[i]++;
        this.cx.g.setClip(this.bonus[i].a - 8 + this.cx.minx, this.bonus[i].b + this.cx.miny, 16, 8);
        this.cx.putText(1, this.bonus[i].a - 4 + this.cx.minx, this.bonus[i].b - 4 + this.lettCount[i] + this.cx.miny, letter);
        this.cx.g.setClip(this.cx.minx, this.cx.miny, this.cx.userxm, this.cx.useryn);
        if (this.lettCount[i] > 16)
            this.lettCount[i] = 0;
    }

    public void HandleBonus(int k) {
        this.bonus[k].b += 2;
        this.cx.putBob(this.bonusBase + k, this.bonus[k].a - 8 + this.cx.minx + this.scrollX, this.bonus[k].b + this.cx.miny);
        HandleLetter(this.bonus[k].a_2, k);
        if (this.bonus[k].b > 220)
            this.bonus[k].a_3 = false;
    }

    public boolean randomBonus() {
        if (this.cx.randomScaled(2L) == 1)
            return true;
        else
            return false;
    }

    public void check_bar_collision(int i) {
        if (this.bonusType == "c" & this.ball[0].e != 0 & this.ball[0].f != 0) {
            this.stickF = -this.ball[0].f;
            this.stickE = this.ball[0].e;
        }
        if (this.ball[i].f > 0 & this.ball[i].a > this.bar.posX - 640 & this.ball[i].a < this.barExtra * 128 + this.bar.posX + 4352 & this.ball[i].b >> 7 > this.bar.posY - 6 & this.ball[i].b >> 7 < this.bar.posY + 2) {
            this.stuckTimer = 0;
            if (this.cx.soundOn)
                try {
                    PlaySound(0);
                } catch (Exception ex) {
                }
            if (setEffect() & this.bonusType == "c") {
                this.ballBarOffset = this.ball[i].a - this.bar.posX;
                return;
            }
            this.barSpin = GameCanvas.abs(this.ball[i].e / 2) * GameCanvas.sign(this.barSpin);
            if (this.barSpin != 0) {
                if (this.barSpin > 0)
                    this.ball[i].e += GameCanvas.abs(this.barSpin / 2);
                else
                    this.ball[i].e -= GameCanvas.abs(this.barSpin / 2);
                this.ball[i].f = -this.ball[i].f;
            } else
                this.ball[i].f = -this.ball[i].f;
        }
        if (!this.fastBall[this.currentPlayer]) {
            if (GameCanvas.abs(this.ball[i].f) > 512) {
                this.ball[i].f = 512 * GameCanvas.sign(this.ball[i].f);
                this.ball[i].e = 128 * GameCanvas.sign(this.ball[i].e);
            }
            if (GameCanvas.abs(this.ball[i].e) > 512) {
                this.ball[i].e = 512 * GameCanvas.sign(this.ball[i].e);
                this.ball[i].f = 128 * GameCanvas.sign(this.ball[i].f);
            }
            if (GameCanvas.abs(this.ball[i].e) + GameCanvas.abs(this.ball[i].f) < 640) {
                this.ball[i].f = (640 - GameCanvas.abs(this.ball[i].e)) * GameCanvas.sign(this.ball[i].f);
                this.ball[i].e = (640 - GameCanvas.abs(this.ball[i].f)) * GameCanvas.sign(this.ball[i].e);
            }
        } else {
            if (GameCanvas.abs(this.ball[i].f) > 384) {
                this.ball[i].f = 384 * GameCanvas.sign(this.ball[i].f);
                this.ball[i].e = 128 * GameCanvas.sign(this.ball[i].e);
            }
            if (GameCanvas.abs(this.ball[i].e) > 384) {
                this.ball[i].e = 384 * GameCanvas.sign(this.ball[i].e);
                this.ball[i].f = 128 * GameCanvas.sign(this.ball[i].f);
            }
            if (GameCanvas.abs(this.ball[i].e) + GameCanvas.abs(this.ball[i].f) < 512) {
                this.ball[i].f = (512 - GameCanvas.abs(this.ball[i].e)) * GameCanvas.sign(this.ball[i].f);
                this.ball[i].e = (640 - GameCanvas.abs(this.ball[i].f)) * GameCanvas.sign(this.ball[i].e);
            }
        }
        if ((this.ball[i].b >> 7) + 5 > this.cx.useryn + 10) {
            this.ball[i].a_2 = false;
            int numOfActiveBalls = 0;
            for (int j = 0; j < 3; j++)
                if (this.ball[j] != null)
                    if (this.ball[j].a_2)
                        numOfActiveBalls++;
            if (numOfActiveBalls == 0) {
                this.up[this.currentPlayer].a--;
                this.bonusType = "x";
                this.multiBall[this.currentPlayer] = false;
                change();
            }
        }
    }

    public void check_monster_coll() {
        for (int i = 0; i < this.monster.length; i++) {
            if (!this.monster[i].a_2)
                continue;
            for (int j = 0; j < 3; j++)
                if (this.ball[j].a_2)
                    check_ball_monster(i, j);
            int col = (this.monster[i].a + 4 + GameCanvas.sign(this.monster[i].d) * (this.cx.images[this.monster[i].h]).getWidth() / 2 - 8) / 16;
            int row = (this.monster[i].b + GameCanvas.sign(this.monster[i].e) * (this.cx.images[this.monster[i].h]).getHeight() / 2 - 28) / 8 + 1;
            if ((col - 1 >= 0 & col + 1 < this.brickCols & row >= 0 & row + 1 < this.brickRows)) {
                if (monster_fall(col, row))
                    return;
                if (this.brick[col + 1 * GameCanvas.sign(this.monster[i].d)][row].a_2) {
                    if (this.monster[i].d == 0 & this.monster[i].e == 1) {
                        if (this.cx.randomScaled(2L) == 0)
                            this.monster[i].d = 1;
                        else
                            this.monster[i].d = -1;
                        this.monster[i].e = 0;
                        return;
                    }
                    this.monster[i].d = -this.monster[i].d;
                    this.monster[i].e = 0;
                    return;
                }
            }
        }
    }

    public void check_bar_monster(int m) {
        if (this.monster[m].a_2 & (((this.monster[m].a > this.bar.posX >> 7 & this.monster[m].a + (this.cx.images[this.monster[m].h]).getWidth() < (this.bar.posX >> 7) + 32))))
            if (this.bar.posY > this.monster[m].b & this.bar.posY < this.monster[m].b + (this.cx.images[this.monster[m].h]).getHeight()) {
                this.monster[m].a_2 = false;
                this.monsterTimer = 0;
                this.monster[m].b_2 = true;
                this.monster[m].f = this.monster[m].a;
                this.monster[m].g = this.monster[m].b;
                this.monstersOut--;
            }
    }

    public void check_ball_monster(int m, int idx) {
        if (this.monster[m].a_2 & ((this.ball[idx].a >> 7 > this.monster[m].a & this.ball[idx].a >> 7 < this.monster[m].a + (this.cx.images[this.monster[m].h]).getWidth())))
            if (this.ball[idx].b >> 7 > this.monster[m].b & this.ball[idx].b >> 7 < this.monster[m].b + (this.cx.images[this.monster[m].h]).getHeight()) {
                if (!hitLeft & !hitRight) {
                    this.ball[idx].f = -this.ball[idx].f;
                } else if (!hitLeft & hitRight) {
                    this.ball[idx].e = -this.ball[idx].e;
                } else if (hitLeft & hitRight) {
                    this.ball[idx].f = -this.ball[idx].f;
                } else if (hitLeft & !hitRight)
                    this.ball[idx].e = -this.ball[idx].e;
                this.monster[m].a_2 = false;
                this.monsterTimer = 0;
                this.up[this.currentPlayer].c += 100;
                this.monster[m].b_2 = true;
                this.monster[m].f = this.monster[m].a;
                this.monster[m].g = this.monster[m].b;
                this.monstersOut--;
            }
    }

    public boolean monster_fall(int col, int row) {
        for (int k = 0; k < this.monster.length; k++) {
            if (this.monster[k].a_2 & this.monster[k].d != 0) {
                if ((this.monster[k].a > this.brick[col][row].a - 9 & (this.monster[k].a + (this.cx.images[this.monster[k].h]).getWidth() < this.brick[col][row + 1].a + 9))) {
                    if (!this.brick[col][row].a_2) {
                        this.monster[k].d = 0;
                        this.monster[k].b--;
                        this.monster[k].e = 1;
                        this.monster[k].d = -this.monster[k].d;
                        return true;
                    } else {
                        this.monster[k].e = 0;
                        this.monster[k].b--;
                        this.monster[k].e = -this.monster[k].e;
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public void check_bonus_collision() {
        for (int n = 0; n < this.bonus.length; n++)
            if (this.bonus[n].a_3) {
                if (((this.bonus[n].a > (this.bar.posX >> 7) - 10 & this.bonus[n].a < (this.bar.posX >> 7) + 30 + this.barExtra))) {
                    if ((this.bonus[n].b > this.bar.posY - 8 & this.bonus[n].b < this.bar.posY + 2)) {
                        this.bonusType = this.bonus[n].a_2;
                        if (this.multiBall[this.currentPlayer] & this.bonusType == "c")
                            this.bonusType = "x";
                        this.bonus[n].a_3 = false;
                        if (this.bonusType == "l" & !this.laserOn[this.currentPlayer])
                            this.laserOn[this.currentPlayer] = true;
                        if (this.laserOn[this.currentPlayer])
                            reposBullet();
                        if (this.bonusType != "l")
                            this.laserOn[this.currentPlayer] = false;
                        if (this.bonusType == "s")
                            this.fastBall[this.currentPlayer] = true;
                        this.up[this.currentPlayer].c += 50;
                        if (this.bonusType != "s" & this.bonusType != "x")
                            this.fastBall[this.currentPlayer] = false;
                    }
                }
            }
    }

    public boolean setEffect() {
        if (this.bonusType == "c") {
            this.stickE = this.ball[0].e;
            this.stickF = -this.ball[0].f;
            this.ball[0].e = 0;
            this.ball[0].f = 0;
            this.ballBarOffset = this.ball[0].a - this.bar.posX;
            return true;
        }
        if (this.bonusType == "e") {
            if (this.barExtra < 10)
                this.barExtra++;
            return true;
        }
        return false;
    }

    public void HandleBar() {
        if (this.bar.posX < 768) {
            this.bar.posX = 768;
            this.bar.targetX = this.bar.posX;
            if (this.bonusType == "l")
                this.cx.putBobScaled((this.partBase + 3), (this.bar.posX >> 7) + this.cx.minx + this.scrollX, this.bar.posY + this.cx.miny, (this.bar.posX >> 7) + (this.cx.images[this.partBase + 3].getWidth() + this.barExtra) + this.cx.minx + this.scrollX, this.bar.posY + 8 + this.cx.miny, true, 30);
            else
                this.cx.putBobScaled((this.partBase + 2), (this.bar.posX >> 7) + this.cx.minx + this.scrollX, this.bar.posY + this.cx.miny, (this.bar.posX >> 7) + (this.cx.images[this.partBase + 2].getWidth() + this.barExtra) + this.cx.minx + this.scrollX, this.bar.posY + 8 + this.cx.miny, true, 30);
        } else if (this.bar.posX > 21760 - (this.barExtra * 128 + 4352) & this.bonusType != "b") {
            this.bar.posX = 21760 - (this.barExtra * 128 + 4352);
            this.bar.targetX = this.bar.posX;
            if (this.bonusType == "l")
                this.cx.putBobScaled((this.partBase + 3), (this.bar.posX >> 7) + this.cx.minx + this.scrollX, this.bar.posY + this.cx.miny, (this.bar.posX >> 7) + (this.cx.images[this.partBase + 3].getWidth() + this.barExtra) + this.cx.minx + this.scrollX, this.bar.posY + 8 + this.cx.miny, true, 30);
            else
                this.cx.putBobScaled((this.partBase + 2), (this.bar.posX >> 7) + this.cx.minx + this.scrollX, this.bar.posY + this.cx.miny, (this.bar.posX >> 7) + (this.cx.images[this.partBase + 2].getWidth() + this.barExtra) + this.cx.minx + this.scrollX, this.bar.posY + 8 + this.cx.miny, true, 30);
        } else {
            if (this.bonusType == "b" & this.bar.posX > 21504) {
                this.up[this.currentPlayer].a_2 = true;
                this.up[this.currentPlayer].c += 1000;
                change();
            }
            this.barSpin = this.bar.targetX - this.bar.posX;
            this.bar.posX += this.barSpin / 2;
            if (this.bonusType == "e")
                setEffect();
            if (this.barExtra != 0 & this.bonusType != "e")
                this.barExtra--;
            if (this.bonusType == "l")
                this.cx.putBobScaled((this.partBase + 3), (this.bar.posX >> 7) + this.cx.minx + this.scrollX, this.bar.posY + this.cx.miny, (this.bar.posX >> 7) + (this.cx.images[this.partBase + 3].getWidth() + this.barExtra) + this.cx.minx + this.scrollX, this.bar.posY + 8 + this.cx.miny, true, 30);
            else
                this.cx.putBobScaled((this.partBase + 2), (this.bar.posX >> 7) + this.cx.minx + this.scrollX, this.bar.posY + this.cx.miny, (this.bar.posX >> 7) + (this.cx.images[this.partBase + 2].getWidth() + this.barExtra) + this.cx.minx + this.scrollX, this.bar.posY + 8 + this.cx.miny, true, 30);
        }
    }

    private void drawLoadingBar() {
        this.cx.calldraw = true;
        this.cx.drawBorders();
        this.cx.g.setColor(0, 0, 0);
        this.cx.fillRect(this.cx.minx, this.cx.miny, this.cx.userxm, this.cx.useryn);
        this.cx.putAnchored(this.uiBase + 8, this.cx.minx + (this.cx.userxm >> 1), this.cx.miny + (this.cx.useryn >> 1));
        this.cx.g.setColor(250, 170, 0);
        this.cx.outRect(5 + this.cx.minx, 5 + this.cx.miny, this.cx.userxm - 10, this.cx.useryn - 10);
        this.loadProgress++;
        if (this.loadProgress > this.loadMax)
            this.loadProgress = this.loadMax;
        this.cx.g.setClip(10 + this.cx.minx, this.cx.maxy - 30, (this.cx.userxm - 20) * this.loadProgress / this.loadMax, 20);
        this.cx.g.setColor(48, 52, 46);
        this.cx.fillRect(20 + this.cx.minx, this.cx.maxy - 30, (this.cx.userxm - 40) * this.loadProgress / this.loadMax, 20);
        this.cx.g.setClip(0, 0, this.cx.userxm, this.cx.useryn);
        this.cx.g.setColor(200, 200, 200);
        this.cx.outRect(20 + this.cx.minx, this.cx.maxy - 30, this.cx.userxm - 40, 20);
        this.cx.flush();
    }

    private void fadeScreen(int r, int g, int b) {
        this.cx.g.setColor(r, g, b);
        this.cx.calldraw = true;
        this.cx.start();
        for (int counter = 0; counter <= 3; counter++) {
            for (int y = counter; y <= this.cx.realh; y += 4)
                this.cx.g.drawLine(0 + this.cx.userc, y + this.cx.userd, this.cx.realw + this.cx.userc, y + this.cx.userd);
            this.cx.flush();
            this.cx.throttleFrame(125);
        }
    }

    public void loadHelp(String filename) {
        this.cx.g.setColor(255, 255, 255);
        OpenFile(filename);
        int ctr = 0, i = 0;
        while (!this.EndOfFile) {
            String line = LineInput();
            ctr = 0;
            for (i = 0; i < line.length(); i++) {
                char ch = line.charAt(i);
                if (ch == ' ' | ch == '.') {
                    int pt = this.font.stringWidth(line.substring(0, i));
                    if (pt < this.cx.userxm - 30)
                        ctr = i;
                    else {
                        this.helpLines.addElement(line.substring(0, ctr));
                        line = line.substring(ctr, line.length());
                        ctr = 0;
                        i = -1;
                    }
                }
            }
            if (line.length() > 0)
                this.helpLines.addElement(line);
        }
        CloseFile();
    }

    public void CheckKeyH() {
        if ((!this.paused & !this.miniPaused) & !this.inPause) {
            checkPausa();
            checkConfirmExit();
        }
        if (this.cx.isKeyDown(Canvas.KEY_NUM1) | this.cx.isKeyDown(this.cx.UPPRESSED))
            this.helpScroll += 5;
        if (this.cx.isKeyDown(Canvas.KEY_NUM4) | this.cx.isKeyDown(this.cx.DOWNPRESSED))
            this.helpScroll -= 5;
    }

    public void HandleHelp(String file_name) {
        this.cx.clearKeys();
        this.paused = false;
        this.miniPaused = false;
        this.helpOpen = true;
        this.helpLines.removeAllElements();
        Font helpFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_SMALL);
        this.cx.g.setColor(255, 255, 255);
        this.helpScroll = 10;
        loadHelp(file_name);
        int fh = helpFont.getHeight();
        int add = fh + 2;
        while (this.helpOpen) {
            this.paused = false;
            this.miniPaused = false;
            if (this.cx.calldraw) {
                this.cx.g.setColor(0, 0, 0);
                this.cx.g.fillRect(0, 0, this.cx.realw, this.cx.realh);
            }
            pres();
            CheckKeyH();
            for (int index = 0; index < this.helpLines.size(); index++) {
                if (this.helpScroll > 10)
                    this.helpScroll = 10;
                if (this.helpScroll < 110 - this.helpLines.size() * add)
                    this.helpScroll = 110 - this.helpLines.size() * add;
                if (index * add + this.helpScroll > 0 & index * add + this.helpScroll < 120) {
                    this.cx.g.setColor(255, 255, 255);
                    this.cx.g.drawString((String) this.helpLines.elementAt(index), this.cx.minx + this.cx.userxm / 2, 40 + (index * add + this.helpScroll), 17);
                }
            }
            if (System.currentTimeMillis() - this.lastKeyTime >= 300L) {
                if (this.cx.AnyKeyDown())
                    this.lastKeyTime = System.currentTimeMillis();
                if (this.cx.isKeyDown(8) | this.cx.isKeyDown(this.cx.FIREPRESSED) | this.cx.isKeyDown(Canvas.KEY_POUND) | this.cx.isKeyDown(this.cx.SOFTLEFTPRESSED)) {
                    this.cx.drawBorders();
                    if (this.helpLocked)
                        return;
                    this.helpOpen = false;
                    this.cx.clearKeys();
                }
            }
            softk1(this.texts[25]);
            this.cx.flush();
            this.cx.throttleFrame(90);
        }
    }

    public int ReadByte() {
        this.TotBytesRead++;
        if (this.TotBytesRead > this.BytesLoaded) {
            int count = 0;
            try {
                // end of stream (-1) becomes 0xFFFF once cast to char
                count = (char) this.dataStream.read(this.readBuffer);
                if (count == '\uffff')
                    return 65535;
            } catch (Exception exc) {
                return 0;
            }
            this.BytesLoaded += count;
            this.BytesBase = this.BytesLoaded - count + 1024;
        }
        return this.readBuffer[this.TotBytesRead - this.BytesBase + 1023];
    }

    public String LineInput() {
        String st = "";
        int n = 0;
        char ch = '\u0000';
        while (!(ch == 13 || n == 65535 || ch == 10) && !this.EndOfFile) {
            n = ReadByte();
            if (n == 65535)
                this.EndOfFile = true;
            ch = (char)n;
            if (ch != '\r' && n != 65535 && ch != '\n')
                st = new StringBuffer().append(st).append(ch).toString();
        }
        ReadByte();
        return st;
    }

    public char ReadChar() {
        char car = ' ';
        try {
            car = (char)this.dataStream.read();
        } catch (IOException exc) {
        }
        return car;
    }

    public void OpenFile(String filename) {
        resourceClass = this.getClass();
        this.readBuffer = new byte[1024];
        this.dataStream = null;
        this.dataStream = resourceClass.getResourceAsStream(filename);
        this.EndOfFile = false;
        this.TotalSize = 0;
        char ch = 0;
        try {
            while (ch != 65535) {
                ch = (char)this.dataStream.read(this.readBuffer);
                if (ch != 65535)
                    this.TotalSize += ch;
            }
            this.dataStream.close();
        } catch (IOException exc) {
        }
        this.dataStream = resourceClass.getResourceAsStream(filename);
        this.TotBytesRead = 0;
        this.BytesLoaded = 0;
        this.BytesBase = 0;
    }

    public void CloseFile() {
        try {
            this.dataStream.close();
            this.EndOfFile = false;
        } catch (IOException exc) {
        }
        return;
    }

    public void saveSoundOpt(boolean opt) {
        openStore("suono");
        if (opt)
            setInStore("si", 1);
        else if (!opt)
            setInStore("no", 1);
        closeStore();
    }

    public boolean loadSoundOpt() {
        boolean opt = true;
        openStore("suono");
        String read = readFromStore(1);
        if (read != null & read.compareTo("") != 0) {
            if (read.compareTo("si") == 0)
                opt = true;
            else if (read.compareTo("no") == 0)
                opt = false;
        } else if (read == null | read.compareTo("") == 0) {
            addToStore("no");
            opt = false;
        }
        closeStore();
        return opt;
    }

    public void saveLangOpt(String lang) {
        openStore("lang");
        setInStore(lang, 1);
        closeStore();
    }

    public String loadLangOpt() {
        openStore("lang");
        String read = readFromStore(1);
        if (read == null | read.compareTo("") == 0) {
            read = "1";
            addToStore(read);
        }
        closeStore();
        return read;
    }

    public final void openStore(String storeName) {
        try {
            this.recordStore = RecordStore.openRecordStore(storeName, true);
        } catch (Exception e) {
        }
    }

    public final void addToStore(String info) {
        byte[] buffer = null;
        buffer = info.getBytes();
        try {
            this.recordStore.addRecord(buffer, 0, buffer.length);
        } catch (Exception e) {
        }
    }

    public final void setInStore(String info, int recordId) {
        byte[] buffer = null;
        buffer = info.getBytes();
        try {
            this.recordStore.setRecord(recordId, buffer, 0, buffer.length);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                this.recordStore.addRecord(buffer, 0, buffer.length);
            } catch (RecordStoreException recordstoreexception) {
            }
        }
    }

    public final String readFromStore(int recordId) {
        String result = "";
        byte[] buffer = null;
        try {
            buffer = this.recordStore.getRecord(recordId);
            for (int n = 0; n < buffer.length; n++)
                result = new StringBuffer().append(result).append((char)buffer[n]).toString();
        } catch (Exception e) {
        }
        return result;
    }

    public final void closeStore() {
        try {
            this.recordStore.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
