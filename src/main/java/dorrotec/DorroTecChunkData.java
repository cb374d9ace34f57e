/*
 * Keeps a snapshot of blocks for one 16-wide chunk column as rows keyed by (y, z), each row
 * holding 16 x-cells that point into a shared palette of type/meta combos. Cells that are air are
 * null rather than a combo. ReadBlocksFromWorldAt, Deserialize and InitAirShipExample each clear
 * the rows and palette before refilling them, so every stored cell refers to a combo in the
 * current palette. Serialize writes a cell as its palette id, and Deserialize rebuilds the palette
 * in the same order so those ids resolve again.
 */
package dorrotec;

import cpw.mods.fml.common.FMLLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.abw;

public class DorroTecChunkData {
	/**
	 * Only SetRelPos and Deserialize assign these, and Serialize writes them out; the read and
	 * write methods below never use them.
	 */
	public int iRelChunkX=0,iRelChunkZ=0;
	
	/**
	 * Rows are only appended, never replaced, so two rows with the same (y, z) can coexist.
	 */
	private List<ChunkCacheRow> mRows=new ArrayList<ChunkCacheRow>();
	
	public static class TypeMetaCombo {
		int btype;
		int meta;
		/**
		 * Stays 0 until AddComboID assigns the 1-based palette position.
		 */
		int id;
		TypeMetaCombo(int _btype,int _meta) {
			btype=_btype; meta=_meta; id=0;
		}
	}
	
	private List<TypeMetaCombo> mTypeMetaCombos=new ArrayList<TypeMetaCombo>();
	
	// air is stored as null
	public TypeMetaCombo GetComboID(int btype,int meta) {
		// Type 0 returns null whatever the meta, so air never takes a palette slot.
		if (btype==0) return null;
		for (int i=0;i<mTypeMetaCombos.size();i++) {
			TypeMetaCombo o=mTypeMetaCombos.get(i);
			if (o.btype==btype && o.meta==meta) return o;
		}
		// A linear search that appends on a miss, so each distinct (type, meta) pair gets exactly
		// one entry as long as callers go through this method.
		return AddComboID(btype,meta);
	}
	// ids start at 1, 0 means air when serialized
	public TypeMetaCombo AddComboID(int btype,int meta) {
		TypeMetaCombo o=new TypeMetaCombo(btype,meta);
		mTypeMetaCombos.add(o);
		// The id is the list size after the add, so the first combo gets 1 and Deserialize can
		// look one up with get(id-1).
		o.id=mTypeMetaCombos.size();
		return o;
	}
	public void ResetCombos() {
		mTypeMetaCombos.clear();
	}
	
	public static class ChunkCacheRow {
		public int y,z;
		/**
		 * The array is stored by reference, indexed by x, and is expected to hold 16 entries,
		 * because the loops elsewhere read indexes 0 to 15.
		 */
		public TypeMetaCombo data[];
		public ChunkCacheRow(int _y,int _z,TypeMetaCombo _data[]) {
			y=_y; z=_z; data=_data;
		}
	}
	
	public void SetRelPos(int _iRelChunkX,int _iRelChunkZ) {iRelChunkX=_iRelChunkX; iRelChunkZ=_iRelChunkZ;}
	public int RawGetBlockLocal(int x,int y,int z) {
		for (int i=0;i<mRows.size();i++) {
			ChunkCacheRow row=mRows.get(i);
			// The first matching row wins, and an x outside 0 to 15 throws. With no matching row,
			// the position reads as air (0).
			if (y==row.y && z==row.z) {
				TypeMetaCombo o=row.data[x];
				return o==null ? 0 : o.btype;
			}
		}
		return 0;
	}
	public int RawGetBlockLocalMeta(int x,int y,int z) {
		for (int i=0;i<mRows.size();i++) {
			ChunkCacheRow row=mRows.get(i);
			if (y==row.y && z==row.z) {
				TypeMetaCombo o=row.data[x];
				return o==null ? 0 : o.meta;
			}
		}
		return 0;
	}
	public void SetRow(int y,int z,TypeMetaCombo row[]) {
		mRows.add(new ChunkCacheRow(y,z,row));
	}
	public void SetRow(int y,int z,int irow[]) {
		TypeMetaCombo row[]=new TypeMetaCombo[16];
		// Meta is always 0 here. A shorter input leaves the remaining cells null, so {0,5} gives
		// [null, (5,0), null, …]; a longer input is cut at 16.
		for (int i=0;i<irow.length && i<16;i++) row[i]=GetComboID(irow[i],0);
		mRows.add(new ChunkCacheRow(y,z,row));
	}
	public int GetNumRows() {return mRows.size();}
	public void WriteBlocksToWorldAt(abw world,int ax,int ay,int az) {
		ax=DorroTecUtils.BlockToChunkCorner(ax);
		az=DorroTecUtils.BlockToChunkCorner(az);
		for (int i=0;i<mRows.size();i++) {
			ChunkCacheRow row=mRows.get(i);
			
			// y is used as stored, with no vertical shift applied on write.
			// Every cell of a stored row is written, air included, so stored rows overwrite the
			// target; positions with no stored row are left as they are.
			for (int x=0;x<16;x++) {
				TypeMetaCombo o=row.data[x];
				int type=o==null ? 0 : o.btype;
				int meta=o==null ? 0 : o.meta;
				// Cells are placed at ax+x and az+row.z. If two rows share (y, z), both are
				// written in list order, so the later one is what remains.
				world.f(ax+x,row.y,az+row.z, type,meta, 0x0002);
			}
		}
	}
	
