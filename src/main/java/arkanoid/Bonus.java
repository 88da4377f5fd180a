/*
 * Plain data holder for a bonus item's position, type and active flag.
 */
package arkanoid;

public class Bonus {
    int x;
    int y;
    String type;
    boolean active;
}
