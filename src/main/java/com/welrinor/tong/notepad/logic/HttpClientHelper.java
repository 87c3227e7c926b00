/*
 * Sends one HTTP POST, GET or DELETE and returns the response body as UTF-8 text. A factory fixes
 * the URL, method and headers. Each execute call builds a new client with a single scheme for the
 * URL's protocol and port, builds the request and adds the headers. It attaches a JSON body only
 * for POST, checks for status 200, and finally shuts the client down. The client and request are
 * per-call state held in fields, so two execute calls running at once on one instance would
 * overwrite each other's.
 */
package com.welrinor.tong.notepad.logic;

import android.content.res.Resources;

import com.welrinor.tong.notepad.R;
import com.welrinor.tong.notepad.exception.HttpClientHelperException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.util.Map;

import org.apache.http.HttpMessage;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装HttpClient的请求工具类，支持Post、Get、Delete请求。
 */
public class HttpClientHelper {
    /**
     * 30,000 ms, applied only as the connection timeout; no read timeout is set.
     */
    private final static int REQUEST_TIME_OUT = 30 * 1000;

    /**
     * The method codes pick the request class in createHttpClientAndMethod.
     */
    private final static int GET_METHOD = 2;
    // post
    private final static int POST_METHOD = 1;
    
    private final static int DELETE_METHOD = 3;

    private String urlStr;

    private int methodType;

    private Resources resources;

    private Map<String, String> headers;

    private HttpClient httpClient;

    private HttpRequestBase executeMethod;

    /**
     * Private, so instances come only from the three factories, and methodType is always one of
     * the three codes.
     */
    private HttpClientHelper(String urlStr, int methodType,
	    Resources resources, Map<String, String> headers) {
	this.urlStr = urlStr;
	this.methodType = methodType;
	this.resources = resources;
	this.headers = headers;
    }
    
    /**
     * 创建一个Post方式的请求
     * @param urlStr 请求地址
     * @param resources
     * @param headers
     * @return
     */
    public static HttpClientHelper createPost(String urlStr,
	    Resources resources, Map<String, String> headers) {
	return new HttpClientHelper(urlStr, POST_METHOD, resources, headers);
    }

    /**
     * 创建一个Get方式请求方法
     * @param urlStr
     * @param resources
     * @param headers
     * @return
     */
    public static HttpClientHelper createGet(String urlStr,
	    Resources resources, Map<String, String> headers) {
	return new HttpClientHelper(urlStr, GET_METHOD, resources, headers);
    }
    
    
    /**
     * 创建一个Delete方式请求方法
     * @param urlStr
     * @param resources
     * @param headers
     * @return
     */
    public static HttpClientHelper createDelete(String urlStr,
	    Resources resources, Map<String, String> headers) {
	return new HttpClientHelper(urlStr, DELETE_METHOD, resources, headers);
    }
    

    /**
     * 构造一个HttpClient
     * @throws HttpClientHelperException 
     */
    private void createHttpClientAndMethod() throws HttpClientHelperException {
	URL url;
	try {
	    url = new URL(urlStr);
	} catch (MalformedURLException e) {
	    e.printStackTrace();
	    // The message is the uri_error text followed directly by the parser's message, with no
	    // separator.
	    throw new HttpClientHelperException(resources.getString(R.string.uri_error) + e.getMessage());
	}
	// 构造HttpClient
	createHttpClient(url);
	// 构造方法类型
	if (methodType == POST_METHOD) {
	    executeMethod = new HttpPost(urlStr);
	}else if(methodType == GET_METHOD){
	    executeMethod = new HttpGet(urlStr);
	}else if(methodType == DELETE_METHOD){
	    executeMethod = new HttpDelete(urlStr);
	}
	// 添加请求头
	addHeads(executeMethod);

    }
    
