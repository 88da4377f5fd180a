/*
 * Full-screen game canvas that draws each frame into an off-screen image and copies it to the
 * display on flush. It also tracks key state from key events, loads sprites and bitmap glyphs into
 * indexed arrays, scales sprites, paces frames and reads text resources line by line. The
 * constructor stores the key codes and the owner, setup() sizes the buffers and obtains g, and
 * start() arms drawing. Each frame, game code calls the drawing helpers, then throttleFrame()
 * decides whether the next frame draws, and flush() repaints. Most helpers do nothing while
 * calldraw is false, so one flag skips a whole frame's drawing.
 */
package unnamed;

import arkanoid.MainPRG;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas {

    /**
     * When false, flush stamps "demo" in charset 0 over the frame.
     */
    public boolean kplaying = true;

    /**
     * Used by openResource to look up resources relative to this class.
     */
    public Class klass;
    public InputStream ks;
    /**
     * Set by readLine when the stream returns end of data, and cleared by openResource and
     * closeFile.
     */
    public boolean endoffile = false;

    public boolean soundOn = true;
    /**
     * Running balance in milliseconds of how far the loop is ahead of its target frame time;
     * positive means ahead, negative means behind.
     */
    public long delta;
    /**
     * Time stamp taken at the end of each throttleFrame call and by start().
     */
    public long lasttime;
    /**
     * Gates nearly all drawing; throttleFrame clears it when the loop falls behind.
     */
    public boolean calldraw;
    /**
     * When true, flush prints the measured fps in the top-left corner.
     */
    public boolean showvideo;

    //frame per second
    public short fps = 0;
    /**
     * Milliseconds gathered in the current half-second window; fpscalc counts the frames drawn in
     * that window.
     */
    public short fpsframe = 0;
    public short fpscalc = 0;

    //randomizer
    public Random generator = new Random();
    /**
     * Graphics of bufImage, so everything drawn through it lands in the frame buffer; it stays
     * null until setup() runs.
     */
    public Graphics g;

    /**
     * bufImage is the frame that paint copies to the screen; ibufImage is scratch space for
     * putBobScaled.
     */
    public Image bufImage;
    public Image ibufImage;

    /**
     * miny, maxy, minx and maxx bound the play area, and edge tests in the scaler use minx +
     * userxm and miny + useryn.
     */
    public short miny;
    public short maxy;

    public short theW;
    public short theH;
    public short realw;
    public short realh;

    /**
     * Half the horizontal and vertical margin between the screen and the play area; drawBorders
     * fills these margins.
     */
    public short userc;
    public short userd;
    public short userxm;
    public short useryn;

    public short maxx;
    public short minx;

    /**
     * Non-negative key codes index keys and negative codes index pkeys by their negation, so only
     * codes from -299 to 299 fit.
     */
    private boolean[] keys = new boolean[300];
    private boolean[] pkeys = new boolean[300];
    /**
     * images holds sprite slots filled by loadBob; chars holds glyphs, with charset c at slot c *
     * 100 plus the dochar index.
     */
    public Image[] images = new Image[600];
    public Image[] chars = new Image[150];
    /**
     * These codes are negative, so isKeyDown and clearKey route them through pkeys.
     */
    public int SOFTLEFTPRESSED;
    public int SOFTRIGHTPRESSED;
    public int FIREPRESSED;
    public int DOWNPRESSED;
    public int UPPRESSED;
    public int LEFTPRESSED;
    public int RIGHTPRESSED;
    /**
     * Owner of the canvas; hideNotify asks it to exit.
     */
    public MainPRG master1;

    public static short sign(int i) {
        if (i < 0) {
            return -1;
        } else if (i > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    // Draws a 15x10 flag of the given type at (x, y); a non-zero shadow first fills an offset box in the current colour
    public final void drawFlag(int flag, int x, int y, int shadow) {
        if (!calldraw) {
            return;
        }
        if (shadow != 0) {
            fillRect(x + shadow, y + shadow, 15, 10);
        }
        if (flag == 1) {
            g.setColor(0, 0, 200);
            fillRect(x, y, 15, 10);
            g.setColor(230, 230, 230);
            putLine(x + 1, y, x + 15, y + 9);
            putLine(x + 14, y, x, y + 9);
            g.setColor(200, 0, 0);
            fillRect(x + 7, y, 2, 10);
            fillRect(x, y + 4, 15, 2);
        }
        if (flag == 2) {
            g.setColor(0, 200, 0);
            fillRect(x, y, 5, 10);
            g.setColor(230, 230, 230);
            fillRect(x + 5, y, 5, 10);
            g.setColor(200, 0, 0);
            fillRect(x + 10, y, 5, 10);
        }
        if (flag == 3) {
            g.setColor(0, 0, 0);
            fillRect(x, y, 15, 3);
            g.setColor(200, 0, 0);
            fillRect(x, y + 3, 15, 4);
            g.setColor(200, 200, 0);
            fillRect(x, y + 7, 15, 3);
        }
        if (flag == 4) {
            g.setColor(200, 0, 0);
            fillRect(x, y, 15, 3);
            g.setColor(230, 230, 0);
            fillRect(x, y + 3, 15, 4);
            g.setColor(200, 0, 0);
            fillRect(x, y + 7, 15, 3);
        }
        if (flag == 5) {
            g.setColor(0, 0, 200);
            fillRect(x, y, 5, 10);
            g.setColor(255, 255, 255);
            fillRect(x + 5, y, 5, 10);
            g.setColor(200, 0, 0);
            fillRect(x + 10, y, 5, 10);
        }
        if (flag == 6) {
            g.setColor(200, 0, 0);
            fillRect(x, y, 15, 10);
            g.setColor(230, 230, 230);
            // White lines over the red fill on rows 0, 2, 4, 6 and 8 give five light stripes.
            for (int row = 0; row < 10; row += 2) {
                putLine(x, y + row, x + 15, y + row);
            }
            g.setColor(0, 0, 200);
            fillRect(x, y, 5, 5);
        }
        g.setColor(255, 255, 255);
        // drawRect with width 16 and height 11 covers 17 by 12 pixels, a one-pixel frame just
        // outside the 15 by 10 flag.
        g.drawRect(x - 1, y - 1, 16, 11);
    }

    /**
     * Must run before any drawing, since it creates both buffers and assigns g.
     */
    public final void setup() {
        GameCanvas.this.setFullScreenMode(true);
        klass = this.getClass();
        new Bootstrap();
        theW = (short) getWidth();
        theH = (short) getHeight();
        realw = (short) getWidth();
        realh = (short) getHeight();
        // ibufImage gets the same size as the screen, so the scaler's scratch area is as large as
        // the frame.
        bufImage = Image.createImage(realw, realh); // this clears background
        ibufImage = Image.createImage(realw, realh);
        userxm = realw;
        useryn = realh;
        // theW and theH equal realw and realh, so userc and userd are 0 and the else branches run.
        // That gives minx = 0, maxx = realw, miny = 0 and maxy = realh; the play area is minx, miny
        // with size userxm by useryn.
        userc = (short) ((realw - theW) >> 1);
        userd = (short) ((realh - theH) >> 1);

        if (userc < 0) {
            minx = 0;
            maxx = userxm;

        } else {
            userxm = theW;
            minx = userc;
            maxx = (short) (userc + userxm);
        }
        if (userd < 0) {
            miny = 0;
            maxy = useryn;
        } else {
            useryn = theH;
            miny = userd;
            maxy = (short) (userd + useryn);
        }

// Debugging
        System.out.println("MaxS:" + userxm + "," + useryn);
        System.out.println("Corners:" + userc + "," + userd);
        System.out.println("" + minx + "," + miny + "," + maxx + "," + maxy);

        // Every later drawing helper draws through g, so frames build up off screen until flush.
        g = bufImage.getGraphics();   //This .. gets the Graphics object to which you are drawing on the buffer.

// set up the random seed
        generator.setSeed(System.currentTimeMillis());
    }

    /**
     * Maps lower-case letters a to z to 0 to 25 and digits to 26 to 35, '#' to 37, and space or
     * any other character, upper case included, to the blank glyph 36. For example 'c' gives 2 and
     * '7' gives 33.
     */
    private static short dochar(char k) {
        short b = 0;
        if (k == 'a') {
            b = 0;
        } else if (k == 'b') {
            b = 1;
        } else if (k == 'c') {
            b = 2;
        } else if (k == 'd') {
            b = 3;
        } else if (k == 'e') {
            b = 4;
        } else if (k == 'f') {
            b = 5;
        } else if (k == 'g') {
            b = 6;
        } else if (k == 'h') {
            b = 7;
        } else if (k == 'i') {
            b = 8;
        } else if (k == 'j') {
            b = 9;
        } else if (k == 'k') {
            b = 10;
        } else if (k == 'l') {
            b = 11;
        } else if (k == 'm') {
            b = 12;
        } else if (k == 'n') {
            b = 13;
        } else if (k == 'o') {
            b = 14;
        } else if (k == 'p') {
            b = 15;
        } else if (k == 'q') {
            b = 16;
        } else if (k == 'r') {
            b = 17;
        } else if (k == 's') {
            b = 18;
        } else if (k == 't') {
            b = 19;
        } else if (k == 'u') {
            b = 20;
        } else if (k == 'v') {
            b = 21;
        } else if (k == 'w') {
            b = 22;
        } else if (k == 'x') {
            b = 23;
        } else if (k == 'y') {
            b = 24;
        } else if (k == 'z') {
            b = 25;
        } else if (k == '0') {
            b = 26;
        } else if (k == '1') {
            b = 27;
        } else if (k == '2') {
            b = 28;
        } else if (k == '3') {
            b = 29;
        } else if (k == '4') {
            b = 30;
        } else if (k == '5') {
            b = 31;
        } else if (k == '6') {
            b = 32;
        } else if (k == '7') {
            b = 33;
        } else if (k == '8') {
            b = 34;
        } else if (k == '9') {
            b = 35;
        } else if (k == (char) 32) {
            b = 36;
        } else if (k == '#') {
            b = 37;
        } else {
            b = 36;
        }
        return b;
    }

    /**
     * Each glyph slot is dochar plus character * 100, so charset 1 and 'b' gives 101, the slot
     * loadCharSet(1) fills. The x position advances by each glyph's width, and every slot the
     * string reaches must hold a loaded image because its width is read.
     */
    public final void putText(int character, int k, int j, String ll) { // character selects the charset, its images start at character * 100

        short r = 0;
        for (short o = 0; o < ll.length(); o++) {
            char k1 = ll.charAt(o);

            r = (short) (dochar(k1) + (character * 100));
            putCharImage(r, k, j);

            k = (short) (k + chars[r].getWidth());
        }

    }

    /**
     * With charset 1 the system font is drawn with anchor 20, top-left; other charsets use the
     * bitmap path, with the colour arguments ignored.
     */
    public final void putText(int character, int k, int j, String l, int Prr, int Pgg, int Pbb) { // charset 1 uses the system font in the given colour
        if (character == 1) { //standard font
            g.setColor(Prr, Pgg, Pbb);
            g.drawString(l, k, j, 20);
            return;
        }
        short r = 0;

        for (short o = 0; o < l.length(); o++) {
            char k1 = l.charAt(o);
            r = (short) (dochar(k1) + (character * 100));
            putCharImage(r, k, j);
            k = (short) (k + chars[r].getWidth());
        }

    }

    // System font: a black shadow one pixel right and down, then the text in the given colour
    public final void drawShadowedText(String s, int x, int y, int colour, boolean centred) {
        if (!calldraw) {
            return;
        }
        // Both calls use the same anchor, so the shadow stays one pixel down and right whether the
        // text is centred or not.
        int anchor = centred ? Graphics.TOP | Graphics.HCENTER : Graphics.TOP | Graphics.LEFT;
        g.setColor(0);
        g.drawString(s, x + 1, y + 1, anchor);
        g.setColor(colour);
        g.drawString(s, x, y, anchor);
    }

    /**
     * Uses charset 0 only, with no offset. A first pass sums the glyph widths and a second draws
     * from k minus half that sum; widths 8, 8 and 6 give 22, so drawing starts at k - 11.
     */
    public final void putTextCentered(int k, int j, String l) {

        short s = 0;
        short width = 0;
        for (short o = 0; o < l.length(); o++) {
            char k1 = l.charAt(o);
            s = dochar(k1);
            width += chars[s].getWidth();

        }
        int jp = k - (width >> 1);
        for (short o = 0; o < l.length(); o++) {
            char k1 = l.charAt(o);
            s = dochar(k1);
            putCharImage(s, jp, j);
            jp += chars[s].getWidth();

        }

    }

    private void putCharImage(int j, int x, int y) {
        if (!calldraw) {
            return;
        }

        // Anchor 20 is TOP | LEFT, so (x, y) is the glyph's top-left corner.
        g.drawImage(chars[j], x, y, 20);

    }

    /**
     * Tries a .gif and then a .png; if both fail it prints a message and the slot keeps its
     * previous value, null if never loaded.
     */
    private void loadChar(int i, String s) {

        try {
            chars[i] = Image.createImage(s + ".gif");
        } catch (IOException srr) {
            try {
                chars[i] = Image.createImage(s + ".png");
            } catch (IOException srx) {
                System.out.println("LoadChar Failed: " + s);
            }

        }
    }

    /**
     * Charset 0 fills slots 0 to 37 with the full set. Charset 1 loads only b, c, d, e, l, p and s
     * into slots 100 plus their dochar index, so bitmap text in charset 1 can only use those
     * letters.
     */
    public final void loadCharSet(int img, String s) {

        if (img == 0) {
            loadChar(0, s + "/a");
            loadChar(1, s + "/b");
            loadChar(2, s + "/c");
            loadChar(3, s + "/d");
            loadChar(4, s + "/e");
            loadChar(5, s + "/f");
            loadChar(6, s + "/g");
            loadChar(7, s + "/h");
            loadChar(8, s + "/i");
            loadChar(9, s + "/j");
            loadChar(10, s + "/k");
            loadChar(11, s + "/l");
            loadChar(12, s + "/m");
            loadChar(13, s + "/n");
            loadChar(14, s + "/o");
            loadChar(15, s + "/p");
            loadChar(16, s + "/q");
            loadChar(17, s + "/r");
            loadChar(18, s + "/s");
            loadChar(19, s + "/t");
            loadChar(20, s + "/u");
            loadChar(21, s + "/v");
            loadChar(22, s + "/w");
            loadChar(23, s + "/x");
            loadChar(24, s + "/y");
            loadChar(25, s + "/z");
            loadChar(26, s + "/0");
            loadChar(27, s + "/1");
            loadChar(28, s + "/2");
            loadChar(29, s + "/3");
            loadChar(30, s + "/4");
            loadChar(31, s + "/5");
            loadChar(32, s + "/6");
            loadChar(33, s + "/7");
            loadChar(34, s + "/8");
            loadChar(35, s + "/9");
            loadChar(36, s + "/spazio");
            loadChar(37, s + "/pound");
        } else if (img == 1) {
            loadChar(101, s + "/b");
            loadChar(102, s + "/c");
            loadChar(103, s + "/d");
            loadChar(104, s + "/e");
            loadChar(111, s + "/l");
            loadChar(115, s + "/p");
            loadChar(118, s + "/s");
        }
    }

    // tries .gif, then .png, then .jpg
    public final void loadBob(int i, String s) {
        try {
            images[i] = Image.createImage(s + ".gif");
        } catch (IOException sr) {
            try {
                images[i] = Image.createImage(s + ".png");
            } catch (IOException sr1) {
                try {
                    images[i] = Image.createImage(s + ".jpg");
                } catch (IOException srp) {
                    System.out.println("LoadBob Failed: " + s);
                }

            }

        }
    }

    public final void clearKeys() {
        short i;
        for (i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
        for (i = 0; i < pkeys.length; i++) {
            pkeys[i] = false;
        }
    }

    /**
     * Sums charset 0 glyph widths, the same total putTextCentered uses to centre text.
     */
    public final int getTextSize(String s) {

        short a = 0;
        short r = 0;
        short s2;
        char k1;
        for (s2 = 0; s2 < s.length(); s2++) {
            k1 = s.charAt(s2);
            r = dochar(k1);
            a += (short) chars[r].getWidth();
        }

        return a;
    }

    public final void putBob(int j, int i, int k) {
        if (calldraw) {
            // Anchor 20 is TOP | LEFT.
            g.drawImage(images[j], i, k, 20);
        }
    }

    public final void putImage(Image im, int i, int k) {
        if (calldraw) {
            g.drawImage(im, i, k, 20);
        }

    }

    public final void putAnchored(int i, int j, int k) {
        if (calldraw) {
            // Anchor 3 is HCENTER | VCENTER, so the sprite is centred on (j, k).
            g.drawImage(images[i], j, k, 3);
        }
    }

    // Stretches the area (s,o)-(l,a1) of b horizontally onto a between columns b1 and d1 at row c1,
    // drawn as vertical strips in fixed point with n fraction bits, at most h strips
    private void putClipped(Image b, Image a, int s, int o, int l, int a1, int b1, int c1, int d1, int n, int h) {
        Graphics vg = a.getGraphics();
        short srcW = (short) (l - s + 1);
        short srcH = (short) (a1 - o + 1);
        short dstW = (short) (d1 - b1 + 1);
        short clipH = srcH;
        short strips = 0;
        // Strip count: enlarging gives dstW - srcW + 1, shrinking to more than half gives srcW -
        // dstW + 1, and shrinking to half or less gives dstW, capped at h. For example srcW 20 and
        // dstW 30 give 11 strips.
        if (dstW <= srcW >> 1) {
            strips = dstW;
        }
        if (dstW >= srcW) {
            strips = (short) (dstW - srcW + 1);
        } else if (dstW > srcW >> 1) {
            strips = (short) (srcW - dstW + 1);
        }
        if (strips > h) {
            strips = (short) h;
        }
        if (strips < 1) {
            return;
        }
        // With 11 strips, dstW 30, srcW 20 and n = 7, dstStep = 3840 / 11 = 349 and srcStep = 2560
        // / 11 = 232. stripW is then 3 pixels and drift is -117, about 0.9 pixels per strip.
        short dstStep = (short) ((dstW << n) / strips);
        short srcStep = (short) ((srcW << n) / strips);
        int stripW = (dstStep >> n) + 1;
        int drift = srcStep - dstStep;
        short dstX = (short) (b1 << n);
        // srcX places source column s at destination column b1 when the source image is drawn at
        // srcX >> n.
        short srcX = (short) (dstX - (s << n));
        int srcY = c1 - o;
        short first = 1;
        short last = strips;
        // stop at the right edge of the visible area
        if (b1 + (last * dstStep >> n) > minx + userxm) {
            // Keeps only the strips whose start fits left of the play area's right edge.
            last = (short) ((minx + userxm - b1 << n) / dstStep);
        }
        // skip the strips left of the image
        if (dstX < 0) {
            // With dstX = -700 and dstStep = 349, integer division gives -2, so first is 3. dstX
            // becomes -2 and the source advances by two strips.
            first = (short) (1 - dstX / dstStep);
            dstX += (first - 1) * dstStep;
            srcX -= (first - 1) * drift;
        }
        for (short f = first; f <= last; f++) {
            // stripW is one pixel wider than the integer step, so fractional steps leave no gaps
            // between strips.
            vg.setClip(dstX >> n, c1, stripW, clipH);
            vg.drawImage(b, srcX >> n, srcY, 20);
            srcX -= drift;
            dstX += dstStep;
        }
        vg.setClip(0, 0, a.getWidth(), a.getHeight());
    }

    // Vertical counterpart of putClipped: stretches (s,o)-(l,a1) of b onto a between rows c1 and d1 at column b1
    private void putClippedY(Image b, Image a, int s, int o, int l, int a1, int b1, int c1, int d1, int n, int h) {
        // Same strip arithmetic on rows, with the clip spanning srcW columns at column b1 and the
        // source column offset fixed.
        Graphics vg = a.getGraphics();
        short srcW = (short) (l - s + 1);
        short srcH = (short) (a1 - o + 1);
        short dstH = (short) (d1 - c1 + 1);
        short strips = 0;
        if (dstH <= srcH >> 1) {
            strips = dstH;
        }
        if (dstH >= srcH) {
            strips = (short) (dstH - srcH + 1);
        } else if (dstH > srcH >> 1) {
            strips = (short) (srcH - dstH + 1);
        }
        if (strips > h) {
            strips = (short) h;
        }
        if (strips < 1) {
            return;
        }
        short dstStep = (short) ((dstH << n) / strips);
        short srcStep = (short) ((srcH << n) / strips);
        int stripH = (dstStep >> n) + 1;
        int drift = srcStep - dstStep;
        short dstY = (short) (c1 << n);
        short srcY = (short) (dstY - (o << n));
        int srcX = b1 - s;
        short first = 1;
        short last = strips;
        // stop at the bottom edge of the visible area
        if (c1 + (last * dstStep >> n) > miny + useryn) {
            // Keeps only the strips whose start fits above the play area's bottom edge.
            last = (short) ((miny + useryn - c1 << n) / dstStep);
        }
        // skip the strips above the image
        if (dstY < 0) {
            // Same skip as the horizontal case, applied to strips above row 0.
            first = (short) (1 + -dstY / dstStep);
            dstY += (first - 1) * dstStep;
            srcY -= (first - 1) * drift;
        }
        for (short f = first; f <= last; f++) {
            vg.setClip(b1, dstY >> n, srcW, stripH);
            vg.drawImage(b, srcX, srcY >> n, 20);
            srcY -= drift;
            dstY += dstStep;
        }
        vg.setClip(0, 0, a.getWidth(), a.getHeight());
    }

    /**
     * Draws sprite j stretched to the box from (i, k) to (ac, br) in three passes through
     * ibufImage with 7 fraction bits, where scl caps the strip count. With clr, the frame area
     * under the box is first copied into the scratch area at the sprite's width. The sprite is
     * then stretched vertically to the box height over that copy, and the result is stretched
     * horizontally onto the frame at row k.
     */
    public final void putBobScaled(int j, int i, int k, int ac, int br, boolean clr, int scl) {
        if (calldraw) {
            // Swaps corners so that i <= ac and k <= br, letting callers give them in either
            // order.
            if (i > ac) {
                int b = ac;
                ac = i;
                i = b;
            }
            if (k > br) {
                int a = br;
                br = k;
                k = a;
            }
            // A box starting past the right or bottom edge of the play area draws nothing.
            if (i > minx + userxm) {
                return;
            }
            if (k > miny + useryn) {
                return;
            }
            short b0 = (short) images[j].getWidth();
            short e0 = (short) images[j].getHeight();
            short d0 = (short) (br - k + 1);
            if (clr) {
                // Without clr the scratch area keeps whatever earlier calls left there, and that
                // shows behind transparent sprite pixels.
                putClipped(bufImage, ibufImage, i, k, ac, br, 0, 0, b0 - 1, 7, scl);
            }
            putClippedY(images[j], ibufImage, 0, 0, b0 - 1, e0 - 1, 0, 0, d0 - 1, 7, scl);
            putClipped(ibufImage, bufImage, 0, 0, b0 - 1, d0 - 1, i, k, ac, 7, scl);
        }
    }

    public final void paint(Graphics g1) {
        if (calldraw) {
            // Copies the whole frame buffer, anchored top-left, only when this frame was drawn.
            g1.drawImage(bufImage, 0, 0, 20);
        }
    }

    public static int abs(int a) {
        return Math.abs(a);
    }

    // negative key codes are kept in pkeys
    public final boolean isKeyDown(int k) {
        if (k >= 0) {
            return keys[k];
        } else {
            return pkeys[-k];
        }
    }

    public final void clearKey(int k) {
        if (k >= 0) {
            keys[k] = false;
        } else {
            pkeys[-k] = false;
        }
    }

    /**
     * Canvas callback: clears the key's flag, the inverse of keyPressed.
     */
    public final void keyReleased(int k) {
        if (k >= 0) {
            keys[k] = false;
        } else {
            pkeys[-k] = false;
        }
    }

    /**
     * Canvas callback; the flag stays set until keyReleased, clearKey or clearKeys.
     */
    public final void keyPressed(int k) {
        if (k >= 0) {
            keys[k] = true;
        } else {
            pkeys[-k] = true;
        }
    }

    /**
     * Scans keys, then pkeys, and returns at the first held key.
     */
    public final boolean AnyKeyDown() {
        short i;
        for (i = 0; i < keys.length; i++) {
            if (keys[i]) {
                return true;
            }
        }
        i = 0;
        while (i < pkeys.length) {
            if (pkeys[i]) {
                return true;
            }
            i++;
        }
        return false;
    }

    public final void start() {

        // Resets the time stamp so the first throttleFrame does not count time spent before the
        // loop began.
        lasttime = System.currentTimeMillis();
        calldraw = true;

    }

    // Keeps the frame rate at one frame per ms milliseconds; frames are drawn only while not behind schedule
    public final void throttleFrame(int ms) {
        long a1;
        int a;

        long tt;
        long t1;

        a = (int) (System.currentTimeMillis() - lasttime);
        delta = delta + (ms - a);

        tt = System.currentTimeMillis();
        fpsframe += a;
        // Each time the window passes 500 ms, the frames drawn in it are doubled to give frames
        // per second; for example 12 frames give an fps of 24.
        if (fpsframe > 500) {
            fpsframe -= 500;
            fps = (short) (fpscalc << 1);
            fpscalc = 0;
        }
        if (delta > 0) {
            if (calldraw) {
                t1 = System.currentTimeMillis();
                a1 = 0;
                // busy-wait for the time this frame is ahead
                while (delta - a1 > 0) {

                    a1 = System.currentTimeMillis() - t1;
                }
                // Only the time actually waited is taken off, so any overshoot from the busy wait
                // carries into the next frame's balance.
                delta = delta - a1;
            }

            calldraw = true;
        } else {
            calldraw = false;
        }
        lasttime = System.currentTimeMillis();
        if (calldraw) {
            fpscalc++;
        }

    }

    public final void flush() {
        if (calldraw) {

            // Overlays are drawn into the buffer just before it is shown, so they sit on top of
            // the frame.
            if (showvideo) {
                g.setColor(0x0);
                g.drawString("fps  :" + fps, minx + 1, miny + 1, 20);
            }


            if (!kplaying) {
                putText(0, minx + 5, miny + 5, "demo");
            }
            // Later drawing in the next frame is limited to the play area.
            g.setClip(minx, miny, userxm, useryn);

// Paint

            repaint(0, 0, realw, realh);
            // serviceRepaints blocks until paint has copied the buffer, so the next frame cannot
            // change it while it is being shown.
            serviceRepaints();
        }
    }

    public final void drawBorders() {
        if (!calldraw) {
            return;
        }
        // The clip is widened to the whole screen first, because the margins lie outside the play
        // area clip.
        g.setClip(0, 0, realw, realh);
        g.setColor(0, 0, 0);
        // Top, bottom, left and right margins in turn; when userc and userd are 0 these fills are
        // empty.
        g.fillRect(0, 0, realw, userd);
        g.fillRect(0, realh - userd, realw, userd);
        g.fillRect(0, userd, userc, realh - (userd << 1));
        g.fillRect(realw - userc, userd, userc, realh - (userd << 1));
        g.setClip(minx, miny, userxm, useryn);

    }

    private void putLine(int m, int n, int o, int p) {
        if (!calldraw) {
            return;
        }
        g.drawLine(m, n, o, p);
    }

    public final void fillRect(int m, int n, int o, int p) {
        if (!calldraw) {
            return;
        }
        g.fillRect(m, n, o, p);
    }

    public final void fillRoundedRect(int m, int n, int o, int p, int q1, int q2) {
        if (!calldraw) {
            return;
        }
        g.fillRoundRect(m, n, o, p, q1, q2);
    }

    public final void outRect(int m, int n, int o, int p) {
        if (!calldraw) {
            return;
        }

        g.drawRect(m, n, o, p);

    }

    public final int randomScaled(long scl) {
        // x is a long, so negating Integer.MIN_VALUE gives 2^31 without overflow. Dividing by
        // Integer.MAX_VALUE gives 0 to scl inclusive, with scl reached only at the extremes; scl =
        // 100 and x at half of MAX_VALUE give 49.
        long x = generator.nextInt();
        if (x < 0) {
            x = -x;
        }
        return (int) (scl * x / Integer.MAX_VALUE);
    }

    /**
     * Called when the canvas leaves the screen; the owner's exitRequested flag ensures exitApp is
     * called only once.
     */
    public final void hideNotify(){
        if (!master1.exitRequested) {
            master1.exitRequested = true;
            master1.exitApp();
        }
    }

    /**
     * Key codes are fixed here rather than looked up, and all seven are negative so they use
     * pkeys.
     */
    public GameCanvas(MainPRG ma) {
        SOFTLEFTPRESSED = -6;
        SOFTRIGHTPRESSED = -7;
        FIREPRESSED = -5;
        DOWNPRESSED = -2;
        UPPRESSED = -1;
        LEFTPRESSED = -3;
        RIGHTPRESSED = -4;
        master1 = ma;
    }

    /**
     * Reads bytes, one char each with no charset decoding, up to a CR or the end of the stream,
     * then reads one more byte for the LF. A read of -1 casts to (char) -1, which is how the end
     * is detected and endoffile set. Lines must end in CR LF; bare LF endings come back inside one
     * long string. ks must have been opened first, and any exception returns an empty string.
     */
    public final String readLine() {


        String s = "";
        char ch = 0;


        while (ch != 13 && ch != (char) -1)     // process each character
        {
            try {
                ch = (char) ks.read();
                if (ch == (char) -1) {
                    endoffile = true;
                }
                if (ch != 13 && ch != (char) -1) {
                    s += ch;
                }
            } catch (Exception e) {
                System.out.println("Can't line input");
                return "";
            }
        }
        try {
            ks.read();      // read past <LF> too
        } catch (Exception e) {
            System.out.println("Can't read end of file");
            return "";
        }
        return s;
    }

    public final void openResource(String fileName) {
        ks = null;
        // Class.getResourceAsStream resolves a name without a leading '/' relative to this class's
        // package and yields null when no resource exists.
        ks = klass.getResourceAsStream(fileName);
        endoffile = false;
    }

    /**
     * Resets endoffile, so a file can be opened and read again from the start.
     */
    public final void closeFile() {
        try {
            ks.close();
            endoffile = false;
        } catch (IOException m) {
            System.out.println("Can't close file");
        }
        return;
    }
}
