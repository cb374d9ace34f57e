/*
 * Mod entry class that the loader finds through annotations whose values come from DorroTecInfo;
 * the loader fills the static proxy field.
 */
package dorrotec;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.network.NetworkMod;

@Mod(modid=DorroTecInfo.ID,name=DorroTecInfo.NAME,version=DorroTecInfo.VERS)
@NetworkMod(channels={DorroTecInfo.NET_MAIN})
public class DorroTec {
	@SidedProxy(clientSide=DorroTecInfo.CLIENTPROXY,serverSide=DorroTecInfo.COMMONPROXY)
	public static CommonProxy proxy;
}
