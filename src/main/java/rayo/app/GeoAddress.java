package rayo.app;

/**
 * One address_component of a geocoding reply: its long_name and the two types GeocodingHandler
 * keeps.
 */
public class GeoAddress {
	public String name;
	public String type1;
	public String type2;

	public GeoAddress(String name, String type1, String type2) {
		this.name = name;
		this.type1 = type1;
		this.type2 = type2;
	}
}
