/*
 * Checks that both class names in the proxy annotation load and are CommonProxy types, so either
 * can fill the field.
 */
package dorrotec;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cpw.mods.fml.common.SidedProxy;

public class DorroTecTest {
	@Test
	public void SidedProxyClassesLoadAsCommonProxy() throws Exception {
		SidedProxy side=DorroTec.class.getField("proxy").getAnnotation(SidedProxy.class);
		for (String name : new String[] {side.clientSide(),side.serverSide()})
			assertTrue(name,CommonProxy.class.isAssignableFrom(Class.forName(name)));
	}
}
