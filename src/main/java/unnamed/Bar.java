package unnamed;

public final class Bar
{
	public int a;
	public int b;
	public int c;

	
	public Bar(){}
}
