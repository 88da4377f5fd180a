/*
 * Draws a game frame into an off-screen image sized to the screen and copies it to the display; it
 * also tracks keys, paces frames, reads text resources and forwards sound calls to engine.
 * setupScreen must run before any drawing, because it creates buffer, bufferGraphics,
 * scratchImage, edgeTable and engine. Most draw helpers take coordinates in a 176x208 panel that
 * is centred on the screen by offsetX and offsetY. They do nothing while running is false. A frame
 * runs as startFrame, then drawing, then flush, then endFrame(targetMs). endFrame clears running
 * when the game falls behind, so the next frame's drawing is skipped. loadTrigTables must fill the
 * sine and cosine tables before projectPoint is used.
 */
package arkanoid;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameCanvas extends FullCanvas
{
  /**
   * paint copies buffer only while this is true and then clears it; flush sets it again after
   * serviceRepaints returns.
   */
  boolean needsRepaint = true;
  /**
   * Screen-sized intermediate image used by drawSpriteAt's stretch passes. As a mutable image it
   * has no transparent pixels.
   */
  Image scratchImage;
  /**
   * Created in setupScreen. The audio-related methods near the end all forward to it.
   */
  public SoundPlayer engine;
  /**
   * Class whose getResourceAsStream opens text resources in openResource; set in setupScreen.
   */
  Class resourceClass;
  /**
   * Fixed-point shift used by drawScaledBob and projectPoint: 7 bits, so 128 stands for 1.0. The
   * trig tables use the same scale.
   */
  public short fixedShift = 7;
  /**
   * Distance between font sets in charImages: loadFontSet puts set 1 at 100 plus the glyph index,
   * and drawTextRow adds set times 100 the same way.
   */
  static final short glyphStride = 100;
  /**
   * The single open text stream; openResource replaces it, readChar and readLine consume it,
   * closeResource closes it.
   */
  InputStream textInput;
  /**
   * Set by readLine when read returns -1. openResource and closeResource reset it.
   */
  public boolean endOfFile = false;
  public boolean enabled = true;
  /**
   * Milliseconds banked across frames: each endFrame adds target minus measured work time. A
   * positive value means the game is ahead of schedule.
   */
  public long frameDebt;
  public long frameStart;
  /**
   * Gate checked by nearly every draw method. startFrame sets it, and endFrame clears it when
   * frameDebt is not positive.
   */
  public boolean running;
  /**
   * When set, flush prints lastFps in the panel's top-left corner.
   */
  public boolean debugOverlay;
  /**
   * Set by loadFontSet; drawShadowedText then draws bitmap glyphs instead of the system font.
   */
  public boolean useSpriteFont = false;
  /**
   * Drawn frames counted by endFrame over roughly 1000 ms of accumulated work time.
   */
  public short lastFps = 0;
  public short frameCount = 0;
  public short fpsTimer = 0;
  /**
   * Seeded with the clock in setupScreen; randomUpTo draws from it.
   */
  Random random = new Random();
  public short spareShortA;
  public short spareShortB;
  public short spareShortC;
  short spareShortD = 0;
  short spareShortE = 0;
  short spareShortF = 0;
  short spareShortG = 0;
  public Random randomSource = new Random();
  /**
   * Camera position subtracted from each point in projectPoint; setupScreen sets it to (0, 1000,
   * -1000).
   */
  public int cameraX;
  public int cameraY;
  public int cameraZ;
  /**
   * Perspective scale and depth divisor terms: projectPoint divides by depthOffset plus depth
   * times depthFactor over 8.
   */
  public short focalX;
  public short focalY;
  public short depthFactor;
  public short depthOffset;
  public short spareShortH;
  public short spareShortI;
  /**
   * Screen point that projected coordinates are measured from; for a 176x208 screen it is (87,
   * 99).
   */
  public short screenCenterX;
  public short screenCenterY;
  /**
   * Shared result of projectPoint, overwritten on every call, so callers must read both values
   * before projecting again.
   */
  public short[] projected = new short[2];
  /**
   * One row per scanline, 0 to screenHeight inclusive. Column 0 holds x from edges walked upward
   * and column 1 from edges walked downward; fillPolygon spans from column 1 to column 0.
   */
  short[][] edgeTable;
  /**
   * Filled by initLookup; must already hold an array of at least 16384 entries when that runs.
   */
  short[] lookup;
  short spareShortJ;
  short spareShortK;
  short spareShortL;
  short[] spareArrayA = new short[8];
  short[] spareArrayB = new short[8];
  short[] spareArrayC = new short[8];
  short[] spareArrayD = new short[8];
  short[] spareArrayE = new short[8];
  short[] spareArrayF = new short[8];
  /**
   * Vertex scratch for fillPolygon: four x,y pairs after the resolution shift occupy the first
   * eight slots.
   */
  short[] polyCoords = new short[16];
  /**
   * Indexed by whole degrees 0 to 360, with values scaled so 128 means 1.0; loadTrigTables fills
   * both tables.
   */
  short[] sinTable = new short[361];
  short[] cosTable = new short[361];
  /**
   * Parser toggle for loadTrigTables. It is not reset between loads, so a file with an odd count
   * of numbers makes the next load start on cos.
   */
  boolean expectingSin = true;
  short spareShortM = 0;
  /**
   * One-character lookahead used by loadTrigTables.
   */
  char currentChar;
  public boolean spareFlag = false;
  /**
   * Graphics of buffer, the target of every draw helper; its colour and clip persist between
   * calls.
   */
  public Graphics bufferGraphics;
  public Image buffer;
  /**
   * Screen position of the panel's top-left corner; negative when the screen is smaller than the
   * panel.
   */
  public short offsetX;
  public short offsetY;
  public short panelWidth;
  public short panelHeight;
  public short screenWidth;
  public short screenHeight;
  /**
   * Visible part of the panel in panel coordinates; fillPolygon rejects quads lying wholly outside
   * it.
   */
  public short clipLeft;
  public short clipRight;
  public short clipTop;
  public short clipBottom;
  public short spareShortO;
  public short spareShortP;
  /**
   * Key flags: codes 0 to 99 go in keyStatesPos and codes -1 to -99 in keyStatesNeg at index
   * -code. Codes beyond that range throw ArrayIndexOutOfBoundsException.
   */
  private boolean[] keyStatesPos = new boolean[100];
  private boolean[] keyStatesNeg = new boolean[100];
  public byte[] rawBytes;
  public short spareShortR = 0;
  /**
   * Slots filled by loadBobImage and read by the bob draw and size methods; an unloaded slot is
   * null.
   */
  public Image[] bobImages = new Image[600];
  /**
   * Glyph slots: set 0 at 0 to 46, set 1 at 100 and up; filled by loadFontSet.
   */
  public Image[] charImages = new Image[150];
  static Class classRef = null;
  /**
   * Parallel lists filled by addMessage; the same index in each refers to one message, with
   * numbers stored as strings.
   */
  Vector messages = new Vector();
  Vector messageX = new Vector();
  Vector messageY = new Vector();
  Vector messageSize = new Vector();

  /**
   * Draws a 15x10 icon at panel position (x, y), with its look chosen by type 1 to 6. A nonzero
   * fourth argument first fills a shadow that many pixels down and right, in whatever colour
   * bufferGraphics already has. Any other type draws only the shadow and the outline.
   */
  public void drawBlockIcon(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if (!this.running)
      return;
    if (paramInt4 != 0)
      fillRect(paramInt2 + paramInt4, paramInt3 + paramInt4, 15, 10);
    if (paramInt1 == 1)
    {
      this.bufferGraphics.setColor(0, 0, 200);
      fillRect(paramInt2, paramInt3, 15, 10);
      this.bufferGraphics.setColor(230, 230, 230);
      // Two diagonals crossing the icon, drawn under the red cross that follows.
      drawLine(paramInt2 + 1, paramInt3, paramInt2 + 15, paramInt3 + 9);
      drawLine(paramInt2 + 14, paramInt3, paramInt2, paramInt3 + 9);
      this.bufferGraphics.setColor(200, 0, 0);
      fillRect(paramInt2 + 7, paramInt3, 2, 10);
      fillRect(paramInt2, paramInt3 + 4, 15, 2);
    }
    if (paramInt1 == 2)
    {
      this.bufferGraphics.setColor(0, 200, 0);
      fillRect(paramInt2, paramInt3, 5, 10);
      this.bufferGraphics.setColor(230, 230, 230);
      fillRect(paramInt2 + 5, paramInt3, 5, 10);
      this.bufferGraphics.setColor(200, 0, 0);
      fillRect(paramInt2 + 10, paramInt3, 5, 10);
    }
    if (paramInt1 == 3)
    {
      this.bufferGraphics.setColor(0, 0, 0);
      fillRect(paramInt2, paramInt3, 15, 3);
      this.bufferGraphics.setColor(200, 0, 0);
      fillRect(paramInt2, paramInt3 + 3, 15, 4);
      this.bufferGraphics.setColor(200, 200, 0);
      fillRect(paramInt2, paramInt3 + 7, 15, 3);
    }
    if (paramInt1 == 4)
    {
      this.bufferGraphics.setColor(200, 0, 0);
      fillRect(paramInt2, paramInt3, 15, 3);
      this.bufferGraphics.setColor(230, 230, 0);
      fillRect(paramInt2, paramInt3 + 3, 15, 4);
      this.bufferGraphics.setColor(200, 0, 0);
      fillRect(paramInt2, paramInt3 + 7, 15, 3);
    }
    if (paramInt1 == 5)
    {
      this.bufferGraphics.setColor(200, 0, 0);
      fillRect(paramInt2, paramInt3, 15, 3);
      this.bufferGraphics.setColor(250, 250, 250);
      fillRect(paramInt2, paramInt3 + 3, 15, 4);
      this.bufferGraphics.setColor(0, 0, 200);
      fillRect(paramInt2, paramInt3 + 7, 15, 3);
    }
    if (paramInt1 == 6)
    {
      this.bufferGraphics.setColor(200, 0, 0);
      fillRect(paramInt2, paramInt3, 15, 10);
      this.bufferGraphics.setColor(230, 230, 230);
      // White stripes on rows 0, 2, 4, 6 and 8 over the red fill, with a blue square at the
      // top-left corner.
      for (int i = 0; i < 10; i += 2)
        drawLine(paramInt2, paramInt3 + i, paramInt2 + 15, paramInt3 + i);
      this.bufferGraphics.setColor(0, 0, 200);
      fillRect(paramInt2, paramInt3, 5, 5);
    }
    // A width of 16 and height of 11 put the white outline one pixel outside the 15x10 icon on
    // every side.
    this.bufferGraphics.setColor(255, 255, 255);
    drawRect(paramInt2 - 1, paramInt3 - 1, 16, 11);
  }

  /**
   * Unlike fillRect, these two wrappers pass screen coordinates straight through without adding
   * offsetX and offsetY.
   */
  public void fillRoundRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
  {
    if (!this.running)
      return;
    this.bufferGraphics.fillRoundRect(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6);
  }

  public void drawRoundRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
  {
    if (!this.running)
      return;
    this.bufferGraphics.drawRoundRect(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6);
  }

  /**
   * Fixes the 176x208 panel, centres it on the real screen and allocates the screen-sized images
   * and scanline table. Must run once before any other drawing or resource method.
   */
  public void setupScreen()
  {
    this.resourceClass = getClass();
    this.engine = new SoundPlayer();
    this.panelWidth = 176;
    this.panelHeight = 208;
    this.screenWidth = ((short)getWidth());
    this.screenHeight = ((short)getHeight());
    // Subtraction binds tighter than the shift, so this halves the size difference. For example, a
    // 128x128 screen gives offsets of -24 and -40, and the clip bounds then become 24..152 and
    // 40..168.
    this.offsetX = ((short)(this.screenWidth - this.panelWidth >> 1));
    this.offsetY = ((short)(this.screenHeight - this.panelHeight >> 1));
    // Visible area in panel coordinates, narrowed when the screen is smaller than the panel
    if (this.offsetX < 0)
    {
      this.clipLeft = ((short)-this.offsetX);
      this.clipRight = ((short)(-this.offsetX + this.screenWidth));
    }
    else
    {
      this.clipLeft = 0;
      this.clipRight = this.screenWidth;
    }
    if (this.offsetY < 0)
    {
      this.clipTop = ((short)-this.offsetY);
      this.clipBottom = ((short)(-this.offsetY + this.screenHeight));
    }
    else
    {
      this.clipTop = 0;
      this.clipBottom = this.screenHeight;
    }
    this.cameraX = 0;
    this.cameraY = 1000;
    this.cameraZ = -1000;
    this.focalX = 1000;
    this.focalY = 1000;
    this.depthFactor = 48;
    this.depthOffset = 9500;
    this.screenCenterX = ((short)(-1 + this.screenWidth / 2));
    this.screenCenterY = ((short)(-5 + this.screenHeight / 2));
    System.out.println("MaxS:" + this.screenWidth + "," + this.screenHeight);
    System.out.println("Corners:" + this.offsetX + "," + this.offsetY);
    System.out.println("" + this.clipLeft + "," + this.clipTop + "," + this.clipRight + "," + this.clipBottom);
    // Both images match the screen, so stretch clipping against screenWidth and screenHeight also
    // fits scratchImage.
    this.buffer = Image.createImage(this.screenWidth, this.screenHeight);
    this.scratchImage = Image.createImage(this.screenWidth, this.screenHeight);
    this.bufferGraphics = this.buffer.getGraphics();
    this.random.setSeed(System.currentTimeMillis());
    // One extra row beyond the screen, because rasterEdge writes rows up to screenHeight
    // inclusive.
    this.edgeTable = new short[this.screenHeight + 1][2];
  }

  /**
   * Fills a 128x128 table in which entry a + b*128 holds a + b; for example, entry 3 + 2*128 = 259
   * holds 5.
   */
  void initLookup()
  {
    for (short s1 = 0; s1 < 128; s1 ++)
    {
      for (short s2 = 0; s2 < 128; s2++)
      {
        short s3 = (short)(s1 + s2 * 128);
        this.lookup[(s1 + s2 * 128)] = ((short)(s1 + s2));
      }
    }
  }

  /**
   * Maps a character to its glyph slot in the order loadFontSet loads set 0: a to z become 0 to
   * 25, digits 26 to 35, space 36, and # & ( ) , . : * @ _ become 37 to 46. Any other character,
   * uppercase included, falls back to 36, the space glyph.
   */
  public short glyphIndex(char paramChar)
  {
    int i = 36;
    if (paramChar == 'a')
      return 0;
    if (paramChar == 'b')
      return 1;
    if (paramChar == 'c')
      return 2;
    if (paramChar == 'd')
      return 3;
    if (paramChar == 'e')
      return 4;
    if (paramChar == 'f')
      return 5;
    if (paramChar == 'g')
      return 6;
    if (paramChar == 'h')
      return 7;
    if (paramChar == 'i')
      return 8;
    if (paramChar == 'j')
      return 9;
    if (paramChar == 'k')
      return 10;
    if (paramChar == 'l')
      return 11;
    if (paramChar == 'm')
      return 12;
    if (paramChar == 'n')
      return 13;
    if (paramChar == 'o')
      return 14;
    if (paramChar == 'p')
      return 15;
    if (paramChar == 'q')
      return 16;
    if (paramChar == 'r')
      return 17;
    if (paramChar == 's')
      return 18;
    if (paramChar == 't')
      return 19;
    if (paramChar == 'u')
      return 20;
    if (paramChar == 'v')
      return 21;
    if (paramChar == 'w')
      return 22;
    if (paramChar == 'x')
      return 23;
    if (paramChar == 'y')
      return 24;
    if (paramChar == 'z')
      return 25;
    if (paramChar == '0')
      return 26;
    if (paramChar == '1')
      return 27;
    if (paramChar == '2')
      return 28;
    if (paramChar == '3')
      return 29;
    if (paramChar == '4')
      return 30;
    if (paramChar == '5')
      return 31;
    if (paramChar == '6')
      return 32;
    if (paramChar == '7')
      return 33;
    if (paramChar == '8')
      return 34;
    if (paramChar == '9')
      return 35;
    if (paramChar == ' ')
      return 36;
    if (paramChar == '#')
      return 37;
    if (paramChar == '&')
      return 38;
    if (paramChar == '(')
      return 39;
    if (paramChar == ')')
      return 40;
    if (paramChar == ',')
      return 41;
    if (paramChar == '.')
      return 42;
    if (paramChar == ':')
      return 43;
    if (paramChar == '*')
      return 44;
    if (paramChar == '@')
      return 45;
    if (paramChar == '_')
      return 46;
    return (short)i;
  }

  /**
   * Draws glyphs from font set paramInt1 left to right, advancing x by each glyph's width. Set 1
   * only has b, c, d, e, l, p and s loaded, so other characters hit a null slot.
   */
  public void drawTextRow(int paramInt1, int paramInt2, int paramInt3, String paramString)
  {
    int i = paramInt2;
    for (short s1 = 0; s1 < paramString.length(); s1++)
    {
      short k = (short)(glyphIndex(paramString.charAt(s1)) + paramInt1 * 100);
      drawGlyph(k, i, paramInt3);
      i = (short)(i + this.charImages[k].getWidth());
    }
  }

  /**
   * Sums set-0 glyph widths; an empty string measures 0.
   */
  public int measureText(String paramString)
  {
    short i = 0;
    for (short s1 = 0; s1 < paramString.length(); s1++)
    {
      int j = glyphIndex(paramString.charAt(s1));
      i += this.charImages[j].getWidth();
    }
    return i;
  }

  /**
   * Glyph indices here carry no set offset, so set-0 images are measured and drawn. A string 40
   * pixels wide at x 88 starts at 68.
   */
  public void drawTextCentered(int paramInt1, int paramInt2, int paramInt3, String paramString)
  {
    short i = 0;
    for (short s1 = 0; s1 < paramString.length(); s1++)
    {
      int j = glyphIndex(paramString.charAt(s1));
      i += this.charImages[j].getWidth();
    }
    paramInt2 -= (i >> 1);
    for (short s1 = 0; s1 < paramString.length(); s1++)
    {
      int k = glyphIndex(paramString.charAt(s1));
      drawGlyph(k, paramInt2, paramInt3);
      paramInt2 += this.charImages[k].getWidth();
    }
  }

  /**
   * Right-aligns set-0 glyphs so the string ends at x; 30 pixels of text at x 170 starts at 140.
   */
  public void drawTextRight(int paramInt1, int paramInt2, int paramInt3, String paramString)
  {
    int j = 0;
    short i = 0;
    for (short s1 = 0; s1 < paramString.length(); s1++)
    {
      int m = glyphIndex(paramString.charAt(s1));
      i += this.charImages[m].getWidth();
    }
    short k = (short)(paramInt2 - i);
    for (short s1 = 0; s1 < paramString.length(); s1++)
    {
      int n = glyphIndex(paramString.charAt(s1));
      drawGlyph(n, k, paramInt3);
      k += this.charImages[n].getWidth();
    }
  }

  /**
   * Anchor TOP|LEFT puts the glyph's top-left corner at the panel position.
   */
  public void drawGlyph(int paramInt1, int paramInt2, int paramInt3)
  {
    if (!this.running)
      return;
    this.bufferGraphics.drawImage(this.charImages[paramInt1], paramInt2 + this.offsetX, paramInt3 + this.offsetY, 16 | Graphics.LEFT);
  }

  /**
   * Tries the GIF file first and falls back to PNG. If both fail it only logs, so the slot keeps
   * its old value or stays null.
   */
  public void loadCharImage(int paramInt, String paramString)
  {
    try
    {
      this.charImages[paramInt] = Image.createImage(paramString + ".gif");
    }
    catch (IOException localIOException1)
    {
      try
      {
        this.charImages[paramInt] = Image.createImage(paramString + ".png");
      }
      catch (IOException localIOException2)
      {
        System.out.println("LoadChar Failed: " + paramString);
      }
    }
  }

  /**
   * Set 0 fills slots 0 to 46 in glyphIndex order, using file names such as spazio, pound, .. and
   * xx for space, #, : and *. Set 1 fills only seven slots. Every call, even with another set
   * number that loads nothing, turns on useSpriteFont.
   */
  public void loadFontSet(int paramInt, String paramString)
  {
    if (paramInt == 0)
    {
      loadCharImage(0, paramString + "/a");
      loadCharImage(1, paramString + "/b");
      loadCharImage(2, paramString + "/c");
      loadCharImage(3, paramString + "/d");
      loadCharImage(4, paramString + "/e");
      loadCharImage(5, paramString + "/f");
      loadCharImage(6, paramString + "/g");
      loadCharImage(7, paramString + "/h");
      loadCharImage(8, paramString + "/i");
      loadCharImage(9, paramString + "/j");
      loadCharImage(10, paramString + "/k");
      loadCharImage(11, paramString + "/l");
      loadCharImage(12, paramString + "/m");
      loadCharImage(13, paramString + "/n");
      loadCharImage(14, paramString + "/o");
      loadCharImage(15, paramString + "/p");
      loadCharImage(16, paramString + "/q");
      loadCharImage(17, paramString + "/r");
      loadCharImage(18, paramString + "/s");
      loadCharImage(19, paramString + "/t");
      loadCharImage(20, paramString + "/u");
      loadCharImage(21, paramString + "/v");
      loadCharImage(22, paramString + "/w");
      loadCharImage(23, paramString + "/x");
      loadCharImage(24, paramString + "/y");
      loadCharImage(25, paramString + "/z");
      loadCharImage(26, paramString + "/0");
      loadCharImage(27, paramString + "/1");
      loadCharImage(28, paramString + "/2");
      loadCharImage(29, paramString + "/3");
      loadCharImage(30, paramString + "/4");
      loadCharImage(31, paramString + "/5");
      loadCharImage(32, paramString + "/6");
      loadCharImage(33, paramString + "/7");
      loadCharImage(34, paramString + "/8");
      loadCharImage(35, paramString + "/9");
      loadCharImage(36, paramString + "/spazio");
      loadCharImage(37, paramString + "/pound");
      loadCharImage(38, paramString + "/&");
      loadCharImage(39, paramString + "/(");
      loadCharImage(40, paramString + "/)");
      loadCharImage(41, paramString + "/,");
      loadCharImage(42, paramString + "/.");
      loadCharImage(43, paramString + "/..");
      loadCharImage(44, paramString + "/xx");
      loadCharImage(45, paramString + "/@");
      loadCharImage(46, paramString + "/_");
    }
    else if (paramInt == 1)
    {
      loadCharImage(101, paramString + "/b");
      loadCharImage(102, paramString + "/c");
      loadCharImage(103, paramString + "/d");
      loadCharImage(104, paramString + "/e");
      loadCharImage(111, paramString + "/l");
      loadCharImage(115, paramString + "/p");
      loadCharImage(118, paramString + "/s");
    }
    this.useSpriteFont = true;
  }

  /**
   * Same GIF-then-PNG fallback as loadCharImage, into bobImages.
   */
  public void loadBobImage(int paramInt, String paramString)
  {
    try
    {
      this.bobImages[paramInt] = Image.createImage(paramString + ".gif");
    }
    catch (IOException localIOException1)
    {
      try
      {
        this.bobImages[paramInt] = Image.createImage(paramString + ".png");
      }
      catch (IOException localIOException2)
      {
        System.out.println("LoadBob Failed: " + paramString);
      }
    }
  }

  /**
   * The boolean chooses centring on x. With the system font, a black copy is drawn one pixel down
   * and right, then the colour paramInt on top. With the sprite font the colour is ignored and no
   * shadow is drawn; left-aligned text uses set 1 while centred text uses set 0.
   */
  public void drawShadowedText(String paramString, short paramShort1, short paramShort2, int paramInt, boolean paramBoolean)
  {
    if (!this.running)
      return;
    this.bufferGraphics.getFont();
    if ((!paramBoolean) && (!this.useSpriteFont))
    {
      this.bufferGraphics.setColor(0);
      this.bufferGraphics.drawString(paramString, paramShort1 + this.offsetX + 1, paramShort2 + this.offsetY + 1, 16 | Graphics.LEFT);
      this.bufferGraphics.setColor(paramInt);
      this.bufferGraphics.drawString(paramString, paramShort1 + this.offsetX, paramShort2 + this.offsetY, 16 | Graphics.LEFT);
    }
    else if ((!paramBoolean) && (this.useSpriteFont))
    {
      drawTextRow(1, paramShort1, paramShort2, paramString);
    }
    else if ((paramBoolean) && (!this.useSpriteFont))
    {
      this.bufferGraphics.setColor(0);
      this.bufferGraphics.drawString(paramString, paramShort1 + this.offsetX + 1, paramShort2 + this.offsetY + 1, 16 | Graphics.HCENTER);
      this.bufferGraphics.setColor(paramInt);
      this.bufferGraphics.drawString(paramString, paramShort1 + this.offsetX, paramShort2 + this.offsetY, 16 | Graphics.HCENTER);
    }
    else if ((paramBoolean) && (this.useSpriteFont))
    {
      drawTextCentered(1, paramShort1, paramShort2, paramString);
    }
  }

  /**
   * Forgets every key, including ones still physically held, until their next keyPressed.
   */
  public void clearKeys()
  {
    for (short s = 0; s < this.keyStatesPos.length; s++)
      this.keyStatesPos[s] = false;
    for (short s = 0; s < this.keyStatesNeg.length; s++)
      this.keyStatesNeg[s] = false;
  }

  public short bobHeight(int paramInt)
  {
    return ((short)this.bobImages[paramInt].getHeight());
  }

  public short bobWidth(int paramInt)
  {
    return ((short)this.bobImages[paramInt].getWidth());
  }

  /**
   * Draws a bob with its top-left corner at the panel position.
   */
  public void drawBob(int paramInt1, int paramInt2, int paramInt3)
  {
    if (!this.running) {
      return;
    }
    this.bufferGraphics.drawImage(this.bobImages[paramInt1], paramInt2 + this.offsetX, paramInt3 + this.offsetY, 16 | Graphics.LEFT);
  }

  public void drawImage(Image paramImage, int paramInt1, int paramInt2)
  {
    if (!this.running)
      return;
    this.bufferGraphics.drawImage(paramImage, paramInt1 + this.offsetX, paramInt2 + this.offsetY, 16 | Graphics.LEFT);
  }

  /**
   * Anchor HCENTER|VCENTER centres the bob on the given panel point.
   */
  public void drawBobTopLeft(int paramInt1, int paramInt2, int paramInt3)
  {
    if (!this.running)
      return;
    this.bufferGraphics.drawImage(this.bobImages[paramInt1], paramInt2 + this.offsetX, paramInt3 + this.offsetY, 1 | Graphics.VCENTER);
  }

  /**
   * Shears a bob vertically about its centre (x, y). The image is cut into vertical strips, each
   * drawn paramShort3 times strips-count pixels lower than the last, all in 7-bit fixed point. A
   * skew of 0 gives one strip of the full width. With width 16 and skew 8: strip width 2048/5 =
   * 409 (about 3.2 px), 5 strips, step 204 (about 1.6 px). Values are held in short, so x plus
   * offsetX must stay below 256.
   */
  public void drawScaledBob(int paramInt1, short paramShort1, short paramShort2, short paramShort3)
  {
    if (!this.running)
      return;
    short s1 = (short)this.bobImages[paramInt1].getWidth();
    short s2 = (short)this.bobImages[paramInt1].getHeight();
    short s3 = (short)((s1 << this.fixedShift) / (abs((short)(paramShort3 >> 1)) + 1));
    short s4 = (short)((s1 << this.fixedShift) / (s3 + 1) + 1);
    short s5 = (short)((paramShort3 << this.fixedShift) / s4);
    short i = (short)((paramShort1 + this.offsetX << this.fixedShift) - (s1 << this.fixedShift - 1));
    // Starts half the total vertical travel above centre, so the sheared bob stays centred on y.
    short j = (short)((paramShort2 + this.offsetY << this.fixedShift) - (s2 << this.fixedShift - 1) - (s5 * s4 >> 1));
    short k = (short)(i >> this.fixedShift);
    for (short s6 = 0; s6 < s4; s6 += 1)
    {
      this.bufferGraphics.setClip(i >> this.fixedShift, j >> this.fixedShift, (s3 >> this.fixedShift) + 1, s2);
      // The whole image is drawn at the fixed left edge k; the clip picks out one strip, so each
      // strip shows its own columns shifted down.
      this.bufferGraphics.drawImage(this.bobImages[paramInt1], k, j >> this.fixedShift, 16 | Graphics.LEFT);
      i += s3;
      j += s5;
    }
    // Resets the clip to the whole screen, discarding any clip set before the call.
    this.bufferGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
  }

  /**
   * Clips to a rectangle at panel position (p6, p7), sized p2-p4+1 by p3-p5+1, and places the bob
   * so its pixel (p2, p3) lands on that corner. It does not check running. It leaves the clip on
   * bufferGraphics, so later draws stay clipped until something resets it.
   */
  public void drawBobClipped(short paramShort1, short paramShort2, short paramShort3, short paramShort4, short paramShort5, short paramShort6, short paramShort7)
  {
    this.bufferGraphics.setClip(paramShort6 + this.offsetX, paramShort7 + this.offsetY, paramShort2 - paramShort4 + 1, paramShort3 - paramShort5 + 1);
    this.bufferGraphics.drawImage(this.bobImages[paramShort1], paramShort6 - paramShort2 + this.offsetX, paramShort7 - paramShort3 + this.offsetY, 16 | Graphics.LEFT);
  }

  /**
   * Called by the platform, and synchronously by serviceRepaints in flush; copies the whole back
   * buffer to the display at (0,0).
   */
  protected void paint(Graphics paramGraphics)
  {
    if (!this.running)
      return;
    if (this.needsRepaint)
      paramGraphics.drawImage(this.buffer, 0, 0, 16 | Graphics.LEFT);
    this.needsRepaint = false;
    return;
  }

  /**
   * Integer square root by Newton steps on n-1, stopping when an estimate repeats. isqrt(16): n=15
   * gives 15, 8, 5, 4, 4, so 4; isqrt(10) gives 9, 5, 3, 3, so 3. Negative input returns 0, and 0
   * to 2 return 1.
   */
  public static short isqrt(int paramInt)
  {
    if (paramInt < 0)
      return 0;
    if (paramInt < 3)
      return 1;
    paramInt--;
    int i = paramInt;
    int j = 0;
    while (i != j)
    {
      j = i;
      i = (j + paramInt / j + 1) / 2;
    }
    return (short)i;
  }

  /**
   * Degrees must be in 0 to 360 or the array access throws; the result is scaled so 128 means 1.0.
   */
  public short sinOf(short paramShort)
  {
    return ((short)this.sinTable[paramShort]);
  }

  public short cosOf(short paramShort)
  {
    return ((short)this.cosTable[paramShort]);
  }

  /**
   * Reads numbers separated by spaces up to a '#'. The resource must contain that '#', because end
   * of stream reads as char 65535, which neither inner loop stops on. Only spaces are skipped, so
   * a newline joins a token, makes parseInt fail, and that token is logged and dropped. A value of
   * 71 is stored as 71*128/100 = 90.
   */
  public void loadTrigTables(String paramString)
  {
    String str = "";
    short i = 0;
    openResource(paramString);
    this.currentChar = readChar();
    while (this.currentChar != '#')
    {
      while ((this.currentChar == ' ') & (this.currentChar != '#'))
      {
        this.currentChar = readChar();
      }
      str = "";
      while ((this.currentChar != ' ') & (this.currentChar != '#'))
      {
        str = str + this.currentChar;
        this.currentChar = readChar();
      }
      try
      {
        // Values alternate sin, cos per entry, scaled from percent to 1/128 units
        if (this.expectingSin)
        {
          this.sinTable[i] = ((short)(Integer.parseInt(str) * 128 / 100));
          this.expectingSin = false;
        }
        else
        {
          this.cosTable[i] = ((short)(Integer.parseInt(str) * 128 / 100));
          this.expectingSin = true;
          // The index advances only after a cos value, so entry i holds the i-th sin and cos pair.
          i = (short)(i + 1);
        }
      }
      catch (NumberFormatException localNumberFormatException)
      {
        System.out.println("NumberFormatException");
      }
    }
    closeResource();
  }

  /**
   * Remainder moved into 0..b-1 for positive b: mod(-30, 360) gives -30, then 330. A zero divisor
   * throws ArithmeticException.
   */
  public int mod(int paramInt1, int paramInt2)
  {
    int i = paramInt1 - paramInt1 / paramInt2 * paramInt2;
    if (i < 0)
      i += paramInt2;
    return i;
  }

  /**
   * The result wraps to short, so 30000 minus -30000 does not stay positive.
   */
  public short diff(short paramShort1, short paramShort2)
  {
    return ((short)(paramShort1 - paramShort2));
  }

  /**
   * Computes mod(a + mod(mod(a+180, 360) - b, 360), 360). For a=10 and b=90: mod(190,360) is 190,
   * minus 90 gives 100, and 10+100 gives 110.
   */
  public short normalizeAngle(short paramShort1, short paramShort2)
  {
    paramShort1 = (short)mod(paramShort1 + mod(mod(paramShort1 + 180, 360) - paramShort2, 360), 360);
    return paramShort1;
  }

  public short signum(short paramShort)
  {
    if (paramShort > 0)
      return 1;
    if (paramShort < 0)
      return -1;
    return 0;
  }

  public int abs(int paramInt)
  {
    return Math.abs(paramInt);
  }

  /**
   * Negative key codes are looked up by magnitude in keyStatesNeg.
   */
  public boolean isKeyDown(int paramInt)
  {
    if (paramInt >= 0)
      return this.keyStatesPos[paramInt];
    return this.keyStatesNeg[(-paramInt)];
  }

  /**
   * Clears one key so game code sees a held key only once until it is pressed again.
   */
  public void clearKey(int paramInt)
  {
    if (paramInt >= 0)
      this.keyStatesPos[paramInt] = false;
    else
      this.keyStatesNeg[(-paramInt)] = false;
  }

  /**
   * Platform key callbacks; they keep the flags up to date from the event thread while game code
   * polls them.
   */
  protected void keyReleased(int paramInt)
  {
    if (paramInt >= 0)
      this.keyStatesPos[paramInt] = false;
    else
      this.keyStatesNeg[(-paramInt)] = false;
  }

  protected void keyPressed(int paramInt)
  {
    if (paramInt >= 0)
      this.keyStatesPos[paramInt] = true;
    else
      this.keyStatesNeg[(-paramInt)] = true;
  }

  /**
   * Clears and reports only the first flag found, scanning codes 0 to 99 first and then negative
   * codes by magnitude.
   */
  public boolean consumeKeyPress()
  {
    for (short s = 0; s < this.keyStatesPos.length; s++)
    {
      if (this.keyStatesPos[s])
      {
        this.keyStatesPos[s] = false;
        return true;
      }
    }
    for (short s = 0; s < this.keyStatesNeg.length; s++)
    {
      if (this.keyStatesNeg[s])
      {
        this.keyStatesNeg[s] = false;
        return true;
      }
    }
    return false;
  }

  public boolean anyKeyDown()
  {
    for (short s = 0; s < this.keyStatesPos.length; s++)
    {
      if (this.keyStatesPos[s])
        return true;
    }
    for (short s = 0; s < this.keyStatesNeg.length; s++)
    {
      if (this.keyStatesNeg[s])
        return true;
    }
    return false;
  }

  /**
   * Spins on the calling thread until keyReleased or clearKey clears the flag from another thread.
   */
  public void waitForKeyRelease(int paramInt)
  {
    while (isKeyDown(paramInt));
  }

  /**
   * Walks codes -99 to 99, spinning on each until it is up, so it returns only when no tracked key
   * is held.
   */
  public void drainKeys()
  {
    for (short s = (short)(-this.keyStatesNeg.length + 1); s < this.keyStatesPos.length; s++)
      while (isKeyDown(s));
  }

  /**
   * Keeps scanning until some key other than code 0 is down. Within one pass a later match
   * overwrites an earlier one, so the highest held code is returned, and code 0 is never reported.
   */
  public short waitForAnyKey()
  {
    short s1 = 0;
    while (s1 == 0)
    {
      for (short s2 = (short)(-this.keyStatesNeg.length + 1); s2 < this.keyStatesPos.length; s2++)
      {
        if (!isKeyDown(s2))
          continue;
        s1 = s2;
      }
    }
    return s1;
  }

  public void startFrame()
  {
    // Starts timing the frame and enables drawing. endFrame later restarts the timer itself.
    this.frameStart = System.currentTimeMillis();
    this.running = true;
  }

  /**
   * Paces frames to paramInt ms. With a 50 ms target and 30 ms of work, frameDebt grows by 20 and
   * the method waits about 20 ms. With 70 ms of work, the debt drops to -20, running turns false
   * and the next frame skips drawing until the surplus returns. If the previous frame was skipped,
   * no wait happens here.
   */
  public void endFrame(int paramInt)
  {
    int i = (int)(System.currentTimeMillis() - this.frameStart);
    long l2 = 0L;
    long l3 = 0L;
    this.frameDebt += (long)(paramInt - i);
    long l4 = (int)System.currentTimeMillis();
    // Only measured work time is added, so the busy-wait below does not count toward the
    // one-second fps window.
    this.fpsTimer = (short)(this.fpsTimer + i);
    if (this.fpsTimer > 1000)
    {
      this.fpsTimer = (short)(this.fpsTimer - 1000);
      this.lastFps = this.frameCount;
      this.frameCount = 0;
    }
    // Busy-wait off the time saved so far; a frame running late skips drawing
    if (this.frameDebt > 0L)
    {
      if (this.running)
      {
        long l5 = System.currentTimeMillis();
        while (this.frameDebt - l2 > 0L)
          l2 = System.currentTimeMillis() - l5;
        this.frameDebt -= l2;
      }
      this.running = true;
    }
    else
    {
      this.running = false;
    }
    // engine receives the full elapsed frame time, waiting included. frameStart is then reset so
    // the next measurement starts after the wait.
    this.engine.update((int)(System.currentTimeMillis() - this.frameStart));
    this.frameStart = System.currentTimeMillis();
    if (this.running)
      this.frameCount += 1;
  }

  /**
   * Shows the back buffer. serviceRepaints makes paint run before this returns, so the buffer can
   * be redrawn right afterwards.
   */
  public void flush()
  {
    if (!this.running)
      return;
    if (this.debugOverlay)
    {
      this.bufferGraphics.setColor(0);
      this.bufferGraphics.drawString("" + this.lastFps, 0 + this.offsetX + 1, 0 + this.offsetY + 1, 16 | Graphics.LEFT);
      System.out.println(this.debugOverlay);
    }
    repaint(0, 0, this.screenWidth, this.screenHeight);
    serviceRepaints();
    this.needsRepaint = true;
  }

  /**
   * Paints black around the centred panel in raw screen coordinates, covering the strips above,
   * below and to each side.
   */
  public void drawBorders()
  {
    if (!this.running)
      return;
    this.bufferGraphics.setColor(0, 0, 0);
    this.bufferGraphics.fillRect(0, 0, this.screenWidth, this.offsetY);
    this.bufferGraphics.fillRect(0, this.screenHeight - this.offsetY, this.screenWidth, this.offsetY);
    this.bufferGraphics.fillRect(0, this.offsetY, this.offsetX, this.screenHeight - this.offsetY << 1);
    this.bufferGraphics.fillRect(this.screenWidth - this.offsetX, this.offsetY, this.offsetX, this.screenHeight - this.offsetY << 1);
  }

  /**
   * Moves the point into camera space and rotates it about the vertical axis by paramShort1
   * degrees; m becomes the horizontal coordinate and n the depth. paramShort2 adds a vertical lean
   * of m/10000 per unit. Depth below zero is clamped, so points behind the camera are not
   * mirrored. If the tables hold 128 and 0 at 90 degrees, point (100, 1000, 1000) with the
   * defaults gives m=100 and n=2000, a divisor of 9500+12000, and screen x of 87+4=91.
   */
  public short[] projectPoint(int paramInt1, int paramInt2, int paramInt3, short paramShort1, short paramShort2)
  {
    int i = paramInt1 - this.cameraX;
    int j = paramInt2 - this.cameraY;
    int k = paramInt3 - this.cameraZ;
    int m = (i * sinOf(paramShort1) + k * cosOf(paramShort1) >> this.fixedShift);
    j += paramShort2 * m / 10000;
    int n = (-i * cosOf(paramShort1) + k * sinOf(paramShort1) >> this.fixedShift);
    if (n < 0)
      n = 0;
    this.projected[0] = ((short)(this.screenCenterX + m * this.focalX / (this.depthOffset + (n * this.depthFactor >> 3))));
    this.projected[1] = ((short)(this.screenCenterY + -(j * this.focalY / (this.depthOffset + (n * this.depthFactor >> 3)))));
    return this.projected;
  }

  // Walks one polygon edge and records its x per scanline: column 0 for upward edges, column 1 for downward ones
  void rasterEdge(short paramShort1, short paramShort2, short paramShort3, short paramShort4)
  {
    // Error-accumulation line stepping: the error grows by |dx| each row, and whenever it passes
    // |dy|-1, x moves one pixel and the error drops by |dy|. For a drop of 10 rows across 5
    // columns, x advances every second row.
    short s1 = this.screenHeight;
    // A horizontal edge records nothing; the edges meeting at its ends already cover that row.
    if (paramShort2 == paramShort4)
      return;
    short s2 = (short)(paramShort4 - paramShort2);
    short s3 = (short)(paramShort3 - paramShort1);
    short s4 = 0;
    short s5 = paramShort1;
    int i = 0;
    if (s2 < 0)
      s2 = (short)-s2;
    int k;
    if (s3 < 0)
    {
      s3 = (short)-s3;
      k = -1;
    }
    else
    {
      k = 1;
    }
    // Starting the error at half of |dy| for steep edges centres the x steps within each run.
    if (s2 > s3)
      s4 = (short)(s2 >> 1);
    short s6 = (short)(s2 - 1);
    if (k == 1)
    {
      if (paramShort2 > paramShort4)
      {
        short j = (short)(paramShort4 - 1);
        // Both walking directions include the end row; only the loop bound is clamped to 0 or
        // screenHeight here, and rows outside the table are skipped by the check inside.
        if (j <= 0)
          j = 0;
        for (short m = paramShort2; m > j; m--)
        {
          if ((m <= s1) && (m >= 0))
            this.edgeTable[m][0] = s5;
          s4 = (short)(s4 + s3);
          if (s4 > s6)
            do
            {
              s4 = (short)(s4 - s2);
              s5 = (short)(s5 + 1);
            }
            while (s4 >= s2);
        }
      }
      else
      {
        short j = (short)(paramShort4 + 1);
        if (j >= s1)
          j = s1;
        for (short m = paramShort2; m < j; m++)
        {
          if ((m <= s1) && (m >= 0))
            this.edgeTable[m][1] = s5;
          s4 = (short)(s4 + s3);
          if (s4 > s6)
            do
            {
              s4 = (short)(s4 - s2);
              s5 = (short)(s5 + 1);
            }
            while (s4 >= s2);
        }
      }
    }
    else
    {
      if (paramShort2 > paramShort4)
      {
        short j = (short)(paramShort4 - 1);
        if (j <= 0)
          j = 0;
        for (short m = paramShort2; m > j; m--)
        {
          if ((m <= s1) && (m >= 0))
            this.edgeTable[m][0] = s5;
          s4 = (short)(s4 + s3);
          if (s4 > s6)
            do
            {
              s4 = (short)(s4 - s2);
              s5 = (short)(s5 - 1);
            }
            while (s4 >= s2);
        }
      }
      else
      {
        short j = (short)(paramShort4 + 1);
        if (j >= s1)
          j = s1;
        for (short m = paramShort2; m < j; m++)
        {
          if ((m <= s1) && (m >= 0))
            this.edgeTable[m][1] = s5;
          s4 = (short)(s4 + s3);
          if (s4 > s6)
            do
            {
              s4 = (short)(s4 - s2);
              s5 = (short)(s5 - 1);
            }
            while (s4 >= s2);
        }
      }
    }
  }

  /**
   * Forwards its four values to engine.startSound and returns what it returns.
   */
  public boolean checkOverlap(short paramShort1, short paramShort2, short paramShort3, short paramShort4)
  {
    return this.engine.startSound(paramShort1, paramShort2, paramShort3, paramShort4);
  }

  /**
   * Fills a quad given as four screen-coordinate vertices, with no offsetX added, in the current
   * colour. paramShort9 is a resolution shift: 0 draws every row, while 1 halves the coordinates
   * and draws doubled spans. Vertices must run down the left side and up the right side, for
   * example (0,0), (0,10), (10,10), (10,0), so that column 1 is the left x.
   */
  void fillPolygon(short paramShort1, short paramShort2, short paramShort3, short paramShort4, short paramShort5, short paramShort6, short paramShort7, short paramShort8, short paramShort9, short paramShort10)
  {
    if (!this.running)
      return;
    // Quick rejection when all four x values lie past the same side of the clip; the y test below
    // does the same vertically.
    if ((paramShort1 < this.clipLeft) & (paramShort3 < this.clipLeft) & (paramShort5 < this.clipLeft) & (paramShort7 < this.clipLeft) | (paramShort1 > this.clipRight) & (paramShort3 > this.clipRight) & (paramShort5 > this.clipRight) & (paramShort7 > this.clipRight))
      return;
    if ((paramShort2 < this.clipTop) & (paramShort4 < this.clipTop) & (paramShort6 < this.clipTop) & (paramShort8 < this.clipTop) | (paramShort2 > this.clipBottom) & (paramShort4 > this.clipBottom) & (paramShort6 > this.clipBottom) & (paramShort8 > this.clipBottom))
      return;
    short s1 = 4;
    short s10 = this.clipBottom;
    short s11 = this.clipTop;
    // The row range starts from the shifted clip bounds and is widened by each vertex y.
    short s5 = (short)(s10 >> paramShort9);
    short s6 = (short)(s11 >> paramShort9);
    this.polyCoords[0] = ((short)(paramShort1 >> paramShort9));
    this.polyCoords[1] = ((short)(paramShort2 >> paramShort9));
    this.polyCoords[2] = ((short)(paramShort3 >> paramShort9));
    this.polyCoords[3] = ((short)(paramShort4 >> paramShort9));
    this.polyCoords[4] = ((short)(paramShort5 >> paramShort9));
    this.polyCoords[5] = ((short)(paramShort6 >> paramShort9));
    this.polyCoords[6] = ((short)(paramShort7 >> paramShort9));
    this.polyCoords[7] = ((short)(paramShort8 >> paramShort9));
    short s12 = (short)(s1 - 1);
    // Rasterises edges 0-1, 1-2 and 2-3 here; the closing edge 3-0 follows after the loop.
    for (int i = 0; i < s12; i = (short)(i + 1))
    {
      short s9 = (short)(i * 2);
      short s7 = this.polyCoords[s9];
      short s2 = this.polyCoords[(s9 + 1)];
      if (s2 < s5)
        s5 = s2;
      if (s2 > s6)
        s6 = s2;
      rasterEdge(s7, s2, this.polyCoords[(s9 + 2)], this.polyCoords[(s9 + 3)]);
    }
    short s7 = this.polyCoords[(s12 * 2)];
    short s2 = this.polyCoords[(s12 * 2 + 1)];
    if (s2 < s5)
      s5 = s2;
    if (s2 > s6)
      s6 = s2;
    // A quad whose rows collapse to one or none draws nothing.
    if (s6 <= s5)
      return;
    rasterEdge(s7, s2, this.polyCoords[0], this.polyCoords[1]);
    if (s5 < 0)
      s5 = 0;
    if (s6 > this.screenHeight - 1)
      s6 = (short)(this.screenHeight - 1);
    if (paramShort9 == 1)
    {
      // In half resolution, mode 0 fills 2-pixel-tall spans; any other mode draws one line per
      // pair of rows, leaving the odd rows untouched.
      if (paramShort10 == 0)
        for (short j = s5; j <= s6; j++)
          this.bufferGraphics.fillRect(this.edgeTable[j][1] << 1, j << 1, this.edgeTable[j][0] - this.edgeTable[j][1] + 1 << 1, 2);
      else
        for (short j = s5; j <= s6; j++)
          this.bufferGraphics.drawLine(this.edgeTable[j][1] << 1, j << 1, this.edgeTable[j][0] << 1, j << 1);
    }
    if (paramShort9 == 0)
    {
      for (short j = s5; j <= s6; j++)
        this.bufferGraphics.drawLine(this.edgeTable[j][1], j, this.edgeTable[j][0], j);
      return;
    }
  }

  /**
   * These three take panel coordinates, add the panel offset, and skip while running is false.
   */
  public void drawLine(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if (!this.running)
      return;
    this.bufferGraphics.drawLine(paramInt1 + this.offsetX, paramInt2 + this.offsetY, paramInt3 + this.offsetX, paramInt4 + this.offsetY);
  }

  public void fillRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if (!this.running)
      return;
    this.bufferGraphics.fillRect(paramInt1 + this.offsetX, paramInt2 + this.offsetY, paramInt3, paramInt4);
  }

  public void drawRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if (!this.running)
      return;
    this.bufferGraphics.drawRect(paramInt1 + this.offsetX, paramInt2 + this.offsetY, paramInt3, paramInt4);
  }

  /**
   * Empty; the setup happens in setupScreen.
   */
  public GameCanvas()
  {
  }

  /**
   * Reads one byte at a time until carriage return or end of stream, keeping each byte as one
   * char. The extra read afterwards drops the line feed of a CRLF pair, so files with bare line
   * feeds keep them inside the string. Any IOException returns an empty string and loses the
   * partial line.
   */
  public String readLine()
  {
    String str = "";
    char c = '\0';
    while ((c != '\r') && (c != 65535))
    {
      try
      {
        c = (char)this.textInput.read();
        if (c == 65535)
          this.endOfFile = true;
        if ((c != '\r') && (c != 65535))
          str = str + c;
      }
      catch (Exception localException)
      {
        System.out.println("Can't line input");
        return "";
      }
    }
    try
    {
      char c2 = (char)this.textInput.read();
      return str;
    }
    catch (Exception localException)
    {
      System.out.println("Can't read end of file");
      return "";
    }
  }

  /**
   * On IOException returns a space; end of stream comes back as char 65535.
   */
  public char readChar()
  {
    char c = ' ';
    try
    {
      c = (char)this.textInput.read();
    }
    catch (IOException localIOException)
    {
      System.out.println("Can't read char");
    }
    return c;
  }

  /**
   * Replaces textInput without closing the previous stream.
   */
  public void openResource(String paramString)
  {
    this.textInput = null;
    this.textInput = this.resourceClass.getResourceAsStream(paramString);
    this.endOfFile = false;
  }

  public void closeResource()
  {
    try
    {
      this.textInput.close();
      this.endOfFile = false;
    }
    catch (IOException localIOException)
    {
      System.out.println("Can't close file");
    }
  }

  public short sign(int paramInt)
  {
    if (paramInt < 0)
      return -1;
    if (paramInt > 0)
      return 1;
    return 0;
  }

  /**
   * Scales the absolute value of a random int into 0..paramLong. With a limit of 10 and a draw of
   * 1073741823 the result is 4. The limit itself comes back only when the draw's magnitude reaches
   * 2147483647 or more.
   */
  public int randomUpTo(long paramLong)
  {
    long l = this.random.nextInt();
    if (l < 0L)
      l = -l;
    return (int)(paramLong * l / 2147483647L);
  }

  /**
   * Forwards to engine.loadSound with the same slot and name.
   */
  public void loadImage(int paramInt, String paramString)
  {
    this.engine.loadSound(paramInt, paramString);
  }

  /**
   * These forward directly to engine: checkFlag to isPastHalf, isReady to isPlaying,
   * setEngineValue to stopSound and setEngineMode to update.
   */
  public boolean checkFlag(int paramInt)
  {
    return this.engine.isPastHalf(paramInt);
  }

  public boolean isReady()
  {
    return this.engine.isPlaying();
  }

  public void setEngineValue(short paramShort)
  {
    this.engine.stopSound(paramShort);
  }

  public void setEngineMode(int paramInt)
  {
    this.engine.update(paramInt);
  }

  /**
   * Writes straight into engine's soundIds array; the slot must be within that array.
   */
  public void setEngineSlot(int paramInt1, int paramInt2)
  {
    this.engine.soundIds[paramInt1] = paramInt2;
  }

  /**
   * Keeps this flag and engine's copy equal.
   */
  public void setEnabled(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
    this.engine.enabled = this.enabled;
  }

  // Stretches a bob into the target rectangle in two passes through scratchImage
  public void drawSpriteAt(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, boolean paramBoolean, int paramInt6)
  {
    if (!this.running)
      return;
    int i = 0;
    int j = 0;
    int k = 0;
    // Corners may come in either order; after the swaps (x1, y1) is top-left, and the target is in
    // screen coordinates with no panel offset.
    if (paramInt2 > paramInt4)
    {
      int m = paramInt4;
      paramInt4 = paramInt2;
      paramInt2 = m;
    }
    if (paramInt3 > paramInt5)
    {
      int m = paramInt5;
      paramInt5 = paramInt3;
      paramInt3 = m;
    }
    if (paramInt2 > this.screenWidth)
      return;
    if (paramInt3 > this.screenHeight)
      return;
    short s1 = (short)this.bobImages[paramInt1].getWidth();
    short s5 = (short)this.bobImages[paramInt1].getHeight();
    short s3 = (short)(paramInt4 - paramInt2 + 1);
    short s4 = (short)(paramInt5 - paramInt3 + 1);
    // If true, scratchImage first gets the target area of buffer, squeezed to bob width, so the
    // opaque final copy carries background where the bob is transparent. Then the bob is stretched
    // to the target height, and finally the result is stretched to the target width back into
    // buffer.
    if (paramBoolean)
      stretchImageX(this.buffer, this.scratchImage, paramInt2, paramInt3, paramInt4, paramInt5, 0, 0, s1 - 1, s4 - 1, 7, paramInt6);
    stretchImageY(this.bobImages[paramInt1], this.scratchImage, 0, 0, s1 - 1, s5 - 1, 0, 0, s1 - 1, s4 - 1, 7, paramInt6);
    stretchImageX(this.scratchImage, this.buffer, 0, 0, s1 - 1, s4 - 1, paramInt2, paramInt3, paramInt4, paramInt5, 7, paramInt6);
  }

  /**
   * Same corner handling as drawSpriteAt, but scales in one two-axis pass straight into buffer, so
   * the bob's transparency is kept.
   */
  public void drawSpriteClipped(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, boolean paramBoolean, int paramInt6)
  {
    if (!this.running)
      return;
    int i = 0;
    int j = 0;
    int k = 0;
    if (paramInt2 > paramInt4)
    {
      int m = paramInt4;
      paramInt4 = paramInt2;
      paramInt2 = m;
    }
    if (paramInt3 > paramInt5)
    {
      int m = paramInt5;
      paramInt5 = paramInt3;
      paramInt3 = m;
    }
    if (paramInt2 > this.screenWidth)
      return;
    if (paramInt3 > this.screenHeight)
      return;
    short s1 = (short)this.bobImages[paramInt1].getWidth();
    short s3 = (short)this.bobImages[paramInt1].getHeight();
    short s4 = (short)(paramInt4 - paramInt2 + 1);
    short s5 = (short)(paramInt5 - paramInt3 + 1);
    stretchImage2D(this.bobImages[paramInt1], this.buffer, 0, 0, s1 - 1, s3 - 1, paramInt2, paramInt3, paramInt4, paramInt5, 7, paramInt6);
  }

  /**
   * Rescales a horizontal span of paramImage1 into paramImage2 without image scaling calls. The
   * whole source is drawn once per strip, clipped to that strip and shifted so the right source
   * column lands there. Shrinking 16 columns to 8 at x 20 gives 8 strips, each 1 px wide at
   * destination and 2 px in the source. Strip k clips at 20+k and draws the image at 20-k, showing
   * source column 2k. Fixed-point positions are short, so x must stay below 256.
   */
  public void stretchImageX(Image paramImage1, Image paramImage2, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9, int paramInt10)
  {
    Graphics localGraphics = paramImage2.getGraphics();
    short s1 = (short)(paramInt3 - paramInt1 + 1);
    short s2 = (short)(paramInt4 - paramInt2 + 1);
    short s3 = (short)(paramInt7 - paramInt5 + 1);
    short s4 = s2;
    short s5 = 0;
    int k = 0;
    int m = 0;
    int n = 0;
    int i1 = 0;
    int i2 = 0;
    // Strip count: each destination column when shrinking to half or less, otherwise one more than
    // the size difference. paramInt10 caps it, and a count below 1 draws nothing.
    if (s3 <= s1 >> 1)
      s5 = s3;
    if (s3 >= s1)
      s5 = (short)(s3 - s1 + 1);
    else if (s3 > s1 >> 1)
      s5 = (short)(s1 - s3 + 1);
    if (s5 > paramInt10)
      s5 = (short)paramInt10;
    if (s5 < 1)
      return;
    short s6 = (short)((s3 << paramInt9) / s5);
    short s7 = (short)((s1 << paramInt9) / s5);
    int i4 = (s6 >> paramInt9) + 1;
    // Per-strip shift between source and destination steps; subtracting it from the draw x keeps
    // source and strip aligned.
    int i5 = s7 - s6;
    short s8 = (short)(paramInt5 << paramInt9);
    short s9 = (short)(s8 - (paramInt1 << paramInt9));
    int i6 = paramInt6 - paramInt2;
    short s10 = 1;
    short s11 = s5;
    // Stops strips at the right screen edge. The block below skips strips lying left of x 0,
    // advancing both positions to match.
    if (paramInt5 + (s11 * s6 >> paramInt9) > this.screenWidth)
      s11 = (short)((this.screenWidth - paramInt5 << paramInt9) / s6);
    if (s8 < 0)
    {
      s10 = (short)(1 - s8 / s6);
      s8 += (short)((s10 - 1) * s6);
      s9 -= (short)((s10 - 1) * i5);
    }
    for (short s12 = s10; s12 <= s11; s12 += 1)
    {
      localGraphics.setClip(s8 >> paramInt9, paramInt6, i4, s4);
      localGraphics.drawImage(paramImage1, s9 >> paramInt9, i6, 16 | Graphics.LEFT);
      s9 -= (short)i5;
      s8 += s6;
    }
    // Restores a full clip on the target so later draws into it are not cut to the last strip.
    localGraphics.setClip(0, 0, paramImage2.getWidth(), paramImage2.getHeight());
    localGraphics = null;
  }

  /**
   * The vertical counterpart of stretchImageX: strips are rows at full source width, and the same
   * strip-count rules, paramInt10 cap and bottom-edge cutoff apply.
   */
  public void stretchImageY(Image paramImage1, Image paramImage2, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9, int paramInt10)
  {
    Graphics localGraphics = paramImage2.getGraphics();
    short s1 = (short)(paramInt3 - paramInt1 + 1);
    short s2 = (short)(paramInt4 - paramInt2 + 1);
    short s3 = s1;
    short s4 = (short)(paramInt8 - paramInt6 + 1);
    short s5 = 0;
    int k = 0;
    int m = 0;
    int n = 0;
    int i1 = 0;
    int i2 = 0;
    if (s4 <= s2 >> 1)
      s5 = s4;
    if (s4 >= s2)
      s5 = (short)(s4 - s2 + 1);
    else if (s4 > s2 >> 1)
      s5 = (short)(s2 - s4 + 1);
    if (s5 > paramInt10)
      s5 = (short)paramInt10;
    if (s5 < 1)
      return;
    short s6 = (short)((s4 << paramInt9) / s5);
    short s7 = (short)((s2 << paramInt9) / s5);
    int i4 = (s6 >> paramInt9) + 1;
    int i5 = s7 - s6;
    short s8 = (short)(paramInt6 << paramInt9);
    short s9 = (short)(s8 - (paramInt2 << paramInt9));
    int i6 = paramInt5 - paramInt1;
    short s10 = 1;
    short s11 = s5;
    if (paramInt6 + (s11 * s6 >> paramInt9) > this.screenHeight)
      s11 = (short)((this.screenHeight - paramInt6 << paramInt9) / s6);
    if (s8 < 0)
    {
      s10 = (short)(1 + -s8 / s6);
      s8 += (short)((s10 - 1) * s6);
      s9 -= (short)((s10 - 1) * i5);
    }
    for (short s12 = s10; s12 <= s11; s12 += 1)
    {
      localGraphics.setClip(paramInt5, s8 >> paramInt9, s1, i4);
      localGraphics.drawImage(paramImage1, i6, s9 >> paramInt9, 16 | Graphics.LEFT);
      s9 -= (short)i5;
      s8 += s6;
    }
    localGraphics.setClip(0, 0, paramImage2.getWidth(), paramImage2.getHeight());
    localGraphics = null;
  }

  /**
   * Applies the stretchImageX and stretchImageY strip plans on both axes at once, drawing the
   * source once per cell. Shrinking 16x16 to 8x8 therefore costs 64 clipped drawImage calls.
   */
  public void stretchImage2D(Image paramImage1, Image paramImage2, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9, int paramInt10)
  {
    Graphics localGraphics = paramImage2.getGraphics();
    short s1 = (short)(paramInt3 - paramInt1 + 1);
    short s2 = (short)(paramInt4 - paramInt2 + 1);
    short s3 = (short)(paramInt7 - paramInt5 + 1);
    short s4 = (short)(paramInt8 - paramInt6 + 1);
    short s5 = 0;
    int k = 0;
    int m = 0;
    short s6 = 0;
    int n = 0;
    int i1 = 0;
    int i2 = 0;
    int i3 = 0;
    int i4 = 0;
    int i5 = 0;
    int i6 = 0;
    int i7 = 0;
    int i8 = 0;
    int i9 = 0;
    int i10 = 0;
    int i11 = 0;
    int i12 = 0;
    int i13 = 0;
    if (s3 <= s1 >> 1)
      s5 = s3;
    if (s3 >= s1)
      s5 = (short)(s3 - s1 + 1);
    else if (s3 > s1 >> 1)
      s5 = (short)(s1 - s3 + 1);
    if (s5 > paramInt10)
      s5 = (short)paramInt10;
    if (s5 < 1)
      return;
    short s7 = (short)((s3 << paramInt9) / s5);
    short s8 = (short)((s1 << paramInt9) / s5);
    int i14 = (s7 >> paramInt9) + 1;
    int i15 = s8 - s7;
    short s9 = (short)(paramInt5 << paramInt9);
    short s10 = (short)(s9 - (paramInt1 << paramInt9));
    short s11 = 1;
    short s12 = s5;
    if (paramInt5 + (s12 * s7 >> paramInt9) > this.screenWidth)
      s12 = (short)((this.screenWidth - paramInt5 << paramInt9) / s7);
    if (s9 < 0)
    {
      s11 = (short)(1 - s9 / s7);
      s9 += (short)((s11 - 1) * s7);
      s10 -= (short)((s11 - 1) * i15);
    }
    if (s4 <= s2 >> 1)
      s6 = s4;
    if (s4 >= s2)
      s6 = (short)(s4 - s2 + 1);
    else if (s4 > s2 >> 1)
      s6 = (short)(s2 - s4 + 1);
    if (s6 > paramInt10)
      s6 = (short)paramInt10;
    if (s6 < 1)
      return;
    short s13 = (short)((s4 << paramInt9) / s6);
    short s14 = (short)((s2 << paramInt9) / s6);
    int i16 = (s13 >> paramInt9) + 1;
    int i17 = s14 - s13;
    short s15 = (short)(paramInt6 << paramInt9);
    short s16 = (short)(s15 - (paramInt2 << paramInt9));
    short s17 = 1;
    short s18 = s6;
    if (paramInt6 + (s18 * s13 >> paramInt9) > this.screenHeight)
      s18 = (short)((this.screenHeight - paramInt6 << paramInt9) / s13);
    if (s15 < 0)
    {
      s17 = (short)(1 + -s15 / s13);
      s15 += (short)((s17 - 1) * s13);
      s16 -= (short)((s17 - 1) * i17);
    }
    // Column positions advance in the outer loop; row positions are reloaded from s20 and s22 for
    // each column.
    short s19 = s10;
    short s20 = s16;
    short s21 = s9;
    short s22 = s15;
    for (short s23 = s11; s23 <= s12; s23 += 1)
    {
      short s24 = s20;
      short s25 = s22;
      for (short s26 = s17; s26 <= s18; s26 += 1)
      {
        localGraphics.setClip(s9 >> paramInt9, s25 >> paramInt9, i14, i16);
        localGraphics.drawImage(paramImage1, s10 >> paramInt9, s24 >> paramInt9, 16 | Graphics.LEFT);
        s24 -= (short)i17;
        s25 += s13;
      }
      s10 -= (short)i15;
      s9 += s7;
    }
    localGraphics.setClip(0, 0, paramImage2.getWidth(), paramImage2.getHeight());
    localGraphics = null;
  }

  /**
   * Appends one entry to each of the four parallel lists. It also sets the colour of
   * bufferGraphics to white, which later draws inherit.
   */
  public void addMessage(String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    this.bufferGraphics.setColor(255, 255, 255);
    this.messages.addElement(paramString);
    this.messageX.addElement(String.valueOf(paramInt1));
    this.messageY.addElement(String.valueOf(paramInt2));
    this.messageSize.addElement(String.valueOf(paramInt3));
  }
}
