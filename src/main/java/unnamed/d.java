package unnamed;

public final class Menu
{
	public int     index;
	public int     count;
	public String  label;
	public boolean visible;

	
	public Menu(){}
}
