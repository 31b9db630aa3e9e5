package rayo.app;

/**
 * One place of a place-search reply. lat and lng are kept as the raw XML text.
 */
public class Result {
	public String name;
	public String lat;
	public String lng;
	public double rating;

	public Result(String name, String lat, String lng, double rating) {
		this.name = name;
		this.lat = lat;
		this.lng = lng;
		this.rating = rating;
	}
}
