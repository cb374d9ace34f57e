/*
 * Proxy subclass that adds no members, so it acts exactly as CommonProxy.
 */
package dorrotec;

public class ClientProxy extends CommonProxy {
}