	public void ReadBlocksFromWorldAt(abw world,int ax,int az,int yOffset) {
		mRows.clear();
		ResetCombos();
		ax=DorroTecUtils.BlockToChunkCorner(ax);
		az=DorroTecUtils.BlockToChunkCorner(az);
		// One scratch array is reused for every row.
		TypeMetaCombo rowdata[]=new TypeMetaCombo[16];
		for (int y=0;y<256;y++) {
			for (int z=0;z<16;z++) {
				// Here y is the stored row's height and ysrc is where it is read from. For
				// example, with yOffset -10, y=5 gives ysrc -5 and is skipped, while y=10 reads
				// from 0.
				int ysrc=y+yOffset;
				if (ysrc<0 || ysrc>=256) continue;
				boolean bNonZero=false;
				for (int x=0;x<16;x++) {
					int type=world.a(ax+x, ysrc, az+z);
					// Meta is only fetched for non-air cells, so air always maps to null in
					// GetComboID.
					int meta=type!=0 ? world.h(ax+x, ysrc, az+z) : 0;
					rowdata[x]=GetComboID(type,meta);
					if (type!=0) bNonZero=true;					
				}
				// Rows that are all air are not stored. The clone is needed because rowdata is
				// overwritten on the next pass, and without it every stored row would share one
				// array.
				if (bNonZero) SetRow(y,z,rowdata.clone());
			}
		}
	}
	public void DumpOnConsole() {
		FMLLog.info("############################### CHUNK DATA DUMP");
		for (int i=0;i<mRows.size();i++) {
			ChunkCacheRow row=mRows.get(i);
			String rowtxt="";
			for (int j=0;j<16;j++) {
				// Only the type is printed and meta is dropped, so pasting the output back into
				// SetRow(int[]) restores the types with meta 0.
				int type=row.data[j]==null ? 0 : row.data[j].btype;
				if (j<15) rowtxt=rowtxt+type+",";
				else rowtxt=rowtxt+type;
			}
			FMLLog.info("SetRow( "+row.y+","+row.z+", new int[] {"+rowtxt+"});");
		}
	}

	/**
	 * Layout: relX, relZ, combo count, one (type, meta) pair per combo, row count, then for each
	 * row y, z and 16 ids with 0 for air. The ids match list positions only because AddComboID is
	 * the only method that appends combos.
	 */
	public void Serialize(DataOutputStream os) throws IOException {
		int ncombs=mTypeMetaCombos.size();
		int nrows=mRows.size();
		os.writeInt(iRelChunkX);
		os.writeInt(iRelChunkZ);
		os.writeInt(ncombs);
		for (int i=0;i<ncombs;i++) {
			TypeMetaCombo o=mTypeMetaCombos.get(i);
			os.writeInt(o.btype);
			os.writeInt(o.meta);
		}
		os.writeInt(nrows);
		for (int i=0;i<nrows;i++) {
			ChunkCacheRow row=mRows.get(i);
			os.writeInt(row.y);
			os.writeInt(row.z);
			for (int j=0;j<16;j++) {
				TypeMetaCombo o=row.data[j];
				os.writeInt(o==null ? 0 : o.id);
			}
		}
	}

	public void Deserialize(DataInputStream is) throws IOException {
		mRows.clear();
		ResetCombos();
		iRelChunkX=is.readInt();
		iRelChunkZ=is.readInt();
		int ncombs=is.readInt();
		for (int i=0;i<ncombs;i++) {
			int btype=is.readInt();
			int meta=is.readInt();
			// Re-adding the combos in stream order gives them the same 1-based ids they had when
			// written.
			AddComboID(btype,meta);
		}
		int nrows=is.readInt();
		for (int i=0;i<nrows;i++) {
			int y=is.readInt();
			int z=is.readInt();
			TypeMetaCombo d[]=new TypeMetaCombo[16];
			for (int j=0;j<16;j++) {
				int id=is.readInt();
				// Valid ids run from 0 to the palette size. Anything else aborts with an
				// IOException, leaving the rows read so far in place.
				if (id<0 || id>mTypeMetaCombos.size()) throw new IOException("Invalid combo id "+id);
				d[j]=id==0 ? null : mTypeMetaCombos.get(id-1);
			}
			SetRow(y,z,d);
		}
	}
	
