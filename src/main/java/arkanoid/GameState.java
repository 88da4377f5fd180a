package arkanoid;

public class GameState {
    int score;      // 分数 |
    int level;      // 关卡 |
    int speed;      // 游戏速度 |
    boolean paused; // 暂停标志 |
    boolean visible;// 显示标志 |
    int timer;      // 计时器 |
}
