/*
 * Holds fixed string constants as static fields: an id, a name, a version, two fully qualified
 * proxy class names and a NET_MAIN value.
 */
package dorrotec;

public class DorroTecInfo {
    public static final String ID="DorroTecID";
    public static final String NAME="DorroTec";
    public static final String VERS="0.2.3";
    public static final String CLIENTPROXY="dorrotec.ClientProxy";
    public static final String COMMONPROXY="dorrotec.CommonProxy";    
    public static final String NET_MAIN="DorroTec";
}
