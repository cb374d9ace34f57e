// Stand-in for the game's world class (abw is its obfuscated name): block ids and metas kept in memory.
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class abw {
	private Map<List<Integer>,int[]> mBlocks=new HashMap<List<Integer>,int[]>();
	
	private int[] Get(int x,int y,int z) {
		int b[]=mBlocks.get(Arrays.asList(x,y,z));
		return b==null ? new int[2] : b;
	}
	// block id
	public int a(int x,int y,int z) {return Get(x,y,z)[0];}
	// block meta
	public int h(int x,int y,int z) {return Get(x,y,z)[1];}
	// stores id and meta, flags are not used
	public boolean f(int x,int y,int z,int type,int meta,int flags) {
		mBlocks.put(Arrays.asList(x,y,z),new int[] {type,meta});
		return true;
	}
}
