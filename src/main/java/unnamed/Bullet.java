/*
 * One laser shot: position, vertical speed, image index and an active flag.
 */
package unnamed;

public final class Bullet
{
	public int     posX;
	public int     posY;
	public int     velY;
	public boolean active;
	public int     image;

	
	public Bullet(){}
}
