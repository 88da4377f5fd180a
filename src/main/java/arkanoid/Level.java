/*
 * Holds one level's game state: score, level, lives, balls, flags, elapsed time and a 10-by-15
 * brick grid.
 */
package arkanoid;

public class Level {
    int ballsLeft;
    boolean paused;
    boolean gameOver;
    int score;
    int level;
    int lives;
    Brick[][] bricks;
    int elapsedTime;

    public Level() {
        bricks = new Brick[10][15];
        // Each cell gets its own new Brick, so no grid entry is null after construction.
        for (int row = 0; row < 10; row++) {
            for (int column = 0; column < 15; column++) {
                bricks[row][column] = new Brick();
            }
        }
    }
}
