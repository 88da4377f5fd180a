/*
 * Per-player record whose 10 by 15 Tile grid is filled at construction, so no cell starts null.
 */
package unnamed;

public final class PlayerState
{
	public Tile[][] a_3 = new Tile[10][15];
	public int      a;
	public int      b_2;
	public int      c;
	public int      d;
	public boolean  a_2;
	public boolean  b;

	
	public PlayerState()
	{
		for(int r=0;r<10;r++)
			for(int c=0;c<15;c++)
				a_3[r][c]=new Tile();
	}
}
