/*
 * Holds one game's playfield state: counters, flags and a 10-by-15 grid, every cell of which is
 * filled with a new Brick at construction.
 */
package arkanoid;

public class Board {
    int ballCount;  // 球数量 |
    boolean active; // 活动标志 |
    boolean gameOver;// 游戏结束标志 |
    int score;      // 分数 |
    int lives;      // 生命值 |
    int level;      // 关卡 |
    Brick[][] cells;// 砖块单元格 |
    int bricksLeft; // 剩余砖块数 |
    
    public Board() {
        cells = new Brick[10][15];
        for(int i = 0; i < 10; i++) {
            for(int j = 0; j < 15; j++) {
                cells[i][j] = new Brick();
            }
        }
    }
}
