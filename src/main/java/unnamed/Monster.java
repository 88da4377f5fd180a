/*
 * Monster state: tests read a and b as pixels, a_2 as present, b_2 as exploding.
 */
package unnamed;

public final class Monster
{
	public int     a;
	public int     b;
	public int     c;
	public int     d;
	public int     e;
	public int     f;
	public int     g;
	public int     h;
	public int     i;
	public boolean a_2;
	public boolean b_2;

	
	public Monster(){}
}
