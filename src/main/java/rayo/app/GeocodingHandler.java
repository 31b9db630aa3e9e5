/*
 * A SAX handler that turns a geocoding XML reply into a list of GeoAddress entries, one per
 * address_component element. startElement and endElement raise and clear flags for the element
 * that is open. characters reads text only inside an address component: it gathers the long_name
 * text, and it keeps a type value only when that value is administrative_area_level_2 or
 * political. When an address_component closes, the gathered values are appended to the list and
 * reset, so getResults returns the components in document order.
 */
package rayo.app;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// Reading the contents of returned xml which is used to get name of place from latlng  
// populating the address list and returning the whole result on getResults()

public class GeocodingHandler extends DefaultHandler{

	
	public boolean isResult = false;
	public boolean isType = false;
	public boolean isAddressComponent = false;
	// for reading the name 
	public boolean isName = false;
	public String type1 = null;
	public String type2 = null;
	public String city = null;
	private List<GeoAddress> addresses = new ArrayList<GeoAddress>();
	
	public List<GeoAddress> getResults(){
		
		return addresses;
		
	}
		

@Override
public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
{
	// Names are trimmed and lower-cased before comparison, so a tag such as "Long_Name" still sets
	// isName.
	localName = localName.trim().toLowerCase();
	if(localName.equals( "result"))
	{
		isResult = true;
	}
	else if(localName.equals("address_component")) 
	{
		isAddressComponent = true;	
	}
	else if( localName.equals( "type"))
	{
			isType = true;
	}
	if(localName.equals("long_name"))
	{
		isName = true;	
	}
	
}
@Override
public void endElement(String uri, String localName, String qName)
	throws SAXException 
{
	localName = localName.trim().toLowerCase();
	if(localName.equals("address_component"))
	{
		// adding the component in the list
		addresses.add(new GeoAddress(city,type1,type2));
		// The values are cleared so the next component starts empty and does not inherit this
		// one's name or types.
		type2 = null;
		type1 = null;
		city = null;
		isAddressComponent = false;	
	}
	else if( localName.equals( "type" ))
	{
		isType = false;
	}
	else if(localName.equals("long_name"))
	{
		isName = false;	 
	}
	else if(localName.equals("result"))
	{
		isResult = false;
	}
}	

@Override
public void characters( char[] ch, int start, int length) throws SAXException
{
	String value = new String(ch).substring(start, start+length);
	if(isAddressComponent)
	{
		if(isName)
		{
			// A parser may deliver the text of one element across several calls, so the pieces are
			// joined rather than replaced.
			city = (city == null) ? value : city + value;
		}
		else if(isType)
		{
				
		  	    // The whole chunk is compared as it stands. Any other type value, such as
		  	    // locality, is ignored and leaves the field as it was.
		  	    if(value.equals("administrative_area_level_2"))
			    { 
				 type1 = value;
			    }else if(value.equals("political"))
			    {
	        	type2 = value;
			    }
		}
	}
}

	
}
