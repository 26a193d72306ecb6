/*
 * Sends the app's requests to its web service and hands back each response body as a String. Most
 * request methods build a throwaway DefaultHttpClient, put their arguments into a JSONObject, post
 * that text as a UTF-8 application/json body, read the reply with EntityUtils, turn &#39; into an
 * apostrophe, and shut that client's connection manager down before returning. Caught failures are
 * logged and end in null, with two exceptions: five methods return the literal string
 * "IOException" when the request itself hits an I/O error, and SamplePostTest_notuse returns an
 * empty string. Callers must therefore check for all three outcomes. The only shared state is the
 * Context and the sharedPref field, which getSignedUrl and mediaMLSignedUrl refill on each call to
 * choose a bandwidth flag, and getRequest_notuse and myExecuteGetUtf_notuse are the only methods
 * that call execute on this instance itself.
 */
package com.galvanex.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galvanex.MyAppInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extending DefaultHttpClient gives the two GET helpers this.execute with library-default
 * parameters. Every POST method ignores that inherited client and its settings, so configuring
 * this instance changes none of them.
 */
public class MyHttpClient extends DefaultHttpClient {

	/**
	 * Read only by getSignedUrl and mediaMLSignedUrl to open shared preferences. Nothing checks it
	 * for null, so a null Context passes the constructor and fails only when one of those two
	 * methods runs.
	 */
	final Context context;
	private static final String TAG = "httpInfo";
	/**
	 * Values for the method argument of makeServiceCall_notuse, which compares against them with
	 * ==; any other int matches neither branch and no request is built.
	 */
	public final static int GET = 1;
	public final static int POST = 2;
	/**
	 * Holds the last preferences handle fetched by getSignedUrl or mediaMLSignedUrl. It is null
	 * until one of them runs and is overwritten on each call, so other code should not count on
	 * it.
	 */
	SharedPreferences sharedPref;

	/**
	 * The superclass's no-argument constructor runs implicitly, so the inherited client starts
	 * with default parameters and none of the timeouts used by the login and version methods.
	 */
	public MyHttpClient(Context context) {
		this.context = context;

	}

