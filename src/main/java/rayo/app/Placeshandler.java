package rayo.app;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns each result element into a Result with name, lat, lng and rating.
 */
public  class Placeshandler extends DefaultHandler {

  public boolean inResult = false;
  public boolean inName = false;
  public boolean inLat = false;
  public boolean inLng = false;
  public boolean inRating = false;

private List<Result> results = new ArrayList<Result>();
  private String pname = null;
  private String lat = null;
  private String lng = null;
  private double rating=0.0;

	public List<Result> getResults() {
	    return results;
	  }


	@Override
	public void startElement(String namespaceURI, String localName, String qName,
	    Attributes atts) throws SAXException {
	  // trim the tag name and make it lowercase
	  String tagName = localName.trim().toLowerCase();
	      
	  // we found a result
	  if(tagName.equals("result")) {
	    inResult = true;
	  } else if(tagName.equals("lat")) {
	    inLat = true;
	  } else if(tagName.equals("lng")) {
	    inLng = true;
	  } else if(tagName.equals("name")) {
	    inName = true;
	  }else if(tagName.equals("rating")){
		  inRating=true;
	  }

	}


	@Override
	public void endElement(String uri, String localName, String qName)
	    throws SAXException {
	  String tagName = localName.trim().toLowerCase();
	        
	  if(tagName.equals("result")) {
          // adding the result to the list    
	    results.add(new Result(pname, lat, lng,rating));
	    Log.e("result complete",pname+lat+lng);
	    // leaving all the tag related attributes to null again
	    pname = null;
	    lat = null;
	    lng = null;
	    rating=0.0;
	    inResult = false;
	  
	  } else if(tagName.equals("name")) {
	    inName = false;
	  } else if(tagName.equals("lat")) {
	    inLat = false;
	  } else if(tagName.equals("lng")) {
	    inLng = false;
	  } else if(tagName.equals("rating")){
		  inRating = false;
	  }
	}
	public void characters(char[] ch, int start, int length) throws SAXException {
	  // Each call overwrites lat, lng and rating, so only the last chunk delivered for them is
	  // kept; a name, which the parser splits at escaped characters, is joined.
	  String chars = (new String(ch)).substring(start, start + length);
	      
	  if(inName && inResult) {
	    pname = (pname == null) ? chars : pname + chars;

	  } else if(inLat && inResult) {
	    lat = chars;
	  } else if(inLng && inResult) {
	    lng = chars;
	    
	  }else if(inRating){
		 rating=Double.parseDouble(chars);
		   }
	      
	}
	


}
