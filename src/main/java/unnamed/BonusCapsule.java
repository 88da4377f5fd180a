/*
 * Capsule state: tests drop one by setting a, b to pixels and a_3 true.
 */
package unnamed;

public final class BonusCapsule
{
	public int     a;
	public int     b;
	public String  a_2;
	public boolean a_3;

	
	public BonusCapsule(){}
}
