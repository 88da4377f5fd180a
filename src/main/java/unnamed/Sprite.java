/*
 * Mutable record of six public ints and one boolean, with no logic.
 */
package unnamed;

public final class Sprite
{
	public int  a;
	public int  b;
	public int  c;
	public int  d;
	public boolean a_2;
	public int  e;
	public int  f;

	public Sprite()
	{

	}
}
