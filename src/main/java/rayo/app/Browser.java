package rayo.app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Holds one HTTP client for fetching pages plus helpers that turn user input into page-name form
 * and back.
 */
public class Browser{

	HttpClient client = new DefaultHttpClient();
	String message;

	/**
	 * This Browser's read buffer for getResponse; each read fills at most 512 bytes.
	 */
	private byte[] contentBuffer = new byte[512];
	

// Normalize the input from user
	// basic criteria is toUpperCase() for the first character and for every word except words beginning with 'of' or 'the'; spaces become '_'

	public String normalizeString(String str){

		// Expects a non-empty string, since the first character is upper-cased without a length
		// check.
		char[] ch = str.toCharArray();
		int length = str.length();
		ch[0] = Character.toUpperCase(ch[0]);
		for(int i=0; i<length; i++){
			// traversing character by character
			if(Character.isSpace(ch[i]) ){
				// if padding found change space character to '_' 
				ch[i] = '_'; 
				// Matching is by prefix, so any word starting with "of" or "the" (e.g. "other")
				// keeps its case. Example: "isle of man" becomes "Isle_of_Man".
				if(isStringPresent(ch, "of", i+1) || isStringPresent(ch, "the", i+1)){
					// if of/the found the next word is left as it is
				}else if(i+1 < length){
					// next character toUpperCase()
					ch[i+1] = Character.toUpperCase(ch[i+1]);
					
				}
			}
		}
		return new String(ch);
	}
	
	// Convert String to its original format ie, revert string to user initial input
	// basic criteria pad replaced by ' ' from the underscore character and character at first position is toUpperCase
		
	public String deNormalizeString(String str){
		// Example: "Isle_of_Man" becomes "Isle of Man". Needs a non-empty string for the same
		// reason as normalizeString.
		char[] ch = str.toCharArray();
	    int length = str.length();
	    ch[0] = Character.toUpperCase(ch[0]);
	    for(int i=0;i<length;i++){
	    	// traversing character by character
	    	if(ch[i] == '_'){
	    		// if underscore found change underscore character to ' '(space)
	    		ch[i] = ' ';
	    	}
	    }
	    return new String(ch);
}

	/**
	 * A non-200 status throws RuntimeException. On IOException null is returned.
	 */
	public synchronized String getResponse(String url){

			// The system property rayo.maps.api (a base address such as http://127.0.0.1:8089)
			// takes the place of Google's maps web services; unset, they stay Google's.
			String api = System.getProperty("rayo.maps.api");
			if(api != null){
				url = url.replaceFirst("^https?://maps\\.googleapis\\.com", api);
			}
			HttpGet  request = new HttpGet(url);
			
			request.setHeader("Header", "10");
			
			
			try{					
				HttpResponse response = client.execute(request);
				StatusLine status = response.getStatusLine();
				
				if(status.getStatusCode() != HttpStatus.SC_OK){
					// the body is read off so that the client's connection is free again
					response.getEntity().consumeContent();
					throw new RuntimeException("Invalid response from server: " + status.toString());
				}
				
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				int readBytes;
				while((readBytes = inputStream.read(contentBuffer)) != -1){
					content.write(contentBuffer, 0, readBytes);
					}
				
				// Bytes are decoded with the platform default charset.
				message = new String(content.toByteArray());
			}catch(IOException e){
				message = null;
			}
			
			return message;
	}
	
		// function to evaluate whether string is present in the character array starting at position pos
		
	public boolean isStringPresent(char[] ch, String str, int pos){
		// checking if given character array has string in appropriate orientation
		// defaulting found to false
		boolean found = false;
		boolean flag = false;
		char[] check = str.toCharArray();
		int index = 0;
		int length = str.length();
		// Example: ch "of_x", str "of", pos 0 gives true. An empty str gives false because flag
		// never becomes true.
		while(index != length){
			if(pos >= ch.length || ch[pos] != check[index]){
				return found;
			}else{
				flag = true;
				index++;
				pos++;
			}
		}
		if(flag == true){
			found = true;
		}
		return found;
	}
	
	// checking whether given string has one of the following words 'hotel' 'university' 'college' 'school' 'hospital' 'institute' in it
	// if yes returning false
		
	boolean checkTheKeyword(String s){
		// Case-insensitive substring test, so "Schoolhouse Rd" also returns false. Returns true
		// only when none of the six words appear.
		boolean flag = true;
		String str = s.toLowerCase();
		if((str.lastIndexOf("hotel") != -1) || (str.lastIndexOf("university") != -1)){
			flag = false;
		}else if((str.lastIndexOf("college") != -1) || (str.lastIndexOf("school") != -1)){
			flag = false;
		}else if((str.lastIndexOf("hospital") != -1) || (str.lastIndexOf("institute") != -1)){ 
			flag = false;
		}
		return flag;
	}

	
}
