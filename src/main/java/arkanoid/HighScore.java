package arkanoid;

public class HighScore {
    int id;         // ID |
    int count;      // 计数 |
    String name;    // 名字 |
    boolean enabled;// 启用标志 |
}
