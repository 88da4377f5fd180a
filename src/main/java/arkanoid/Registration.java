/*
 * Runs a registration check backed by two RMS stores. The constructor creates store "PR" and, on
 * first run, stores in "PAC" an application code made of the product ID, three random digits and a
 * check digit; it then loads the glyph images that every dialog draws with. checkRegistration
 * shows that code, reads a box code and a registration code through the blocking key-polling
 * dialog in promptInput, derives the expected code with computeRegCode, and on a match adds a
 * record to "PR". isUnlocked treats a non-zero record count in "PR" as registered, so the
 * constructor must have run once to create that store.
 */
package arkanoid;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Registration {

    private GameCanvas game;//GameCanvas的引用

    private boolean checked = false;//检查标志
    private boolean finished = false;//完成标志

    /**
     * Slots 0..35 hold the characters produced by indexToChar and slots 36..39 hold space, dot,
     * pound and star; charToIndex maps text back to these slots, and a file that fails to load
     * leaves its slot null.
     */
    private Image[] glyphs = new Image[40];//字符图像数组

    private Image cursorLeft;//左箭头
    private Image cursorRight;//右箭头

    /**
     * Source of the random digits in a newly generated app code, drawn through randomScale.
     */
    Random random = new Random(); //random generator

    //检查确认键按下
    private boolean confirmPressed() {
        // Keys are tested in a fixed order and only the first one found is cleared and reported;
        // clearing it keeps the same press from being seen again on the next poll.
        if (game.isKeyDown(-5)) {
            // Select key
            game.clearKey(-5);
            return true;
        } else if (game.isKeyDown('\u0020')) {
            // Space
            game.clearKey('\u0020');
            return true;
        } else if (game.isKeyDown('\r')) {
            // Return
            game.clearKey('\r');
            return true;
        } else if (game.isKeyDown(Math.abs(42))) {
            // *
            game.clearKey(Math.abs(42));
            return true;
        }
        return false;
    }

    //加载图像
    private void loadImages() {
        int i;
        // File names come from indexToChar, so slot i holds the image for the character at index
        // i; a missing file is only logged.
        for (i=0 ; i<36 ; i++) {
            try {
                glyphs[i] = Image.createImage("/protection/" + indexToChar((byte)i) + ".png");
            } catch (Exception e) { System.out.println("Cannot find /protection/" + indexToChar((byte)i) + ".png"); }
        }
        try {
            glyphs[36] = Image.createImage("/protection/space.png");
        } catch (Exception e) { System.out.println("Cannot find /protection/space.png"); }
        try {
            glyphs[37] = Image.createImage("/protection/dot.png");
        } catch (Exception e) { System.out.println("Cannot find /protection/dot.png"); }
        try {
            glyphs[38] = Image.createImage("/protection/pound.png");
        } catch (Exception e) { System.out.println("Cannot find /protection/pound.png"); }
        try {
            glyphs[39] = Image.createImage("/protection/star.png");
        } catch (Exception e) { System.out.println("Cannot find /protection/star.png"); }
        try {
            cursorLeft = Image.createImage("/protection/cursor_left.png");
        } catch (Exception e) { System.out.println("Cannot find /protection/cursor_left.png"); }
        try {
            cursorRight = Image.createImage("/protection/cursor_right.png");
        } catch (Exception e) { System.out.println("Cannot find /protection/cursor_right.png"); }
    }

    /**
     * 构造函数
     * @param g GameCanvas的引用
     * @param productID 产品ID
     */
    public Registration(GameCanvas g, String productID) {
        RecordStore r = null;

        game = g;

        // Create RMS data to store the Program Registration details

        System.out.println("Your product id is "+productID);

        try {
            // Opening with create only makes sure "PR" exists, so isUnlocked and writeUnlock can
            // later open it without create; a failure here returns before any app code or image is
            // set up.
            r = RecordStore.openRecordStore("PR",true);
        }
        catch(Exception err) {System.out.println("Protection Error: Creating Program Registration RMS Data");return;}
        try {
            r.closeRecordStore();
        }
        catch(Exception err) {System.out.println("Protection Error: Cannot close RMS data");}

        // Create RMS data to store the Application Codes

        try {
            // Kept open until the count check and the possible write below are done.
            r = RecordStore.openRecordStore("PAC",true);
        }
        catch(Exception err) {System.out.println("Protection Error: Creating AppCode RMS Data");return;}

        // Generate an application code and store it if there is no previously generated code
        if (getRecordCount(r)==0) {
            // Only an empty store gets a code, so the code generated on first launch stays the one
            // shown later; getRecordCount returns -1 on error, which also skips this branch.
            String a = generateAppCode(productID);
            System.out.println("AppCode created ("+a+")");
            try {
                // A failed write returns before loadImages, leaving every glyph slot null.
                writeRecord(a,r);
            }
            catch(Exception err) {System.out.println("Protection Error: Cannot write AppCode");return;}
        }

        try {
            r.closeRecordStore();
        }
        catch(Exception err) {System.out.println("Protection Error: Cannot close RMS data");}

        loadImages();
    }

    /**
     * 获取记录数量
     * @param r RecordStore
     * @return 记录数量
     */
    private int getRecordCount(RecordStore r) {
        // -1 marks a failed query; callers only compare the result with 0.
        int rc = -1;
        try {
            rc = r.getNumRecords();
        }
        catch(Exception err) {System.out.println("RMS error: Cannot check number of records");}
        return rc;
    }

    /**
     * 写入记录
     * @param value 记录值
     * @param r RecordStore
     * @throws Exception 异常
     */
    private void writeRecord(String value, RecordStore r) throws Exception {
        byte[] record = new byte[value.length()];
        record=value.getBytes();
        // addRecord appends a new record on every call and gives it the next record ID.
        r.addRecord(record,0,record.length);
    }

    /**
     * 读取记录
     * @param r RecordStore
     * @return 记录值
     * @throws Exception 异常
     */
    private String readRecord(RecordStore r) throws Exception {
        String value = "";
        byte[] record = new byte[150];
        // RMS hands out record IDs in increasing order, so the next ID minus one is the most
        // recently added record; each byte is widened to a char, which matches the text only for
        // single-byte characters.
        record=r.getRecord(r.getNextRecordID()-1);
        for (int i=0 ; i<record.length ; i++)
            value += ((char)record[i]);
        return value;
    }

    /**
     * 随机数生成
     * @param max 最大值
     * @return 随机数
     */
    private long randomScale(long max) {
        // Turns nextInt into a value from 0 to max by taking its magnitude and scaling by 2^31-1;
        // for max 10 and r = 1073741823 the result is 10737418230 / 2147483647 = 4.
        long maxInt = 0x7FFFFFFFL;
        long r=0L;
        r = random.nextInt();
        if (r<0) r=-r;
        return (r*max)/maxInt;
    }

    /**
     * 索引转字符
     * @param b 索引
     * @return 字符
     */
    private char indexToChar(byte b) {
        char ret = '?';
        if (b<=7)
            ret = (char)(b+50-0);
        else if (b>=8 && b<=15)
            ret = (char)(b+65-8);
        else if (b>=16 && b<=20)
            ret = (char)(b+74-16);
        else if (b>=21 && b<=31)
            ret = (char)(b+80-21);
        else if (b==32) ret = 'O';
        else if (b==33) ret = 'I';
        else if (b==34) ret = '0';
        else if (b==35) ret = '1';
        else if (b==36) ret = ' ';
        else if (b==37) ret = '.';
        else if (b==38) ret = '#';
        else if (b==39) ret = '*';
        else {
            ret = '?';
            System.out.println("Conversion error: wrong bytecode");
        }
        return ret;
    }

    /**
     * 数字转字符
     * @param b 数字
     * @return 字符
     */
    private char digitToChar(byte b) {
        // Only 0..9 map to '0'..'9'; anything larger yields '?', which charToIndex later turns
        // into slot 0.
        char ret = '?';
        if (b<=9)
            ret = (char)(b+48);
        else {
            ret = '?';
            System.out.println("Conversion error: wrong bytecode");
        }
        return ret;
    }

    /**
     * 字符转索引
     * @param b 字符
     * @return 索引
     */
    private byte charToIndex(char b) {
        // Inverse of indexToChar, range by range: 'K' (75) gives 75-74+16 = 17. A character with
        // no glyph, lower-case letters included, is logged and drawn as slot 0.
        byte ret = -1;
        if (((byte)b)>=50 && ((byte)b)<=57)
            ret = (byte)(((byte)b)-50+0);
        else if (((byte)b)>=65 && ((byte)b)<=72)
            ret = (byte)(((byte)b)-65+8);
        else if (((byte)b)>=74 && ((byte)b)<=78)
            ret = (byte)(((byte)b)-74+16);
        else if (((byte)b)>=80 && ((byte)b)<=90)
            ret = (byte)(((byte)b)-80+21);
        else if (b=='O') ret = 32;
        else if (b=='I') ret = 33;
        else if (b=='0') ret = 34;
        else if (b=='1') ret = 35;
        else if (b==' ') ret = 36;
        else if (b=='.') ret = 37;
        else if (b=='#') ret = 38;
        else if (b=='*') ret = 39;
        else {
            ret = 0;
            System.out.println("Conversion error: '"+b+"' is a wrong char");
        }
        return ret;
    }

    /**
     * 字符转数字
     * @param b 字符
     * @return 数字
     */
    private byte charToDigit(char b) {
        // A non-digit yields -1, and the callers add that value in without checking it.
        byte ret = -1;
        if (((byte)b)>=48 && ((byte)b)<=57)
            ret = (byte)(((byte)b)-48);
        else
            System.out.println("Conversion error: '"+b+"' is a wrong char");
        return ret;
    }

    /**
     * 生成应用代码
     * @param productID 产品ID
     * @return 应用代码
     */
    private String generateAppCode(String productID) {
        int i;
        byte rand;
        int sum = 0,sumID=0;
        String code="";

        // The code starts with the product ID
        if (productID.length() != 3) {System.out.println("GenerateAppCode Error: invalid application id!!!");}
        // computeRegCode reads positions 3..6 of the result, which are the random and check digits
        // only when the ID has exactly 3 characters; a wrong length is only logged.
        code += productID;

        // Generating a 3-digit pseudo-random code,
        // each pseudo-random number is a digit (0..9)
        for (i=0 ; i<3 ; i++) {
            rand = (byte)(randomScale(10));
            // Each random digit also feeds sum, so the check digit covers all three.
            sum += rand; // sum of all 3 first digits (random number)
            code += digitToChar(rand);
        }

        // Summing the digit values of the product ID
        char[] id2 = new char[(productID.length())];
        id2=productID.toCharArray();
        for (i=0 ; i<id2.length ; i++) {
            // Every ID character goes through charToDigit, so the ID is expected to be numeric.
            sumID += charToDigit(id2[i]);
        }

        // Calculating the checksum: the total value % 10
        rand = (byte)((sum+sumID)%10);
        code += digitToChar(rand);

        return code;
    }

    /**
     * 读取应用代码
     * @return 应用代码
     * @throws Exception 异常
     */
    public String readAppCode() throws Exception {
        RecordStore r = null;
        String appCode;
        // Opened without create: if the constructor never stored "PAC", this throws and the
        // callers abort.
        r = RecordStore.openRecordStore("PAC",false);
        int i = r.getNextRecordID();
        appCode = readRecord(r);
        r.closeRecordStore();
        return appCode;
    }

    /**
     * 计算注册代码
     * @param boxCode 盒子代码
     * @param appCode 应用代码
     * @return 注册代码
     */
    private String computeRegCode(String boxCode, String appCode) {
        byte appBoxCode[] = new byte[boxCode.length()];
        byte appAppCode[] = new byte[appCode.length()];
        byte appRegCode[] = new byte [16];
        byte secret[] = new byte[16];
        String secretCode="0000000000000000";
        String lockCode="";
        byte[] appBoxCodeDigit = new byte[16];
        // Needs a box code of at least 12 characters and an app code of at least 7, otherwise
        // returns the literal "NULL"; longer inputs are used only up to those positions.
        if ((boxCode.length()<12)||(appCode.length()<7)) {return "NULL";}

        appBoxCode = boxCode.toUpperCase().getBytes();
        appAppCode = appCode.getBytes();
        secret=secretCode.getBytes();

        // Converting the box code (12 chars) and application code (7 chars) into a single array of 16 numeric chars
        for (int i=0 ; i<4 ; i++) {
            // Builds 16 digits in 4 groups: box digits 3i..3i+2 followed by app code digit 3+i.
            // Example: box "123456789012" with app "1234077" gives 1234 4560 7897 0127.
            appBoxCodeDigit[0+4*i] = charToDigit((char)(appBoxCode[0+3*i]));
            appBoxCodeDigit[1+4*i] = charToDigit((char)(appBoxCode[1+3*i]));
            appBoxCodeDigit[2+4*i] = charToDigit((char)(appBoxCode[2+3*i]));
            appBoxCodeDigit[3+4*i] = charToDigit((char)(appAppCode[3+i]));
        }

        // Encrypting the reg code
        for (int i=0 ; i<16 ; i++) {
            // Adds the matching digit of secretCode to each of the 16 digits, modulo 10.
            appRegCode[i] = (byte)((appBoxCodeDigit[i]+charToDigit((char)secret[i]))%10);
        }
        lockCode="";
        for (int i=0 ; i<8 ; i++) {
            // Folds the 16 digits into 8 by summing neighbours modulo 10, for example 7 and 8 give
            // 5; the result is what the entered registration code must equal.
            lockCode+=digitToChar((byte)((appRegCode[0+2*i]+appRegCode[1+2*i])%10));
        }
        return lockCode;
    }

    /**
     * 检查是否解锁
     * @return 是否解锁
     */
    public boolean isUnlocked() {
        RecordStore r = null;
        boolean b;
        try {
            // Opened without create; if opening fails, for example because the store does not
            // exist, the app reads as not registered.
            r = RecordStore.openRecordStore("PR",false);
        }
        catch (Exception err) {System.out.println("Protection Error: Unable to access protection RMS Data"); return false;}

        // Registration is judged only by the record count, never by what the record holds.
        if (getRecordCount(r)==0)
            b=false;
        else
            b=true;

        System.out.println("Protection unlocked: "+b);

        try {
            r.closeRecordStore();
        }
        catch(Exception err) {System.out.println("Protection Error: Cannot close RMS data");}

        return b;
    }

    /**
     * 写入解锁记录
     */
    private void writeUnlock(){
        RecordStore r = null;
        try {
            r = RecordStore.openRecordStore("PR",false);
        }
        catch (Exception err) {System.out.println("Protection Error: Unable to access protection RMS Data"); return;}

        // Writing only into an empty store keeps a repeated registration from adding a second
        // record; the stored text is never read back.
        if (getRecordCount(r)==0) {
            try {
                writeRecord("Marisol",r);
            }
            catch(Exception err) {System.out.println("Protection Error: Cannot write ProtectionUnlock");return;}
        }
        else
            System.out.println("Application has already been registered");

        try {
            r.closeRecordStore();
        }
        catch(Exception err) {System.out.println("Protection Error: Cannot close RMS data");}
    }

    /**
     * 绘制图像
     * @param img 图像
     * @param x X坐标
     * @param y Y坐标
     */
    private void drawImage(Image img, int x, int y) {
        // Draws into the back buffer with a top-left anchor; nothing is visible until game.flush.
        game.bufferGraphics.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * 居中绘制图像
     * @param img 图像
     * @param x X坐标
     * @param y Y坐标
     */
    private void drawImageCentered(Image img, int x, int y) {
        // Shifts by half the image size so that (x, y) becomes the image's centre.
        drawImage(img,x-img.getWidth()/2,y-img.getHeight()/2);
    }

    /**
     * 绘制文本
     * @param centeredX X坐标中心
     * @param y Y坐标
     * @param str 字符串
     * @param displayCursor 显示光标
     */
    private void drawText(int centeredX, int y, String str, boolean displayCursor) {
        int width=0, left=0;
        // The first pass sums glyph widths so the string can be centred on centeredX; three
        // 8-pixel glyphs at centeredX 88 start at 88-12 = 76.
        for (int i=0 ; i<(str.length()); i++) {
            byte caret =(byte)(charToIndex(str.charAt(i)));
            width += glyphs[caret].getWidth();
        }
        left = centeredX-width/2;
        // The second pass draws left to right, advancing by each glyph's width, so left ends just
        // past the last glyph, where the cursor goes.
        for (int i=0 ; i<(str.length()); i++) {
            byte caret =(byte)(charToIndex(str.charAt(i)));
            drawImage(glyphs[caret],left,y);
            left += glyphs[caret].getWidth();
        }
        if (displayCursor)
            if ((System.currentTimeMillis()/200)%3 > 0) {
                // The cursor blinks in 200 ms steps: (millis/200)%3 is 1 or 2 for two of every
                // three steps, so it shows for 400 ms and hides for 200 ms.
                game.bufferGraphics.setColor(0x000000);
                game.bufferGraphics.drawLine(left-1,y+9,left+6,y+9);
            }
    }

    /**
     * 提示输入
     * @param message 消息
     * @param appCode 第二行消息
     * @param inputMode 输入模式
     * @return 输入值
     */
    private String promptInput(String message, String appCode, boolean inputMode) {
        int MAX_INPUT = 5;
        int delay = 2;
        String input = "";
        // Centres the 120-wide dialog: 2*30/15 is 4, so x is screenWidth/2-60, for example 88-64+4
        // = 28 on a 176-pixel screen; dialogY subtracts half of the 128-pixel height.
        int dialogX=game.screenWidth/2-128/2+2*30/15;
        int dialogY=game.screenHeight/2-64;
        game.running=true;

        // Clears the whole screen once; each pass of the loop then repaints only the dialog box
        // over it.
        game.bufferGraphics.setColor(0xFFFFFF);
        game.bufferGraphics.fillRect(0,0,game.screenWidth,game.screenHeight);

        // Blocks until a confirm key arrives: each pass repaints, flushes and polls keys, with no
        // sleep between passes.
        while (true) {
            game.bufferGraphics.setColor(0xFFCC33);
            game.bufferGraphics.fillRoundRect(dialogX,dialogY,120,128,10,10);
            game.bufferGraphics.setColor(0x000000);
            game.bufferGraphics.drawRoundRect(dialogX,dialogY,120,128,10,10);
            // Input mode shows the title, two rules, the key hints and the typed text with a
            // blinking cursor; message mode shows two centred lines.
            if (inputMode) {
                drawText(dialogX+60,dialogY+6,message,false);
                game.bufferGraphics.drawLine(dialogX,dialogY+20,(dialogX+120),dialogY+20);
                game.bufferGraphics.drawLine(dialogX,dialogY+22,(dialogX+120),dialogY+22);
                drawText(dialogX+60,dialogY+40,"#  TO DELETE",false);
                drawText(dialogX+60,dialogY+60,"*  TO CONFIRM",false);
                drawText(dialogX+60,dialogY+90,input, true);
            } else {
                drawText(dialogX+60,dialogY+40,message,false);
                drawText(dialogX+60,dialogY+60,appCode,false);
            }
            game.flush();

            // Each digit key is cleared as soon as it is read, so one press appends one digit;
            // keys are checked from 0 to 9, so digits caught in one pass append in that order.
            // Digits are collected in message mode too, but showMessage discards them.
            if (game.isKeyDown(Math.abs(48))) {
                game.clearKey(Math.abs(48));
                input += "0";
            }
            if (game.isKeyDown(Math.abs(49))) {
                game.clearKey(Math.abs(49));
                input += "1";
            }
            if (game.isKeyDown(Math.abs(50))) {
                game.clearKey(Math.abs(50));
                input += "2";
            }
            if (game.isKeyDown(Math.abs(51))) {
                game.clearKey(Math.abs(51));
                input += "3";
            }
            if (game.isKeyDown(Math.abs(52))) {
                game.clearKey(Math.abs(52));
                input += "4";
            }
            if (game.isKeyDown(Math.abs(53))) {
                game.clearKey(Math.abs(53));
                input += "5";
            }
            if (game.isKeyDown(Math.abs(54))) {
                game.clearKey(Math.abs(54));
                input += "6";
            }
            if (game.isKeyDown(Math.abs(55))) {
                game.clearKey(Math.abs(55));
                input += "7";
            }
            if (game.isKeyDown(Math.abs(56))) {
                game.clearKey(Math.abs(56));
                input += "8";
            }
            if (game.isKeyDown(Math.abs(57))) {
                game.clearKey(Math.abs(57));
                input += "9";
            }
            // Confirm ends the dialog and returns the collected text, which may be empty.
            if (confirmPressed())
                break;
            if (game.isKeyDown(Math.abs(42)))
                break;
            // # removes the last character and does nothing on empty input.
            if (game.isKeyDown(Math.abs(35))) {
                game.clearKey(Math.abs(35));
                if (input.length()>0)
                    input = input.substring(0,input.length()-1);
            }
        }
        // Clears star after leaving so the next dialog does not exit on the same press.
        game.clearKey(Math.abs(42));
        return input;
    }

    /**
     * 提示消息
     * @param message 消息
     * @return 输入值
     */
    private String prompt(String message) {
        return promptInput(message,"",true);
    }

    /**
     * 显示消息
     * @param title 标题
     * @param message 消息
     */
    private void showMessage(String title, String message) {
        promptInput(title,message,false);
    }

    /**
     * 显示应用代码
     */
    public void showAppCode(){
        String appCode;
        try {
            // On failure nothing is shown and the error is only logged.
            appCode = readAppCode();
        }
        catch(Exception err) {System.out.println("Cannot retrieve the AppCode");return;}
        showMessage("YOUR APP.CODE IS",appCode);
    }

    /**
     * 检查注册
     */
    public void checkRegistration() {
            String appCode;
            String boxCode;
            String regCode,lockCode;
            String response="????";

            try {
                // Without a stored app code the check stops before any prompt.
                appCode = readAppCode();
            }
            catch(Exception err) {System.out.println("Cannot retrieve the AppCode");return;}

            showMessage("YOUR APP.CODE IS",appCode);

            boxCode = prompt("ENTER BOX.CODE");
            System.out.println("BoxCode is "+boxCode);

            regCode = prompt("ENTER REG.CODE");
            System.out.println("RegCode is "+regCode);
            // The entered box code is not validated here; computeRegCode returns "NULL" when it is
            // shorter than 12 characters, and a digit-only entry can never equal that.
            lockCode = computeRegCode(boxCode,appCode);

            // A match adds the record that isUnlocked counts.
            if (lockCode.equals(regCode.toUpperCase())) {
                writeUnlock();
                showMessage("APPLICATION","REGISTERED");
                System.out.println("Application unlocked!");
            } else {
                showMessage("INVALID","REGISTRATION");
                System.out.println("Wrong registration code!");
            }
    }
}
