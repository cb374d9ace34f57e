/*
 * Empty base type for the mod's static proxy field.
 */
package dorrotec;

public class CommonProxy {
}
