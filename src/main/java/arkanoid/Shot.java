/*
 * Plain data holder for a shot's position, speed, fired and visible flags, and age.
 */
package arkanoid;

public class Shot {
    int x;
    int y;
    int speed;
    boolean fired;
    boolean visible;
    int age;
}
