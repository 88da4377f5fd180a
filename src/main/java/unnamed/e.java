package unnamed;

public final class Stats
{
	public int score;
	public int lives;
	public int level;

	
	public Stats(){}
}
