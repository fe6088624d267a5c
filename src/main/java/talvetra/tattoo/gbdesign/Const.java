/*
 * Holds app-wide static values: a store developer-page address, a privacy policy address in plain
 * and HTML anchor form, and a boolean flag.
 */
package talvetra.tattoo.gbdesign;

public class Const {
	
	public static String MoreApp = "https://play.google.com/store/apps/developer?id=Talvetra+Apps";
	
	public static String PRIVACY_POLICY2="http://policy-site.example/2018/02/privacy-policy.html";
	public static String PRIVACY_POLICY="<a href='http://policy-site.example/2018/02/privacy-policy.html'> ( Privacy Policy )</a>";

	public static boolean isShow=true;
}
