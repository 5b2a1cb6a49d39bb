/*
 * Holds two global credit settings as mutable public static fields.
 */
package unnamed;

public class CreditConfig {

	public static Boolean creditEnabled = true;
	
	public static String creditType = "addcredit";// 积分类型标识
}
