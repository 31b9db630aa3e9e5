package rayo.app;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/***
 * A SAX callback collecting the location coordinates and the status from a geocoding XML response.
 */
public class ReverseGeocodingHandler extends DefaultHandler {

  /** Flags for indicating which element we're inside */
  public boolean isLat = false;
  public boolean isLng = false;
  public boolean isStatus= false;
  public boolean isLocation=false;


  /**
   * The values of the current location element and the response status
   */
  public String lat = null;
  public String lng = null;
  public String status= null;

 
	/**
	 * One entry per location element, plus one for each ZERO_RESULTS status.
	 */
	private List<ReverseGeo> latnlng = new ArrayList<ReverseGeo>();


  public List<ReverseGeo> getResults() {
	    return latnlng;
	  }


  public void startElement(String namespaceURI, String localName, 
                           String qName, Attributes atts)
  throws SAXException {
	  
	  // trim the tag name and make it lowercase
	  String tagName = localName.trim().toLowerCase();
	      
	  // we found a location
	  if(tagName.equals("location")) {
		isLocation = true;
	  } else if(tagName.equals("lat")) {
	    isLat = true;
	  } else if(tagName.equals("lng")) {
	    isLng = true;
	  } else if(tagName.equals("status")) {
		isStatus = true;
	    Log.e("isStatus", "true");
	    }
	}

  public void endElement(String namespaceURI, String localName, 
                         String qName) throws SAXException {
	  String tagName = localName.trim().toLowerCase();
	        
	  if(tagName.equals("location")) {
          // adding the result to the list 
		  Log.e("isStatus", "true      "+status);
		
          // Uses whatever status was last read. Status is cleared below, so a later location gets
          // null unless another status element comes first.
          latnlng.add(new ReverseGeo(lat, lng,status));
          Log.e("isStatus", "true      "+status);
          // leaving all the tag related attributes to null again
          isLocation=false;
          isLat=false;
          isLng=false;
          lng=null;
          lat=null;
          isStatus = false;
          status=null;
          
          } else if(tagName.equals("lat")) {
        	isLat=false;
        } else if(tagName.equals("lng")) {
        	isLng=false;
        } else if(tagName.equals("status")) {
        	isStatus=false;
        	Log.e("isStatus", "false");
        } 
    }	

/*
 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
 */
public void characters(char[] ch, int start, int length) throws SAXException {
  String chars = (new String(ch)).substring(start, start + length);
  
  // Checked before the location branch, so status text is never taken as a coordinate.
  if(isStatus) {
      status = (status == null) ? chars : status + chars;

  if(status.equals("ZERO_RESULTS")) {
   // Adds an entry with null coordinates, so the list is not empty when nothing was found.
   latnlng.add(new ReverseGeo(null, null,status));
  }
  Log.e("status", status);

} else if(isLocation) {
  if(isLat) {
    lat = (lat == null) ? chars : lat + chars;
  } else if(isLng) {
    lng = (lng == null) ? chars : lng + chars;
    
  }
	
}
      
}
	
/**
 * Inner non-static class, so instances need an enclosing handler. Values are kept as raw XML text.
 */
public class ReverseGeo {
	     public String lat;
		 public String lng;
	     public String status;
	    
	    public ReverseGeo(String lat, String lng,
	                String status) {
	    this.lat = lat;
	            this.lng = lng;
	            this.status = status;
	    }
	    
	}
	
}
