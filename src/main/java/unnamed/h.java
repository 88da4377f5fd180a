package unnamed;

public final class Tile
{
	public int     row;
	public int     col;
	public boolean occupied;
	public int     kind;
	public int     hits;

	
	public Tile(){}
}