    /**
     * 请求头
     * @param requestMethod  
     */
    private void addHeads(HttpMessage requestMethod) {
	// headers must not be null: a null map throws NullPointerException here, which is not wrapped
	// in HttpClientHelperException.
	for (String key : headers.keySet()) {
	    requestMethod.addHeader(key, headers.get(key));
	}
    }
    
    
    /**
     * 构造client
     * @param url
     * @throws HttpClientHelperException 
     */
    private void createHttpClient(URL url) throws HttpClientHelperException {
	try {
	    BasicHttpParams p = new BasicHttpParams();
	    // 设置连接超时
	    HttpConnectionParams.setConnectionTimeout(p, REQUEST_TIME_OUT);
	    // 允许重定向
	    HttpClientParams.setRedirecting(p, true);
	    
	    //    协议注册器用来注册协议
	    SocketFactory sf = "https".equals(url.getProtocol()) ? SSLSocketFactory.getSocketFactory() : PlainSocketFactory.getSocketFactory();
	    SchemeRegistry registry = new SchemeRegistry();
	    registry.register(new Scheme(url.getProtocol(), sf, url.getPort() == -1 ? url.getDefaultPort() : url.getPort()));

	    // The connection manager is created per call and shut down in execute's finally block.
	    ClientConnectionManager ccm = new ThreadSafeClientConnManager(p, registry);
	    
	    httpClient = new DefaultHttpClient(ccm, p);
	    
	   
	} catch (Exception e) {
	    // Any setup failure becomes a HttpClientHelperException with the system_error text.
	    throw new HttpClientHelperException(resources.getString(R.string.system_error) + " " + e.getMessage());
	}

    }

    /**
     * 执行请求：一些异常都是直接抛出
     * 
     * @param jsonContent
     * @return
     * @throws HttpClientHelperException 
     */
    public String execute(JSONObject jsonContent) throws HttpClientHelperException {
	// Called outside the try, so its URL or setup exceptions reach the caller directly and the
	// cleanup below does not run for them.
	createHttpClientAndMethod();
	try {
	    return innerExecute(jsonContent);
	} catch (JSONException e) {
	    throw new HttpClientHelperException(resources.getString(R.string.system_error) + " " + e.getMessage());
	} catch (UnsupportedEncodingException e) {
	    throw new HttpClientHelperException(resources.getString(R.string.system_error) + " " + e.getMessage());
	} catch (ClientProtocolException e) {
	    throw new HttpClientHelperException(resources.getString(R.string.io_error) + " " + e.getMessage());
	} catch (IOException e) {
	    throw new HttpClientHelperException(resources.getString(R.string.io_error) + " "  + e.getMessage());
	}  finally {
	    if (httpClient != null) {
		// Shutting down closes the connections; nulling the fields means the next execute builds
		// everything again.
		httpClient.getConnectionManager().shutdown();
		httpClient = null;
	    }
	    if(executeMethod !=null){
		executeMethod = null;
	    }
	}
    }

    /**
     * @param jsonContent
     * @throws ParseException
     * @throws IOException
     * @throws JSONException
     * @throws HttpClientHelperException 
     */
    private String innerExecute(JSONObject jsonContent) throws ParseException,
	    IOException, JSONException, HttpClientHelperException {
	// GET and DELETE ignore jsonContent, and a POST with null json is sent without a body.
	if(methodType == POST_METHOD && jsonContent !=null){
	    StringEntity se = new StringEntity(jsonContent.toString(), "utf-8");
	    se.setContentType(new BasicHeader("Content-Type", "application/json; charset=UTF-8"));
	    ((HttpPost) executeMethod).setEntity(se);
	}
	HttpResponse response = httpClient.execute(executeMethod);
	// The body is read before the status check so that an error reply's text can go into the
	// exception.
	String resultStr = EntityUtils.toString(response.getEntity(), "utf-8");
	// 状态
	if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
	    throw new HttpClientHelperException(resources.getString(R.string.web_error) + resultStr);
	}
	return resultStr;
    
    }
}
