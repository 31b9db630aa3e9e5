/*
 * Stand-in for Google's geocoding and place-search web services, which can't be had here: a
 * small HTTP server on 127.0.0.1 that computes its answers from a gazetteer file, one place a
 * line (name;lat;lng;district[;rating]), in the XML shapes the app reads.
 * Run alone: java -cp target/test-classes rayo.stubs.MapsApiServer PORT [GAZETTEER]
 */
package rayo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves two loopback endpoints whose handlers parse the query string, compute a reply from
 * gazetteer lines read once at start-up, and send it as UTF-8 XML with status 200.
 */
public class MapsApiServer {
	public static final String GAZETTEER = "stubs/server/gazetteer.txt";
	private final List<String[]> places = new ArrayList<String[]>();
	private final HttpServer server;

	/** Starts serving at once; port 0 takes a free one. */
	public MapsApiServer(int port, Path gazetteer) throws IOException {
		for (String line : Files.readAllLines(gazetteer, StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				places.add(line.split(";"));
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/maps/api/geocode/xml", exchange -> reply(exchange, geocode(query(exchange))));
		server.createContext("/maps/api/place/search/xml", exchange -> reply(exchange, search(query(exchange))));
		server.start();
	}

	/** The base address that the rayo.maps.api setting takes. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** latlng: the nearest place's district; address: the place of that name. */
	String geocode(Map<String, String> query) {
		String[] found = null;
		if (query.containsKey("latlng")) {
			double[] at = latLng(query.get("latlng"));
			double best = Double.MAX_VALUE;
			for (String[] place : places) {
				double distance = distance(at, place);
				if (distance < best) {
					best = distance;
					found = place;
				}
			}
		} else {
			for (String[] place : places) {
				if (place[0].equalsIgnoreCase(query.get("address").trim())) {
					found = place;
				}
			}
		}
		if (found == null) {
			return "<GeocodeResponse><status>ZERO_RESULTS</status></GeocodeResponse>";
		}
		// Unlike Google's reverse geocoding, which returns several results with many address
		// components, a latlng look-up here gives one result holding only the nearest place's
		// district, however far away that place lies.
		return "<GeocodeResponse><status>OK</status><result><address_component><long_name>" + escape(found[3])
				+ "</long_name><type>administrative_area_level_2</type><type>political</type></address_component>"
				+ "<geometry>" + location(found) + "</geometry></result></GeocodeResponse>";
	}

	/** Every rated place within radius metres of location. */
	String search(Map<String, String> query) {
		double[] at = latLng(query.get("location"));
		double radius = Double.parseDouble(query.get("radius"));
		StringBuilder results = new StringBuilder();
		for (String[] place : places) {
			// Unlike Google's place search, which pages its results twenty at a time, every match
			// within the radius comes back in one reply, in gazetteer order.
			if (place.length > 4 && distance(at, place) <= radius) {
				results.append("<result><name>").append(escape(place[0])).append("</name><geometry>")
						.append(location(place)).append("</geometry><rating>").append(place[4]).append("</rating></result>");
			}
		}
		String status = results.length() == 0 ? "ZERO_RESULTS" : "OK";
		return "<PlaceSearchResponse><status>" + status + "</status>" + results + "</PlaceSearchResponse>";
	}

	private static String location(String[] place) {
		return "<location><lat>" + place[1] + "</lat><lng>" + place[2] + "</lng></location>";
	}

	private static double[] latLng(String text) {
		String[] parts = text.split(",");
		return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
	}

	/** Great-circle distance in metres (haversine). */
	static double distance(double[] at, String[] place) {
		double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(Double.parseDouble(place[1]));
		double dLat = lat2 - lat1, dLng = Math.toRadians(Double.parseDouble(place[2]) - at[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static void reply(HttpExchange exchange, String xml) throws IOException {
		byte[] body = xml.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		MapsApiServer server = new MapsApiServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : GAZETTEER));
		System.out.println("serving " + server.address());
	}
}
