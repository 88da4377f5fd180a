package unnamed;

public final class Brick
{
	public int     posX;
	public int     posY;
	public int     size;
	public boolean active;
	public int     color;

	
	public Brick(){}
}
