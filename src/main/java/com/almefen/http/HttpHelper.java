/*
 * Wraps Apache HttpClient for single requests. Each call builds a new DefaultHttpClient with this
 * instance's timeouts, sends one request and returns its HttpResponse. It returns null when the
 * url is null or a protocol or I/O error occurs, and the exception is printed. The GET variants
 * put TreeMap params into a URL-encoded query string, post sends them as a form body in charset,
 * and postWithEntity can send a multipart entity instead. post stores a cookie in the static
 * sessionCookie, which no method here reads back.
 */
package com.almefen.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpHelper
{
    /**
     * Both timeouts are in ms and applied to each new client, so the setters affect only later
     * calls.
     */
    private  int socketTimeout = 10 * 1000;
    private  int connectionTimeout = 10 * 1000;
    private String charset = "UTF-8";
    /**
     * Static, so it is shared by all instances and overwritten by every post that receives
     * cookies.
     */
    public static Cookie sessionCookie; 
    
    /**
     * Iterating a TreeMap yields pairs sorted by key; null or empty params give an empty list.
     */
    private static ArrayList<BasicNameValuePair> toNameValuePairs(TreeMap<String, String> params) {
    	ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>(2);
		if ((params != null) && (params.size() > 0)) {
	        for (String key : params.keySet()) {
		        String value = params.get(key);
		        list.add(new BasicNameValuePair(key, value));
		    }
		}
		return list;
    }

    /**
     * Keys and values are URL encoded as UTF-8; the trailing "&" is cut, so {a=1,b=2}
     * gives "a=1&b=2".
     */
    private static String toQueryString(TreeMap<String, String> params) {
        String result = "";
        if ((params != null) && (params.size() > 0)) {
            StringBuffer sb = new StringBuffer();
                
	    for (String key : params.keySet()) {
                    String value = params.get(key);
                    // String.valueOf turns a null value into the text null before encoding.
                    sb.append(encode(key)).append("=").append(encode(String.valueOf(value))).append("&");
	        }
                if (sb.length() > 0) {
                    result = sb.substring(0, sb.length() - 1);
                }                
        }
        return result;              
    }

    private static String encode(String s) {
        try {
            // UTF-8 is always supported, so the RuntimeException is not expected. URLEncoder turns
            // spaces into +.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static String appendQuery(String url, TreeMap<String, String> params) {
        if ((params != null) && (params.size() > 0)) {
			if (url.indexOf("?") > 0) {
			    url = url + "&" + toQueryString(params);
			} else {
			    url = url + "?" + toQueryString(params);
			}

	    }
        return url;
    }
    
    
	public final HttpResponse post(String url, TreeMap<String, String> params)
	{
	    HttpResponse response = null;
	    if (url != null) {
              
    	    HttpClient client = new DefaultHttpClient();
    	    client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,socketTimeout);
    	    client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectionTimeout);
    	    
    	    HttpPost post = new HttpPost(url);                    
    	    // An empty list still yields an empty form body.
    	    ArrayList<BasicNameValuePair> entity = toNameValuePairs(params);
    	    
                try {
                    post.setEntity(new UrlEncodedFormEntity(entity, this.charset));
                    response = client.execute(post);     
                    // The client is new for each call, so its store holds only cookies from this
                    // exchange, and the loop leaves the last one in sessionCookie.
                    List<Cookie> cookies = ((DefaultHttpClient) client).getCookieStore().getCookies(); 
                    if (!cookies.isEmpty()) { 
                        for (int i = 0; i < cookies.size(); i++) { 
                            sessionCookie = cookies.get(i); 
                        }
                    }
                } catch (UnsupportedEncodingException e) {                 
                    e.printStackTrace();                    
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                
            }
	    
	    // Null when url is null or the request failed, so callers must check.
	    return response;
	}		

        public final HttpResponse postWithEntity(String url, TreeMap<String, String> params, ProgressMultipartEntity entity) {
            HttpResponse response = null;
            if (url != null) {
              
    	    HttpClient client = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
    	    client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,socketTimeout);
    	    client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectionTimeout);
    	    
    	    HttpPost post = new HttpPost(url);                    
    	    ArrayList<BasicNameValuePair> entityList = toNameValuePairs(params);
    	    
                try {
                    // Form pairs are set only when present, and a non-null multipart entity
                    // replaces them, so params are sent only when there is no entity.
                    if (entityList.size() > 0) {
                        post.setEntity(new UrlEncodedFormEntity(entityList, this.charset));
                    }
                    
                    if (entity != null) {
                        post.setEntity(entity); 
                    }
                    
                    // A fresh context for each call, so no cookies or state carry over between
                    // calls.
                    response = client.execute(post, localContext);
                } catch (UnsupportedEncodingException e) {                 
                    e.printStackTrace();                    
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                
            }
	    
	    return response;
	}
                
	public final HttpResponse get(String url, TreeMap<String, String> params, Header header)
	{		
	    HttpResponse response = null;
	    if ((url != null)) {
              
            // Params go into the query string, not into a body.
            url = appendQuery(url, params);
    	    DefaultHttpClient client = new DefaultHttpClient();
    	    client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, socketTimeout);
    	    client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectionTimeout);
    	    HttpGet get = new HttpGet(url);            
            
                try {
                    if (header != null) {
                        get.addHeader(header);
                    }
                    response = client.execute(get);
                    
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
	    
            } 
	    
	    return response;
	}		

    public  final void setSocketTimeout(int timeout) {
        socketTimeout = timeout;
    }

    public final HttpResponse getBasic(String url, TreeMap<String, String> params) {
        HttpResponse response = null;
        if (url != null) {

            url = appendQuery(url, params);
            // Starts from empty BasicHttpParams instead of the client's defaults, then adds the
            // two timeouts.
            DefaultHttpClient client = new DefaultHttpClient(new BasicHttpParams());
    	    client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, socketTimeout);
    	    client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectionTimeout);
    	    HttpGet get = new HttpGet(url);

                try {                    
                    response = client.execute(get);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

	    return response;
    }

    public final void useShortConnectionTimeout() {
        // Applies a 1 s connect timeout to all later requests of this instance.
        connectionTimeout = 1000;
    }

    
}
