// Stand-in for the mod loader's log: prints each message as one line on standard output.
package cpw.mods.fml.common;

public class FMLLog {
	public static void info(String format,Object... data) {System.out.println(String.format(format,data));}
}
