package arkanoid;

public class Brick {
    public int x;        // X坐标 |
    public int y;        // Y坐标 |
    public boolean hit;  // 击中标志 |
    public int type;     // 类型 |
    public int color;    // 颜色 |
    
    public void update() {
    }
}
