package arkanoid;

public class Capsule {
    int x;          // X坐标 |
    int y;          // Y坐标 |
    int dx;         // X方向速度 |
    int dy;         // Y方向速度 |
    boolean active; // 激活标志 |
    int frame;      // 帧 |
    int life;       // 生命 |
    
    public void update() {
    }
}
