package unnamed;

public final class Sprite
{
	public int  posX;
	public int  posY;
	public int  velX;
	public int  velY;
	public boolean stuck;
	public int  width;
	public int  height;

	public Sprite()
	{

	}
}
