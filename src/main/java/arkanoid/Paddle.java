/*
 * Plain data holder for paddle position, width and speed; size is static and shared.
 */
package arkanoid;

public class Paddle {
    int x;
    int width;
    int speed;
    static int size = 32;
}
