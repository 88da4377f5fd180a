package arkanoid;

public class Layout {
    int x;          // X坐标 |
    int y;          // Y坐标 |
    int z;          // Z坐标 |
    static int TILE_SIZE = 32; // 图块尺寸
    
    public void update() {
    }
}
