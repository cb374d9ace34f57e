package dorrotec;

public class DorroTecUtils {
	// Block coordinate of the corner of the 16-wide chunk holding the block, rounding down for negatives.
	public static int BlockToChunkCorner(int a) {return (a>>4)<<4;}
}
