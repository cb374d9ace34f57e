/*
 * Tests DorroTecChunkData against the in-memory world stub: copying blocks to and from the world
 * with chunk snapping and a vertical offset, the binary round trip, palette ids, short rows and
 * the console dump.
 */
package dorrotec;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Test;

import dorrotec.DorroTecChunkData.TypeMetaCombo;
import unnamed.abw;

public class DorroTecChunkDataTest {
	@Test
	public void WriteThenReadBackShiftedByOffset() {
		abw world=new abw();
		DorroTecChunkData ship=new DorroTecChunkData();
		ship.InitAirShipExample();
		// x -20 lies in the chunk that starts at -32
		ship.WriteBlocksToWorldAt(world,-20,0,5);
		// The test expects id 5 at world x -31, which is local x 1 of the chunk starting at -32.
		// Here z 5 snaps to 0 and y 0 adds no height.
		assertEquals(5,world.a(-31,126,8));
		// These blocks sit just outside that chunk: -33 snaps to -48 and -16 to -16. The equal row
		// count below shows they were not read.
		world.f(-33,130,8,1,0,0);
		world.f(-16,130,8,1,0,0);
		DorroTecChunkData back=new DorroTecChunkData();
		// Both -17 and -20 snap to -32, and 15 snaps to 0. Offset 124 makes world y 124 local row
		// 0, hence the y-124 below.
		back.ReadBlocksFromWorldAt(world,-17,15,124);
		assertEquals(ship.GetNumRows(),back.GetNumRows());
		for (int y=124;y<=140;y++) for (int z=0;z<16;z++) for (int x=0;x<16;x++)
			assertEquals(ship.RawGetBlockLocal(x,y,z),back.RawGetBlockLocal(x,y-124,z));
	}

	@Test
	public void SerializeRoundTripAndBadId() throws IOException {
		// SetRow takes y then z, so y 10 pairs with z 4 and y 11 with z 5, matching the y-6
		// lookups.
		DorroTecChunkData d=new DorroTecChunkData();
		d.SetRelPos(3,-2);
		TypeMetaCombo row[]=new TypeMetaCombo[16];
		row[0]=d.GetComboID(5,3);
		row[15]=d.GetComboID(17,1);
		d.SetRow(10,4,row);
		d.SetRow(11,5,new int[] {35,5});
		ByteArrayOutputStream bytes=new ByteArrayOutputStream();
		d.Serialize(new DataOutputStream(bytes));
		DorroTecChunkData back=new DorroTecChunkData();
		back.Deserialize(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(3,back.iRelChunkX);
		assertEquals(-2,back.iRelChunkZ);
		assertEquals(2,back.GetNumRows());
		for (int x=0;x<16;x++) for (int y=10;y<=11;y++) {
			assertEquals(d.RawGetBlockLocal(x,y,y-6),back.RawGetBlockLocal(x,y,y-6));
			assertEquals(d.RawGetBlockLocalMeta(x,y,y-6),back.RawGetBlockLocalMeta(x,y,y-6));
		}
		assertEquals(3,back.RawGetBlockLocalMeta(0,10,4));

		// one palette entry, one row whose first cell names entry 2
		ByteArrayOutputStream bad=new ByteArrayOutputStream();
		DataOutputStream os=new DataOutputStream(bad);
		for (int v : new int[] {0,0,1,5,0,1,10,4,2}) os.writeInt(v);
		// These fifteen zeros complete the row's sixteen cells. Deserialize must throw rather than
		// accept the out-of-range id.
		for (int j=1;j<16;j++) os.writeInt(0);
		try {
			back.Deserialize(new DataInputStream(new ByteArrayInputStream(bad.toByteArray())));
			fail();
		} catch (IOException e) {}
	}

	@Test
	public void PaletteAndShortRow() {
		DorroTecChunkData d=new DorroTecChunkData();
		TypeMetaCombo o=d.GetComboID(5,0);
		// Ids start at 1, and an equal pair returns the same object. Type 0 gets no entry.
		assertEquals(1,o.id);
		assertSame(o,d.GetComboID(5,0));
		assertEquals(2,d.GetComboID(5,1).id);
		assertNull(d.GetComboID(0,7));
		// Two ids fill x 0 and 1, and the test expects the other fourteen cells to stay 0.
		d.SetRow(1,2,new int[] {5,17});
		assertEquals(17,d.RawGetBlockLocal(1,1,2));
		for (int x=2;x<16;x++) assertEquals(0,d.RawGetBlockLocal(x,1,2));
	}

	@Test
	public void DumpPrintsOneSetRowPerRow() {
		DorroTecChunkData d=new DorroTecChunkData();
		d.SetRow(3,4,new int[] {5,0,17});
		d.SetRow(3,5,new int[] {35});
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		PrintStream old=System.out;
		System.setOut(new PrintStream(out,true));
		try {d.DumpOnConsole();} finally {System.setOut(old);}
		String lines[]=out.toString().split("\\R");
		// One line precedes the rows, and each row is padded with zeros to sixteen cells.
		assertEquals(3,lines.length);
		assertEquals("SetRow( 3,4, new int[] {5,0,17,0,0,0,0,0,0,0,0,0,0,0,0,0});",lines[1]);
		assertEquals("SetRow( 3,5, new int[] {35,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0});",lines[2]);
	}
}
