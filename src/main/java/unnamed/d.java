package unnamed;

public final class d
{
	public int     a;
	public int     b;
	public String  a_2;
	public boolean a_3;

	
	public d(){}
}
