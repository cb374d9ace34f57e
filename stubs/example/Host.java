// Example host: plays the mod loader and the game, loads the mod and runs its chunk-copy jobs once.
package example;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.network.NetworkMod;
import dorrotec.DorroTec;
import dorrotec.DorroTecChunkData;
import unnamed.abw;

public class Host {
	// arguments: [client|server] [x z]
	public static void main(String args[]) throws Exception {
		boolean client=args.length<1 || args[0].equals("client");
		int x=args.length>2 ? Integer.parseInt(args[1]) : 0;
		int z=args.length>2 ? Integer.parseInt(args[2]) : 0;

		// as the loader
		Mod mod=DorroTec.class.getAnnotation(Mod.class);
		NetworkMod net=DorroTec.class.getAnnotation(NetworkMod.class);
		Object proxy=null;
		for (Field f : DorroTec.class.getFields()) {
			SidedProxy side=f.getAnnotation(SidedProxy.class);
			if (side==null) continue;
			// This picks the proxy from the first argument, while the real loader picks it by the
			// side the game runs on.
			proxy=Class.forName(client ? side.clientSide() : side.serverSide()).newInstance();
			f.set(null,proxy);
		}
		new DorroTec();
		System.out.println("Loaded "+mod.modid()+" "+mod.name()+" "+mod.version()+", channels "
			+Arrays.toString(net.channels())+", proxy "+proxy.getClass().getName());

		// as the game
		abw world=new abw();
		DorroTecChunkData ship=new DorroTecChunkData();
		ship.InitAirShipExample();
		ship.WriteBlocksToWorldAt(world,x,0,z);
		DorroTecChunkData read=new DorroTecChunkData();
		read.ReadBlocksFromWorldAt(world,x,z,0);
		read.DumpOnConsole();
		ByteArrayOutputStream bytes=new ByteArrayOutputStream();
		read.Serialize(new DataOutputStream(bytes));
		DorroTecChunkData copy=new DorroTecChunkData();
		copy.Deserialize(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		System.out.println("Rows: built "+ship.GetNumRows()+", read "+read.GetNumRows()+", deserialized "
			+copy.GetNumRows()+"; "+bytes.size()+" bytes");
	}
}
