package unnamed;

public final class h
{
	public int     a;
	public int     b;
	public boolean a_2;
	public int     c;
	public int     d;

	
	public h(){}
}
