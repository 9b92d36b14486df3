// Stand-in for the game's own AppActivity: keeps the package name that BlueActivity hands it.
package cc.flyblue.main;

public class AppActivity {

	private static String packageName = null;

	public static void setPackageName(String name) {
		packageName = name;
	}

	public static String getName(String name) {
		return packageName;
	}

}