	// ////////////////////HttpGet request method MyHttpClient
	public String getRequest_notuse(String requestStr) throws UnknownHostException {
		// Only spaces are escaped, so "list?q=a b" becomes "list?q=a%20b". HttpGet parses its
		// string with URI.create, which throws IllegalArgumentException on a raw space, so any
		// other character that URI syntax rejects still fails there unescaped.
		String strNewUrl = requestStr.replace(" ", "%20");
		Log.i(TAG, "myGetRequest HttpGet requestStr " + requestStr+ " strNewUrl " + strNewUrl);
		HttpGet getRequest = new HttpGet(strNewUrl);
		String strResponse = null;
		HttpResponse getResponse = null;
		try {
			// Runs on the inherited client, so its connection manager stays alive after this
			// method returns and serves the next call on the same instance.
			getResponse = this.execute(getRequest);
			Log.d(TAG, "myGetRequest getResponse " + getResponse);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// An unknown host is the only failure that escapes to the caller, rethrown as a new
			// exception without the original message. This catch must stay ahead of the
			// IOException one, because UnknownHostException extends IOException and Java rejects a
			// subclass catch placed after its superclass.
			throw new UnknownHostException();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A null response means one of the swallowed exceptions fired, and null is returned. The
		// status code is never examined, so the body of an error reply is returned exactly like a
		// successful one.
		if (getResponse != null) {
			final HttpEntity getResponseEntity = getResponse.getEntity();
			try {
				// EntityUtils.toString decodes with the charset declared in the response's
				// Content-Type, whereas myExecuteGetUtf_notuse forces UTF-8 whatever the header
				// says.
				strResponse = EntityUtils.toString(getResponseEntity);
				// replacing &#39; with '
				strResponse = strResponse.replaceAll("&#39;", "'");
				Log.d(TAG, "myGetRequest getResponse string " + strResponse);

			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strResponse;
	}
	
	//read the response as utf 8, return null on fail
	public String myExecuteGetUtf_notuse(String passUrl)throws UnknownHostException {
		// The URL goes to HttpGet unescaped, so a space in passUrl makes the constructor throw
		// IllegalArgumentException before any request is sent.
		Log.i(TAG, "HttpGet " + passUrl);
		HttpGet getRequest = new HttpGet(passUrl);
		String strResponse = null;
		HttpResponse getResponse = null;
		try {
			getResponse = this.execute(getRequest);
			Log.d(TAG, "getResponse " + getResponse);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new UnknownHostException();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (getResponse != null) {
			try {
				InputStream input = getResponse.getEntity().getContent();					    
			    // The 8-character buffer only sets how much the reader pulls per fill. readLine
			    // still returns whole lines and simply refills more often.
			    int bufferLength = 8;			    
			    BufferedReader reader = null;
			    reader = new BufferedReader(new InputStreamReader(input, "UTF-8"), bufferLength);
			    
			    StringBuilder sb = new StringBuilder();
			    String theLine = null;
			    try {
			    // readLine drops each terminator and the loop appends \n, so "a\r\nb" becomes
			    // "a\nb\n". CRLF turns into LF and a non-empty body always gains a trailing
			    // newline, while an empty body yields "".
			    while((theLine = reader.readLine()) != null){
			      sb.append(theLine + "\n");
			    }			    
			    } finally {
			    // The finally block releases the entity stream even when readLine throws. That
			    // IOException then reaches the catch below and strResponse stays null.
			    input.close();
			    }
			    // No &#39; substitution is applied on this path, so apostrophe entities come back
			    // as the server sent them.
			    strResponse = sb.toString();
			    
				Log.d(TAG, "getResponse string " + strResponse);
				

			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strResponse;
	}


	// ////////////////////HttpPost request method Login MyHttpClient
	public String getLoginPost_notuse(String httpPost, String strUser, String strPass,
			String strStaticId, String strOs, String strNick, String strRegistrationId2, String strInstallationID)  throws UnknownHostException {
		
		//connection and socket time out
		BasicHttpParams httpParameters = new BasicHttpParams();
		// Both limits are in milliseconds. The server gets 100 seconds to accept the connection,
		// and a read may then wait up to 100 seconds between packets before it fails.
		int timeoutConnection = 100000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 100000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		
		// Creating a client for each call is what applies these parameters; the instance's
		// inherited client never sees them.
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		
		HttpParams p = httpClient.getParams();
		// The parameter names read back are the ones HttpConnectionParams writes, so these log
		// lines confirm that the timeouts reached the new client.
		Log.v(TAG, "getLoginPost connection.timeout " + p.getParameter("http.connection.timeout"));
		Log.v(TAG, "getLoginPost socket.timeout " + p.getParameter("http.socket.timeout"));
		//parse JSON to pass params
		String strResponse = null;
		HttpResponse httpResponse = null;
		JSONObject object = null;
		try {
			// JSONObject.put with a null value removes the key instead of storing null, so a null
			// argument drops that field. For example, strNick == null sends a body with no
			// DeviceNickName at all.
			object = new JSONObject();
			try {
				object.put("Username", strUser);
				object.put("Password", strPass);
				object.put("DeviceID", strStaticId);
				object.put("DeviceOS", strOs);
				object.put("DeviceNickName", strNick);
				object.put("RegId", strRegistrationId2);
				object.put("InstallationID", strInstallationID);				
			}catch (JSONException e){
				// Logging and carrying on inside the outer try means that if a put failed, the
				// request is still sent with whatever fields were added before it.
				Log.e(TAG, "getLoginPost JSONException " + e);
			}
			Log.i(TAG, "getLoginPost httpPost " + httpPost + " strUser " + strUser
					+ " strStaticId " + strStaticId + " strOs " + strOs 
					+ " strNick " + strNick + " strRegistrationId2 " + strRegistrationId2 + " strInstallationID " + strInstallationID);
			HttpPost httppost = new HttpPost(httpPost);
			// The JSON text is encoded as UTF-8 bytes. An UnsupportedEncodingException from this
			// constructor goes to the outer catch and leaves httpResponse null.
			StringEntity se = new StringEntity(object.toString(),"UTF-8");

			// A StringEntity built this way labels itself text/plain. The client copies the
			// entity's type only when the request has no Content-Type header of its own, and
			// header names compare case-insensitively, so this line is what makes the body go out
			// as application/json.
			httppost.addHeader("content-type", "application/json");

			httppost.setEntity(se);

			httpResponse = httpClient.execute(httppost);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			Log.e(TAG, "UnsupportedEncodingException " + e1);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			Log.e(TAG, "ClientProtocolException " + e1);
		} catch (IOException e1) {
			e1.printStackTrace();
			Log.e(TAG, "IOException " + e1);
		}
		// httpResponse is null here after any of the three caught exceptions, and the method then
		// returns null.
		if (httpResponse != null) {
			final HttpEntity httpEntity = httpResponse.getEntity();
			try {
				strResponse = EntityUtils.toString(httpEntity);
				// replacing &#39; with '
				strResponse = strResponse.replaceAll("&#39;", "'");
				Log.d(TAG, "getLoginPost getResponse string " + strResponse);

			} catch (ParseException e) {
				e.printStackTrace();
				Log.e(TAG, "httpResponse ParseException " + e);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, "httpResponse IOException " + e);
			}
		}
		// Shutdown must follow EntityUtils.toString: the entity streams from a connection this
		// manager owns, so closing it first would cut the body off. It also runs after caught
		// failures, so connections from failed calls are released too.
		httpClient.getConnectionManager().shutdown();
		return strResponse;
	}
	
	
	
	/////////////////////////updated login new
	public String getLoginPostNew(String httpPost, String strUser, String strPass,
			String strDeviceId, String strOs, String strNick, String strRegistrationId2, String strInstallationID, String strVersionName)  throws UnknownHostException {
		
		//connection and socket time out
		BasicHttpParams httpParameters = new BasicHttpParams();
		// 30000 ms is a 30-second connect limit and 30 seconds of allowed read inactivity, against
		// 100 seconds in getLoginPost_notuse.
		int timeoutConnection = 30000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		
		HttpParams p = httpClient.getParams();
		Log.v(TAG, "getLoginPostNew connection.timeout " + p.getParameter("http.connection.timeout"));
		Log.v(TAG, "getLoginPostNew socket.timeout " + p.getParameter("http.socket.timeout"));
		//parse JSON to pass params
		String strResponse = null;
		HttpResponse httpResponse = null;
		JSONObject object = null;
		try {
			object = new JSONObject();
			try {
				object.put("Username", strUser);
				object.put("Password", strPass);
				object.put("DeviceID", strDeviceId);
				object.put("DeviceOS", strOs);
				object.put("DeviceNickName", strNick);
				object.put("RegId", strRegistrationId2);
				// The app version goes under VersionNumber here, while verifyVersion sends the
				// same argument under VersionNum. When editing either body, the keys are not
				// interchangeable.
				object.put("VersionNumber", strVersionName);
				object.put("InstallationID", strInstallationID);				
			}catch (JSONException e){
				Log.e(TAG, "getLoginPost JSONException " + e);
			}
			Log.i(TAG, "getLoginPostNew httpPost " + httpPost + " strUser " + strUser
					+ " strDeviceId " + strDeviceId + " strOs " + strOs 
					+ " strNick " + strNick + " strRegistrationId2 " + strRegistrationId2 + " strInstallationID " + strInstallationID+ " strVersionName " + strVersionName);
			HttpPost httppost = new HttpPost(httpPost);
			StringEntity se = new StringEntity(object.toString(),"UTF-8");

			httppost.addHeader("content-type", "application/json");

			httppost.setEntity(se);

			httpResponse = httpClient.execute(httppost);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			Log.e(TAG, "getLoginPostNew UnsupportedEncodingException " + e1);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			Log.e(TAG, "getLoginPostNew ClientProtocolException " + e1);
		} catch (IOException e1) {
			e1.printStackTrace();
			Log.e(TAG, "getLoginPostNew IOException " + e1);
			// An I/O failure in execute returns the literal "IOException" instead of null.
			// UnknownHostException is an IOException, so an unresolvable host also lands here and
			// reaches the caller as this string, not as an exception.
			strResponse = "IOException";
		}
		// After that sentinel is set, httpResponse is still null, so this block is skipped and
		// "IOException" is returned. A failure while reading a received body leaves strResponse
		// null instead.
		if (httpResponse != null) {
			final HttpEntity httpEntity = httpResponse.getEntity();
			try {
				strResponse = EntityUtils.toString(httpEntity);
				// replacing &#39; with '
				strResponse = strResponse.replaceAll("&#39;", "'");
				Log.d(TAG, "getLoginPostNew getResponse string " + strResponse);

			} catch (ParseException e) {
				e.printStackTrace();
				Log.e(TAG, "getLoginPostNew httpResponse ParseException " + e);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, "getLoginPostNew httpResponse IOException " + e);
			}
		}
		httpClient.getConnectionManager().shutdown();
		return strResponse;
	}
	
	/////////////////////////version check
	public String verifyVersion(String httpPost, String strOs, String strInstallationID, String strVersionName)  throws UnknownHostException {
		
		//time out 
		BasicHttpParams httpParameters = new BasicHttpParams();
		// Same 30-second connect and read-inactivity limits as getLoginPostNew.
		int timeoutConnection = 30000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		
		HttpParams p = httpClient.getParams();
		Log.v(TAG, "verifyVersion connection.timeout " + p.getParameter("http.connection.timeout"));
		Log.v(TAG, "verifyVersion socket.timeout " + p.getParameter("http.socket.timeout"));
		//parse JSON to pass params
		String strResponse = null;
		HttpResponse httpResponse = null;
		JSONObject object = null;
		try {
			object = new JSONObject();
			try {
				object.put("DeviceOS", strOs);
				// The version key here is VersionNum, not the VersionNumber used in the login
				// body.
				object.put("VersionNum", strVersionName);
				object.put("InstallationID", strInstallationID);				
				
			}catch (JSONException e){
				Log.e(TAG, "verifyVersion JSONException " + e);
			}
			// object.toString() is the exact JSON text that the StringEntity below sends, so this
			// log shows the request body as it goes out.
			Log.i(TAG, "verifyVersion httpPost " + httpPost 
					+ " strOs " + strOs 
					+ " strInstallationID " + strInstallationID
					+ " strVersionName " + strVersionName
					+ " json input " + object.toString());
			HttpPost httppost = new HttpPost(httpPost);
			StringEntity se = new StringEntity(object.toString(),"UTF-8");

			httppost.addHeader("content-type", "application/json");

			httppost.setEntity(se);

			httpResponse = httpClient.execute(httppost);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			Log.e(TAG, "verifyVersion UnsupportedEncodingException " + e1);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			Log.e(TAG, "verifyVersion ClientProtocolException " + e1);
		} catch (IOException e1) {
			e1.printStackTrace();
			// Same sentinel rule as getLoginPostNew: any IOException from execute, an unknown host
			// included, yields "IOException".
			strResponse = "IOException";
			Log.e(TAG, "verifyVersion IOException " + e1);
		}
		if (httpResponse != null) {
			final HttpEntity httpEntity = httpResponse.getEntity();
			try {
				// replaceAll treats "&#39;" as a regex, but it holds no metacharacters and so
				// matches literally: "it&#39;s" becomes "it's". Other entities such as &amp; pass
				// through unchanged.
				strResponse = EntityUtils.toString(httpEntity);
				// replacing &#39; with '
				strResponse = strResponse.replaceAll("&#39;", "'");
				Log.d(TAG, "verifyVersion getResponse string " + strResponse);

			} catch (ParseException e) {
				e.printStackTrace();
				Log.e(TAG, "verifyVersion httpResponse ParseException " + e);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, "verifyVersion httpResponse IOException " + e);
			}
		}
		httpClient.getConnectionManager().shutdown();
		return strResponse;
	}
	
	//method - http post/get call and return json response string in utf 8
		public String makeServiceCall_notuse(String url, int method,    List<NameValuePair> params) {
	        // Unlike the JSON methods, this sends params as a form body for POST or as a query
	        // string for GET, sets no timeouts, and reads the reply as UTF-8 line by line.
	        String result = null;
	        InputStream is = null;
	        try {
	            // http client
	        	DefaultHttpClient httpClient = new DefaultHttpClient();
	            Log.i(TAG, "HttpGet " + url);
	            // httpResponse stays null when method is neither POST nor GET, because neither
	            // branch below runs.
	            HttpResponse httpResponse = null;
	 
	            // Checking http request method type
	            if (method == POST) {
	                HttpPost httpPost = new HttpPost(url);
	                // adding post params
	                if (params != null){
	                    // UrlEncodedFormEntity writes the pairs as a form body, so [a=1, b=x y]
	                    // goes out as a=1&b=x+y. With null params the POST has no body.
	                    httpPost.setEntity(new UrlEncodedFormEntity(params));
	                }
	 
	                httpResponse = httpClient.execute(httpPost);
	 
	            } else if (method == GET) {
	                // appending params to url
	                if (params != null) {
	                    // URLEncodedUtils.format produces the same a=1&b=x+y text, which is joined
	                    // to url with "?". url therefore must not already carry a query string, or
	                    // a second "?" is appended.
	                    String paramString = URLEncodedUtils.format(params, "utf-8");
	                    url += "?" + paramString;
	                }
	                HttpGet httpGet = new HttpGet(url);
	                httpResponse = httpClient.execute(httpGet);
	 
	            }
	            is = httpResponse.getEntity().getContent();
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        } catch (ClientProtocolException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        // is is still null here whenever the request failed with one of the caught exceptions
	        // above.
	        try {
	            int bufferLength = 8;
	 
		        //Read response      
		          BufferedReader bufferedReader = null;                       
		          // With a null stream, the InputStreamReader constructor throws
		          // NullPointerException, which the catch-all below turns into a null return.
		          bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"),bufferLength);
		          StringBuilder sb = new StringBuilder();
		          String line = null;
		          // Lines are rejoined with \n exactly as in myExecuteGetUtf_notuse, so CRLF
		          // becomes LF and a non-empty body always ends with a newline.
		          while((line = bufferedReader.readLine()) != null){
		            sb.append(line + "\n");
		          }
		          is.close();
		            
		          result = sb.toString();
		          
		          Log.e(TAG, "response: "+result);
	 
	            return result;
	 
	        }catch (Exception e) {
	            
	            // Every exception from building the reader onward is logged here, and the method
	            // then returns null.
	            Log.e(TAG, "Error: " + e.toString());
	        }
	        return result;
	    }
	
	
	// ////////////////////HttpPost request method getCepRequest
		public String cepRequest(String httpPost, String strInstallationID)  {			

			// Built without parameters, so none of the timeouts set in the login and version
			// methods apply to this call.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			//parse JSON to pass params
			String strResponse = null;
			HttpResponse httpResponse = null;
			JSONObject object = null;
			try {
				object = new JSONObject();
				try {
					// The body is the single InstallationID pair; a null id removes it and the
					// server receives {}.
					object.put("InstallationID", strInstallationID);					
				}catch (JSONException e){
					Log.e(TAG, "cepRequest JSONException " + e);
				}
				Log.i(TAG, "cepRequest httpPost " + httpPost 
						+ " strInstallationID " + strInstallationID);
				HttpPost httppost = new HttpPost(httpPost);
				StringEntity se = new StringEntity(object.toString(),"UTF-8");

				httppost.addHeader("content-type", "application/json");

				httppost.setEntity(se);

				httpResponse = httpClient.execute(httppost);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// Failures in this method are only printed, never logged under TAG, and all of them
			// return null; this method has no "IOException" sentinel.
			if (httpResponse != null) {
				final HttpEntity httpEntity = httpResponse.getEntity();
				try {
					strResponse = EntityUtils.toString(httpEntity);
					// replacing &#39; with '
					strResponse = strResponse.replaceAll("&#39;", "'");
					Log.d(TAG, "cepRequest getResponse string " + strResponse);

				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
			return strResponse;
		}
		
		// ////////////////////HttpPost request method getCepRequest get month files
		public String cepRequestMonthFile(String httpPost, String strInstallationID, String strCepMonthID)  {			

			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			//parse JSON to pass params
			String strResponse = null;
			HttpResponse httpResponse = null;
			JSONObject object = null;
			try {
				object = new JSONObject();
				try {
					object.put("InstallationID", strInstallationID);
					// CepMonthID is sent as the string it was given, so a numeric id arrives
					// quoted, as in "CepMonthID":"12".
					object.put("CepMonthID", strCepMonthID);
				}catch (JSONException e){
					Log.e(TAG, "cepRequestMonthFile JSONException " + e);
				}
				Log.i(TAG, "cepRequestMonthFile httpPost " + httpPost 
						+ " strInstallationID " + strInstallationID
						+ " strCepMonthID " + strCepMonthID);
				HttpPost httppost = new HttpPost(httpPost);
				StringEntity se = new StringEntity(object.toString(),"UTF-8");

				httppost.addHeader("content-type", "application/json");

				httppost.setEntity(se);

				httpResponse = httpClient.execute(httppost);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				Log.e(TAG, "cepRequestMonthFile UnsupportedEncodingException " + e1);
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
				Log.e(TAG, "cepRequestMonthFile ClientProtocolException " + e1);
			} catch (IOException e1) {
				e1.printStackTrace();
				// Returns the "IOException" sentinel like getLoginPostNew. The "first" and
				// "second" log suffixes separate failures sending the request from failures
				// reading its body.
				strResponse = "IOException";
				Log.e(TAG, "cepRequestMonthFile IOException first " + e1);
			}
			if (httpResponse != null) {
				final HttpEntity httpEntity = httpResponse.getEntity();
				try {
					strResponse = EntityUtils.toString(httpEntity);
					// replacing &#39; with '
					strResponse = strResponse.replaceAll("&#39;", "'");
					Log.d(TAG, "cepRequestMonthFile getResponse string " + strResponse);

				} catch (ParseException e) {
					e.printStackTrace();
					Log.e(TAG, "cepRequestMonthFile ParseException " + e);
				} catch (IOException e) {
					e.printStackTrace();
					Log.e(TAG, "cepRequestMonthFile IOException second " + e);
				}
			}
			httpClient.getConnectionManager().shutdown();
			return strResponse;
		}		
		
		// ////////////////////HttpPost request method getSignedUrl get video file
		public String getSignedUrl(String httpPost, String strInstallationID, String strCepFileID, boolean boolBandWid)  {			

			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			//parse JSON to pass params
			String strResponse = null;
			HttpResponse httpResponse = null;
			JSONObject object = null;
			try {
				object = new JSONObject();
				//high band width unless shared pref says otherwise
				boolean boolHigh = true;
				// boolHigh starts at true, so a missing preference key sends "H".
				try {
					object.put("InstallationID", strInstallationID);
					object.put("CepFileID", strCepFileID);
					// The preferences handle is fetched into the shared field on each call;
					// mediaMLSignedUrl reads the same Channel21Prefs file and keys.
					sharedPref = context.getSharedPreferences("Channel21Prefs",
							Context.MODE_PRIVATE);    //common shared pref
					
					String strStreamDownKey;
					// boolBandWid only selects which stored setting applies: true reads
					// BandWidth_Download and false reads BandWidth_Stream.
					if(boolBandWid){
						strStreamDownKey = "BandWidth_Download";
					}else{
						strStreamDownKey = "BandWidth_Stream";
					}
					Log.d(TAG, "getSignedUrl strStreamDownKey " + strStreamDownKey 
							+ " bool val " + boolBandWid);
					//check shared pref for band width						
					
					if(sharedPref.contains(strStreamDownKey)){
						//read band width from shared pref
						boolHigh = sharedPref.getBoolean(strStreamDownKey, true);
						Log.d(TAG, "getSignedUrl sharedPref contains BandWidth " + boolHigh);
					}
					
					// Example: boolBandWid false with BandWidth_Stream stored as false gives
					// boolHigh false and sends "L". With that key absent, boolHigh keeps its
					// initial true and "H" is sent. Because contains is checked first,
					// getBoolean's default of true is never the deciding value.
					if(boolHigh){
						object.put("Bandwidth", "H");
					}else{
						object.put("Bandwidth", "L");
					}						
				}catch (JSONException e){
					Log.e(TAG, "getSignedUrl JSONException " + e);
				}
				Log.i(TAG, "getSignedUrl httpPost " + httpPost 
						+ " strInstallationID " + strInstallationID
						+ " strCepFileID " + strCepFileID
						+ " boolBandWid " + boolHigh);
				HttpPost httppost = new HttpPost(httpPost);
				StringEntity se = new StringEntity(object.toString(),"UTF-8");

				httppost.addHeader("content-type", "application/json");

				httppost.setEntity(se);

				httpResponse = httpClient.execute(httppost);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				Log.e(TAG, "getSignedUrl UnsupportedEncodingException " + e1);
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
				Log.e(TAG, "getSignedUrl ClientProtocolException " + e1);
			} catch (IOException e1) {
				e1.printStackTrace();
				// Same "IOException" sentinel and first/second log split as cepRequestMonthFile.
				strResponse = "IOException";
				Log.e(TAG, "getSignedUrl IOException first " + e1);
			}
			if (httpResponse != null) {
				final HttpEntity httpEntity = httpResponse.getEntity();
				try {
					strResponse = EntityUtils.toString(httpEntity);
					// replacing &#39; with '
					strResponse = strResponse.replaceAll("&#39;", "'");
					Log.d(TAG, "getSignedUrl getResponse string " + strResponse);

				} catch (ParseException e) {
					e.printStackTrace();
					Log.e(TAG, "getSignedUrl ParseException " + e);
				} catch (IOException e) {
					e.printStackTrace();
					Log.e(TAG, "getSignedUrl IOException second " + e);
				}
			}
			httpClient.getConnectionManager().shutdown();
			return strResponse;
		}	
		
		// ////////////////////HttpPost request method getSignedUrlVideo get video file
		public String getSignedUrlVideo(String httpPost, String strInstallationID, String strCepFileID, boolean bHigh)  {	

			// Same body as getSignedUrl except that the caller passes bHigh directly. No
			// preference is read, the Context and sharedPref field are untouched, and execute
			// failures return null with no sentinel.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			//parse JSON to pass params
			String strResponse = null;
			HttpResponse httpResponse = null;
			JSONObject object = null;
			try {
				object = new JSONObject();
				try {
					object.put("InstallationID", strInstallationID);
					object.put("CepFileID", strCepFileID);
					if(bHigh){
						object.put("Bandwidth", "H");
					}else{
						object.put("Bandwidth", "L");
					}						
				}catch (JSONException e){
					Log.e(TAG, "getSignedUrlVideo JSONException " + e);
				}
				Log.i(TAG, "getSignedUrlVideo httpPost " + httpPost 
						+ " strInstallationID " + strInstallationID
						+ " strCepFileID " + strCepFileID
						+ " bHigh " + bHigh );
				HttpPost httppost = new HttpPost(httpPost);
				StringEntity se = new StringEntity(object.toString(),"UTF-8");

				httppost.addHeader("content-type", "application/json");

				httppost.setEntity(se);

				httpResponse = httpClient.execute(httppost);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (httpResponse != null) {
				final HttpEntity httpEntity = httpResponse.getEntity();
				try {
					strResponse = EntityUtils.toString(httpEntity);
					// replacing &#39; with '
					strResponse = strResponse.replaceAll("&#39;", "'");
					Log.d(TAG, "getSignedUrlVideo getResponse string " + strResponse);

				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
			return strResponse;
		}
		
		// ////////////////////HttpPost request method getForgetPasswordUrl
		public String getForgetPasswordUrl(String httpPost, String strUsername)  {			

			// Username is the only field; this is the one JSON call here that carries no
			// InstallationID.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			//parse JSON to pass params
			String strResponse = null;
			HttpResponse httpResponse = null;
			JSONObject object = null;
			try {
				object = new JSONObject();				
				try {
					object.put("Username", strUsername);				
				}catch (JSONException e){
					Log.e(TAG, "getForgetPasswordUrl JSONException " + e);
				}
				Log.i(TAG, "getForgetPasswordUrl httpPost " + httpPost 
						+ " strUsername " + strUsername);
				HttpPost httppost = new HttpPost(httpPost);
				StringEntity se = new StringEntity(object.toString(),"UTF-8");

				httppost.addHeader("content-type", "application/json");

				httppost.setEntity(se);

				httpResponse = httpClient.execute(httppost);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (httpResponse != null) {
				final HttpEntity httpEntity = httpResponse.getEntity();
				try {
					strResponse = EntityUtils.toString(httpEntity);
					// replacing &#39; with '
					strResponse = strResponse.replaceAll("&#39;", "'");
					Log.d(TAG, "getForgetPasswordUrl getResponse string " + strResponse);

				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
			return strResponse;
		}
		
		// ////////////////////HttpPost request method getMediaShareUrl - highlight share url
		public String getMediaShareUrl(String httpPost, String strInstallationID)  {			

			// The body has just InstallationID, the same shape that cepRequest, autoLoginSign and
			// mediaMasterSync send, so only the httpPost URL tells these four calls apart.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			//parse JSON to pass params
			String strResponse = null;
			HttpResponse httpResponse = null;
			JSONObject object = null;
			try {
				object = new JSONObject();				
				try {
					object.put("InstallationID", strInstallationID);							
				}catch (JSONException e){
					Log.e(TAG, "getMediaShareUrl JSONException " + e);
				}
				Log.i(TAG, "getMediaShareUrl httpPost " + httpPost 
						+ " strInstallationID " + strInstallationID);
				HttpPost httppost = new HttpPost(httpPost);
				StringEntity se = new StringEntity(object.toString(),"UTF-8");

				httppost.addHeader("content-type", "application/json");

				httppost.setEntity(se);

				httpResponse = httpClient.execute(httppost);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (httpResponse != null) {
				final HttpEntity httpEntity = httpResponse.getEntity();
				try {
					strResponse = EntityUtils.toString(httpEntity);
					// replacing &#39; with '
					strResponse = strResponse.replaceAll("&#39;", "'");
					Log.d(TAG, "getMediaShareUrl getResponse string " + strResponse);

				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
			return strResponse;
		}
		
		// ////////////////////HttpPost request method autoLoginSign - auto login url
		public String autoLoginSign(String httpPost, String strInstallationID)  {			

			// Sends InstallationID alone, with no username or password, and returns whatever the
			// server answers, or null after any caught failure.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			String strResponse = null;
			HttpResponse httpResponse = null;
			JSONObject object = null;
			try {
				object = new JSONObject();				
				try {
					object.put("InstallationID", strInstallationID);							
				}catch (JSONException e){
					Log.e(TAG, "autoLoginSign JSONException " + e);
				}
				Log.i(TAG, "autoLoginSign httpPost " + httpPost 
						+ " strInstallationID " + strInstallationID);
				HttpPost httppost = new HttpPost(httpPost);
				StringEntity se = new StringEntity(object.toString(),"UTF-8");

				httppost.addHeader("content-type", "application/json");

				httppost.setEntity(se);

				httpResponse = httpClient.execute(httppost);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (httpResponse != null) {
				final HttpEntity httpEntity = httpResponse.getEntity();
				try {
					strResponse = EntityUtils.toString(httpEntity);
					// replacing &#39; with '
					strResponse = strResponse.replaceAll("&#39;", "'");
					Log.d(TAG, "autoLoginSign getResponse string " + strResponse);

				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
			return strResponse;
		}
		
		// //////////////////// media master sync  ml
		public String mediaMasterSync(String httpPost, String strInstallationID)  {			

			// Differs from mediaRegularSync only by leaving out LastSyncDate; failures return
			// null.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			String strResponse = null;
			HttpResponse httpResponse = null;
			JSONObject object = null;
			try {
				object = new JSONObject();				
				try {
					object.put("InstallationID", strInstallationID);							
				}catch (JSONException e){
					Log.e(TAG, "mediaMasterSync JSONException " + e);
				}
				Log.i(TAG, "mediaMasterSync httpPost " + httpPost 
						+ " strInstallationID " + strInstallationID);
				HttpPost httppost = new HttpPost(httpPost);
				StringEntity se = new StringEntity(object.toString(),"UTF-8");

				httppost.addHeader("content-type", "application/json");

				httppost.setEntity(se);

				httpResponse = httpClient.execute(httppost);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (httpResponse != null) {
				final HttpEntity httpEntity = httpResponse.getEntity();
				try {
					strResponse = EntityUtils.toString(httpEntity);
					// replacing &#39; with '
					strResponse = strResponse.replaceAll("&#39;", "'");
					Log.d(TAG, "mediaMasterSync getResponse string " + strResponse);

				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
			return strResponse;
		}
		
		// //////////////////// media regular sync  ml
		public String mediaRegularSync(String httpPost, String strInstallationID, String strSyncDate)  {			

			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			String strResponse = null;
			HttpResponse httpResponse = null;
			JSONObject object = null;
			try {
				object = new JSONObject();				
				try {
					object.put("InstallationID", strInstallationID);
					// strSyncDate is forwarded verbatim, so its format is whatever the caller
					// stored. A null date removes the key, and the body becomes identical to
					// mediaMasterSync's.
					object.put("LastSyncDate", strSyncDate);
				}catch (JSONException e){
					Log.e(TAG, "mediaRegularSync JSONException " + e);
				}
				Log.i(TAG, "mediaRegularSync httpPost " + httpPost 
						+ " strInstallationID " + strInstallationID
						+ " strSyncDate " + strSyncDate);
				HttpPost httppost = new HttpPost(httpPost);
				StringEntity se = new StringEntity(object.toString(),"UTF-8");

				httppost.addHeader("content-type", "application/json");

				httppost.setEntity(se);

				httpResponse = httpClient.execute(httppost);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (httpResponse != null) {
				final HttpEntity httpEntity = httpResponse.getEntity();
				try {
					strResponse = EntityUtils.toString(httpEntity);
					// replacing &#39; with '
					strResponse = strResponse.replaceAll("&#39;", "'");
					Log.d(TAG, "mediaRegularSync getResponse string " + strResponse);

				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
			return strResponse;
		}
		
		// ////////////////////HttpPost request method mediaMLSignedUrl get video file
		public String mediaMLSignedUrl(String httpPost, String strInstallationID, String strItemId, boolean boolBandWid)  {			

			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			//parse JSON to pass params
			String strResponse = null;
			HttpResponse httpResponse = null;
			JSONObject object = null;
			try {
				object = new JSONObject();
				//high band width unless shared pref says otherwise
				boolean boolHigh = true;
				try {
					object.put("InstallationID", strInstallationID);
					// ItemId takes the place of getSignedUrl's CepFileID; the bandwidth lookup
					// below uses the same preference file, keys and defaults.
					object.put("ItemId", strItemId);
					sharedPref = context.getSharedPreferences("Channel21Prefs",
							Context.MODE_PRIVATE);//common shared pref
					
					String strStreamDownKey;
					if(boolBandWid){
						strStreamDownKey = "BandWidth_Download";
					}else{
						strStreamDownKey = "BandWidth_Stream";
					}
					Log.d(TAG, "mediaMLSignedUrl strStreamDownKey " + strStreamDownKey 
							+ " bool val " + boolBandWid);
					
					//check shared pref for band width						
					
					if(sharedPref.contains(strStreamDownKey)){
						//read band width from shared pref
						boolHigh = sharedPref.getBoolean(strStreamDownKey, true);
						Log.d(TAG, "mediaMLSignedUrl sharedPref contains BandWidth " + boolHigh);
					}
					
					// Example: boolBandWid true with BandWidth_Download stored as false sends "L".
					// If no preference has been stored for that key, "H" is sent.
					if(boolHigh){
						object.put("Bandwidth", "H");
					}else{
						object.put("Bandwidth", "L");
					}				
				}catch (JSONException e){
					Log.e(TAG, "mediaItemDetail JSONException " + e);
				}
				Log.i(TAG, "mediaMLSignedUrl httpPost " + httpPost 
						+ " strInstallationID " + strInstallationID
						+ " strItemId " + strItemId
						+ " boolBandWid " + boolHigh);
				HttpPost httppost = new HttpPost(httpPost);
				StringEntity se = new StringEntity(object.toString(),"UTF-8");

				httppost.addHeader("content-type", "application/json");

				httppost.setEntity(se);

				httpResponse = httpClient.execute(httppost);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				Log.e(TAG, "mediaMLSignedUrl UnsupportedEncodingException " + e1);
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
				Log.e(TAG, "mediaMLSignedUrl ClientProtocolException " + e1);
			} catch (IOException e1) {
				e1.printStackTrace();
				// Same "IOException" sentinel as getSignedUrl when the request fails with an I/O
				// error.
				strResponse = "IOException";
				Log.e(TAG, "mediaMLSignedUrl IOException first " + e1);
			}
			if (httpResponse != null) {
				final HttpEntity httpEntity = httpResponse.getEntity();
				try {
					strResponse = EntityUtils.toString(httpEntity);
					// replacing &#39; with '
					strResponse = strResponse.replaceAll("&#39;", "'");
					Log.d(TAG, "mediaMLSignedUrl getResponse string " + strResponse);

				} catch (ParseException e) {
					e.printStackTrace();
					Log.e(TAG, "mediaMLSignedUrl ParseException " + e);
				} catch (IOException e) {
					e.printStackTrace();
					Log.e(TAG, "mediaMLSignedUrl IOException second " + e);
				}
			}
			httpClient.getConnectionManager().shutdown();
			return strResponse;
		}	
		
		// ////////////////////HttpPost request method mediaMLSignedUrlVideo get video file
		public String mediaMLSignedUrlVideo(String httpPost, String strInstallationID, String strItemId, boolean bHigh)  {	

			// Preference-free counterpart of mediaMLSignedUrl: bHigh alone decides "H" or "L", and
			// every caught failure returns null.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			//parse JSON to pass params
			String strResponse = null;
			HttpResponse httpResponse = null;
			JSONObject object = null;
			try {
				object = new JSONObject();
				try {
					object.put("InstallationID", strInstallationID);
					object.put("ItemId", strItemId);
					if(bHigh){
						object.put("Bandwidth", "H");
					}else{
						object.put("Bandwidth", "L");
					}						
				}catch (JSONException e){
					Log.e(TAG, "mediaMLSignedUrlVideo JSONException " + e);
				}
				Log.i(TAG, "mediaMLSignedUrlVideo httpPost " + httpPost 
						+ " strInstallationID " + strInstallationID
						+ " strItemId " + strItemId
						+ " bHigh " + bHigh );
				HttpPost httppost = new HttpPost(httpPost);
				StringEntity se = new StringEntity(object.toString(),"UTF-8");

				httppost.addHeader("content-type", "application/json");

				httppost.setEntity(se);

				httpResponse = httpClient.execute(httppost);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (httpResponse != null) {
				final HttpEntity httpEntity = httpResponse.getEntity();
				try {
					strResponse = EntityUtils.toString(httpEntity);
					// replacing &#39; with '
					strResponse = strResponse.replaceAll("&#39;", "'");
					Log.d(TAG, "mediaMLSignedUrlVideo getResponse string " + strResponse);

				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
			return strResponse;
		}
		
		// media ml item desc
		public String mediaMLItemDesc(String httpPost, String strInstallationID, String strItemId)  {			

			// Sends InstallationID and ItemId as given; a null ItemId drops that key, leaving a
			// body with InstallationID only.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			String strResponse = null;
			HttpResponse httpResponse = null;
			JSONObject object = null;
			try {
				object = new JSONObject();				
				try {
					object.put("InstallationID", strInstallationID);
					object.put("ItemId", strItemId);					
				}catch (JSONException e){
					Log.e(TAG, "mediaItemDetail JSONException " + e);
				}
				Log.i(TAG, "mediaMLItemDesc httpPost " + httpPost 
						+ " strInstallationID " + strInstallationID
						+ " strItemId " + strItemId);
				HttpPost httppost = new HttpPost(httpPost);
				StringEntity se = new StringEntity(object.toString(),"UTF-8");

				httppost.addHeader("content-type", "application/json");

				httppost.setEntity(se);

				httpResponse = httpClient.execute(httppost);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (httpResponse != null) {
				final HttpEntity httpEntity = httpResponse.getEntity();
				try {
					strResponse = EntityUtils.toString(httpEntity);
					// replacing &#39; with '
					strResponse = strResponse.replaceAll("&#39;", "'");
					Log.d(TAG, "mediaMLItemDesc getResponse string " + strResponse);

				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
			return strResponse;
		}
		
		// media ml item detail
		public String mediaMLItemDetail(String httpPost, String strInstallationID, String strItemId)  {			

			// Builds the same two-field body as mediaMLItemDesc, so only the httpPost URL
			// distinguishes the two calls; its log messages use the mediaItemDetail label.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			String strResponse = null;
			HttpResponse httpResponse = null;
			JSONObject object = null;
			try {
				object = new JSONObject();				
				try {
					object.put("InstallationID", strInstallationID);
					object.put("ItemId", strItemId);					
				}catch (JSONException e){
					Log.e(TAG, "mediaItemDetail JSONException " + e);
				}
				Log.i(TAG, "mediaItemDetail httpPost " + httpPost 
						+ " strInstallationID " + strInstallationID
						+ " strItemId " + strItemId);
				HttpPost httppost = new HttpPost(httpPost);
				StringEntity se = new StringEntity(object.toString(),"UTF-8");

				httppost.addHeader("content-type", "application/json");

				httppost.setEntity(se);

				httpResponse = httpClient.execute(httppost);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (httpResponse != null) {
				final HttpEntity httpEntity = httpResponse.getEntity();
				try {
					strResponse = EntityUtils.toString(httpEntity);
					// replacing &#39; with '
					strResponse = strResponse.replaceAll("&#39;", "'");
					Log.d(TAG, "mediaItemDetail getResponse string " + strResponse);

				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
			return strResponse;
		}
		
		// ////////////////////HttpPost request method updateNickName
			public String updateNickName(String httpPost, String strInstallationID, String strNickName)  {			

				DefaultHttpClient httpClient = new DefaultHttpClient();
				
				//parse JSON to pass params
				String strResponse = null;
				HttpResponse httpResponse = null;
				JSONObject object = null;
				try {
					object = new JSONObject();
					try {
						object.put("InstallationID", strInstallationID);
						// Reuses the DeviceNickName key that the login bodies send.
						object.put("DeviceNickName", strNickName);
					}catch (JSONException e){
						Log.e(TAG, "updateNickName JSONException " + e);
					}
					Log.i(TAG, "updateNickName httpPost " + httpPost 
							+ " strInstallationID " + strInstallationID
							+ " strDeviceNickName " + strNickName);
					HttpPost httppost = new HttpPost(httpPost);
					StringEntity se = new StringEntity(object.toString(),"UTF-8");

					httppost.addHeader("content-type", "application/json");

					httppost.setEntity(se);

					httpResponse = httpClient.execute(httppost);

				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (ClientProtocolException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				if (httpResponse != null) {
					final HttpEntity httpEntity = httpResponse.getEntity();
					try {
						strResponse = EntityUtils.toString(httpEntity);
						// replacing &#39; with '
						strResponse = strResponse.replaceAll("&#39;", "'");
						Log.d(TAG, "updateNickName getResponse string " + strResponse);

					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				httpClient.getConnectionManager().shutdown();
				return strResponse;
			}
		
		//////////////multi part sample post test
		public String SamplePostTest_notuse(String strUrl, String strTest){
			// Starting from "" means every caught failure in this method returns an empty string
			// rather than null.
			String resultString = "";
			HttpClient client = new DefaultHttpClient();
			
			// Sets the protocol version through its raw parameter name, so this client sends
			// HTTP/1.1 requests.
			client.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
	        HttpPost post = new HttpPost(strUrl);
	        
	        // MultipartEntity supplies a multipart/form-data Content-Type that carries its
	        // boundary, which is why no header is added by hand here as the JSON methods do.
	        MultipartEntity entity = new MultipartEntity();
	        try {
				// If the StringBody cannot be built, the part is skipped, yet the request is still
				// sent with an empty multipart body.
				entity.addPart("UserName", new StringBody(strTest));
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, "SamplePostTest UnsupportedEncodingException " + e);
			}
	        
	        post.setEntity(entity);
	        
	        Log.i(TAG, "SamplePostTest executing request " + post.getRequestLine());
	        try {
				HttpResponse response = client.execute(post);
				HttpEntity resEntity = response.getEntity();
				
				// The status line is only logged; the body is returned whatever the code.
				Log.e(TAG, "SamplePostTest response code " + response.getStatusLine());
				if (resEntity != null) {    
					// A response without an entity leaves resultString as "".
					resultString = EntityUtils.toString(resEntity);
					Log.d(TAG, "SamplePostTest response string " + resultString);
				}	
			     if (resEntity != null) {
			    	 // consumeContent after toString releases anything left in the entity before
			    	 // the connection manager is shut down.
			    	 resEntity.consumeContent();
			     }
	
			     client.getConnectionManager().shutdown();				     
				
				return resultString;				
			} catch (ClientProtocolException e) {
				Log.e(TAG, "ForgetPwdPost ClientProtocolException " + e);
				// Both failure branches return the empty string the method started with.
				return resultString;
			} catch (IOException e) {
				Log.e(TAG, "ForgetPwdPost IOException " + e);
				return resultString;
			}
		}
		
		/**
		 * Returns the HttpResponse with its entity unread, so the caller must consume the body.
		 * Any failure from execute propagates through the declared Exception.
		 */
		private HttpResponse SetTimeOutRequest_notuse(String strUrl) throws Exception {
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 200000 ms gives 200 seconds to connect and 200 seconds of read inactivity, the
			// longest limits in this class.
			int timeoutConnection = 200000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 200000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			// MyAppInfo.UserName is read as a static field only for this log message.
			Log.e(TAG, "DownloadThread makeRequest download file Username credentials " + MyAppInfo.UserName);
			
			HttpResponse response = httpClient.execute(new HttpGet(strUrl));
			Log.d(TAG, "DownloadThread makeRequest HttpResponse " + response);
			return response;	
		}
		
}
