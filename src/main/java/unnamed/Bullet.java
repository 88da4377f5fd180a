package unnamed;

public final class Bullet
{
	public int     a;
	public int     b;
	public int     c;
	public boolean a_2;
	public int     d;

	
	public Bullet(){}
}
