package arkanoid;

public class Ball {
    int dx;         // X方向速度 |
    int dy;         // Y方向速度 |
    int x;          // X坐标 |
    int y;          // Y坐标 |
    int width;      // 宽度 |
    boolean visible;// 可见标志 |
    boolean moving; // 移动标志 |
    int speed;      // 速度 |
    int health;     // 生命值 |
    int radius;     // 半径 |
    int angle;      // 角度 |
}
