package unnamed;

public final class e
{
	public int a;
	public int b;
	public int c;

	
	public e(){}
}
