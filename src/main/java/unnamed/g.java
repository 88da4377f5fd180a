package unnamed;

public final class Board
{
	public Tile[][] cells = new Tile[10][15];
	public int      moves;
	public int      timeLeft;
	public int      brickCount;
	public int      bonus;
	public boolean  levelComplete;
	public boolean  gameOver;

	
	public Board()
	{
		for(int r=0;r<10;r++)
			for(int c=0;c<15;c++)
				cells[r][c]=new Tile();
	}
}