	/**
	 * Builds a fixed shape from rows between y 124 and 140 through SetRow(int[]), so every cell
	 * has meta 0.
	 */
	public void InitAirShipExample() {
		mRows.clear();
		ResetCombos();
		SetRelPos(0,0);

		SetRow(124,7, new int[] {0,0,0,5,5,5,5,5,5,5,5,0,0,0,0,0});
		SetRow(124,8, new int[] {0,0,0,5,5,5,5,5,5,5,5,5,5,0,0,0});
		SetRow(124,9, new int[] {0,0,0,5,5,5,5,5,5,5,5,0,0,0,0,0});
		SetRow(125,6, new int[] {0,0,0,5,5,5,5,5,5,5,5,0,0,0,0,0});
		SetRow(125,7, new int[] {0,0,5,0,0,0,0,0,0,0,0,5,5,0,0,0});
		SetRow(125,8, new int[] {0,0,5,0,0,0,0,0,0,0,0,5,5,5,5,0});
		SetRow(125,9, new int[] {0,0,5,0,0,0,0,0,0,0,0,5,5,0,0,0});
		SetRow(125,10,new int[] {0,0,0,5,5,5,5,5,5,5,5,0,0,0,0,0});
		SetRow(126,5, new int[] {0,0,0,0,5,5,5,5,5,5,0,0,0,0,0,0});
		SetRow(126,6, new int[] {0,0,0,5,17,0,0,5,0,17,5,5,0,0,0,0});
		SetRow(126,7, new int[] {0,0,5,5,0,0,0,5,0,0,0,5,5,5,5,0});
		SetRow(126,8, new int[] {0,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5});
		SetRow(126,9, new int[] {0,0,5,5,0,0,0,5,0,0,0,5,5,5,5,0});
		SetRow(126,10,new int[] {0,0,0,5,17,0,0,5,0,17,5,5,0,0,0,0});
		SetRow(126,11,new int[] {0,0,0,0,5,5,5,5,5,5,0,0,0,0,0,0});
		SetRow(127,4, new int[] {0,0,0,0,5,5,5,5,5,0,0,0,0,0,0,0});
		SetRow(127,5, new int[] {0,0,0,5,0,0,0,0,0,5,5,0,0,0,0,0});
		SetRow(127,6, new int[] {0,0,5,0,17,0,0,0,0,17,0,5,5,0,0,0});
		SetRow(127,7, new int[] {0,5,0,0,0,0,0,0,0,0,0,0,0,5,5,0});
		SetRow(127,8, new int[] {0,5,0,0,0,0,0,0,0,0,0,0,0,0,0,5});
		SetRow(127,9, new int[] {0,5,0,0,0,0,0,0,0,0,0,0,0,5,5,0});
		SetRow(127,10,new int[] {0,0,5,0,17,0,0,0,0,17,0,5,5,0,0,0});
		SetRow(127,11,new int[] {0,0,0,5,0,0,0,0,0,5,5,0,0,0,0,0});
		SetRow(127,12,new int[] {0,0,0,0,5,5,5,5,5,0,0,0,0,0,0,0});
		SetRow(128,6, new int[] {0,0,0,0,17,0,0,0,0,17,0,0,0,0,0,0});
		SetRow(128,10,new int[] {0,0,0,0,17,0,0,0,0,17,0,0,0,0,0,0});
		SetRow(129,6, new int[] {0,0,0,0,17,0,0,0,0,17,0,0,0,0,0,0});
		SetRow(129,10,new int[] {0,0,0,0,17,0,0,0,0,17,0,0,0,0,0,0});
		SetRow(130,6, new int[] {0,0,0,0,17,0,0,0,0,17,0,0,0,0,0,0});
		SetRow(130,10,new int[] {0,0,0,0,17,0,0,0,0,17,0,0,0,0,0,0});
		SetRow(131,6, new int[] {0,0,0,0,17,0,0,0,0,17,0,0,0,0,0,0});
		SetRow(131,10,new int[] {0,0,0,0,17,0,0,0,0,17,0,0,0,0,0,0});
		SetRow(132,6, new int[] {0,0,0,0,17,0,0,0,0,17,0,0,0,0,0,0});
		SetRow(132,10,new int[] {0,0,0,0,17,0,0,0,0,17,0,0,0,0,0,0});
		SetRow(133,6, new int[] {0,0,0,0,17,0,0,0,0,17,0,0,0,0,0,0});
		SetRow(133,7, new int[] {0,  0,0,35,35,35,35,35,35,0,0,0,0,0,0,0});
		SetRow(133,8, new int[] {0,  0,0,35,35,35,35,35,35,0,0,0,0,0,0,0});
		SetRow(133,9, new int[] {0,  0,0,35,35,35,35,35,35,0,0,0,0,0,0,0});
		
		SetRow(133,10,new int[] {0,0,0,0,17,0,0,0,0,17,0,0,0,0,0,0});

		SetRow(134,6, new int[] {0,0,0,35,35,35,35,35,35,35,35,0,0,0,0,0});
		SetRow(134,7, new int[] {0,0,35,0,0,0,0,0,0,35,35,35,0,0,0,0});
		SetRow(134,8, new int[] {0,0,35,0,0,0,0,0,0,35,35,35,35,0,0,0});
		SetRow(134,9, new int[] {0,0,35,0,0,0,0,0,0,35,35,35,0,0,0,0});
		SetRow(134,10,new int[] {0,0,0,35,35,35,35,35,35,35,35,0,0,0,0,0});

		SetRow(135,5, new int[] {0,0,0,35,35,35,35,35,35,35,35,0,0,0,0,0});
		SetRow(135,6, new int[] {0,0,35,35,0,0,0,0,0,0,0,35,0,0,0,0});
		SetRow(135,7, new int[] {0,35,35,0,0,0,0,0,0,0,0,35,35,0,0,0});
		SetRow(135,8, new int[] {0,35,0,0,0,0,0,0,0,0,0,35,35,35,0,0});
		SetRow(135,9, new int[] {0,35,35,0,0,0,0,0,0,0,0,35,35,0,0,0});
		SetRow(135,10,new int[] {0,0,35,35,0,0,35,0,0,35,35,35,0,0,0,0});
		SetRow(135,11,new int[] {0,0,0,35,35,35,35,35,35,35,35,0,0,0,0,0});

		SetRow(136,5, new int[] {0,0,0,35,35,35,35,35,35,35,35,0,0,0,0,0});
		SetRow(136,6, new int[] {0,0,35,0,0,0,0,0,0,0,0,35,0,0,0,0});
		SetRow(136,7, new int[] {0,35,0,0,0,0,0,0,0,0,0,0,35,0,0,0});
		SetRow(136,8, new int[] {0,35,0,0,0,0,0,0,0,0,0,0,0,35,0,0});
		SetRow(136,9, new int[] {0,35,0,0,0,0,0,0,0,0,0,0,35,0,0,0});
		SetRow(136,10,new int[] {0,0,35,0,0,0,0,0,0,0,0,35,0,0,0,0});
		SetRow(136,11,new int[] {0,0,0,35,35,35,35,35,35,35,35,0,0,0,0,0});

		SetRow(137,5, new int[] {0,0,0,35,35,35,35,35,35,35,35,0,0,0,0,0});
		SetRow(137,6, new int[] {0,0,35,0,0,0,0,0,0,0,0,35,0,0,0,0});
		SetRow(137,7, new int[] {0,35,0,0,0,0,0,0,0,0,0,0,35,0,0,0});
		SetRow(137,8, new int[] {0,35,0,0,0,0,0,0,0,0,0,0,0,35,0,0});
		SetRow(137,9, new int[] {0,35,0,0,0,0,0,0,0,0,0,0,35,0,0,0});
		SetRow(137,10,new int[] {0,0,35,0,0,0,0,0,0,0,0,35,0,0,0,0});
		SetRow(137,11,new int[] {0,0,0,35,35,35,35,35,35,35,35,0,0,0,0,0});

		SetRow(138,6, new int[] {0,0,0,35,35,35,35,35,35,35,35,0,0,0,0,0});
		SetRow(138,7, new int[] {0,0,35,0,0,0,0,0,0,0,0,35,0,0,0,0});
		SetRow(138,8, new int[] {0,0,35,0,0,0,0,0,0,0,0,35,35,0,0,0});
		SetRow(138,9, new int[] {0,0,35,0,0,0,0,0,0,0,0,35,0,0,0,0});
		SetRow(138,10,new int[] {0,0,0,35,35,35,35,35,35,35,35,0,0,0,0,0});

		SetRow(139,7, new int[] {0,0,0,35,35,35,35,35,35,35,35,0,0,0,0,0});
		SetRow(139,8, new int[] {0,0,0,35,0,0,0,0,0,0,35,35,0,0,0,0});
		SetRow(139,9, new int[] {0,0,0,35,35,35,35,35,35,35,35,0,0,0,0,0});

		SetRow(140,8, new int[] {0,0,0,0,35,35,35,35,35,35,35,0,0,0,0,0});
	}
	
}
