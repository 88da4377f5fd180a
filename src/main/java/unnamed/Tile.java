/*
 * Mutable record of four public ints and one boolean, all starting at zero or false.
 */
package unnamed;

public final class Tile
{
	public int     a;
	public int     b;
	public boolean a_2;
	public int     c;
	public int     d;

	
	public Tile(){}
}
