/*
 * Bat state: tests read posX shifted right by seven as pixels, posY as pixels.
 */
package unnamed;

public final class Bar
{
	public int posX;
	public int targetX;
	public int posY;

	
	public Bar(){}
}
