/*
 * Sends form-encoded POST requests through a shared HttpClient. connetti returns the response body
 * as text, and getBarcode returns it decoded as a Bitmap. Both methods store the URL, parameters
 * and last response in fields, so one instance is not suited to concurrent calls. Both relax
 * StrictMode so they can run on any thread. Failures never leave connetti: they become the strings
 * "error" or "no_connection" in its result.
 */
package com.cyrilia.appidays.autosystem.utility.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public class MyHttpClient {

	HttpClient httpClient;
	private HttpResponse response;
	
	/*PARAMETRI*/
	List<NameValuePair> parametri;
	
	String url;
	/**
	 * Charset used only to decode the response body; the request parameters are always encoded as
	 * UTF-8.
	 */
	String codifica = "UTF-8";
	
	
	public String getCodifica() {
		return codifica;
	}


	public void setCodifica(String codifica) {
		this.codifica = codifica;
	}

	public MyHttpClient(HttpClient httpClient_)
	{
		httpClient=httpClient_;
	}
	
	void setParametri(List<NameValuePair> par)
	{
		parametri=par;
	}
	/**
	 * Last result of connetti, kept across calls. If a Throwable that is not an Exception is
	 * swallowed, connetti returns this earlier value instead, which is null on first use.
	 */
	String risposta;
	public String connetti(String url_, List<NameValuePair> par) throws UnsupportedEncodingException
	{
		url=url_;parametri=par;

        // Network calls are allowed on the calling thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The permissive policy stays on this thread after the method returns, not just for this
        // request.
        StrictMode.setThreadPolicy(policy);
        try
        {
			
        
        try {
        	HttpPost httpPost = new HttpPost(url);
            
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parametri, "UTF-8");
						
			httpPost.setEntity(entity);
			response = httpClient.execute(httpPost);
			risposta = EntityUtils.toString(response.getEntity(), codifica);
		} catch (ClientProtocolException e) {
			Log.d("ClientEx: ", "" + e.getMessage());
			risposta="error";
		} 
        catch (IOException e) 
        {
			e.printStackTrace();
			Log.d("IOEx: ", "" + e.getMessage());
			// An IOException, including a failed network connection, is reported as
			// "no_connection" so callers can tell it apart from "error".
			risposta="no_connection";
		}
        
        catch (Exception e) {
			Log.d("Ex: ", "" + e.getMessage());
			risposta="error";
		}
        }
        catch (Throwable e)
        {
        	
        }
		return risposta;
	}
	
	/**
	 * Returns null when the request fails or the body is not a decodable image. Unlike connetti,
	 * an UnsupportedEncodingException from building the entity reaches the caller, because that
	 * happens outside the try.
	 */
	public Bitmap getBarcode(String url_, List<NameValuePair> par) throws UnsupportedEncodingException
	{
		url=url_;parametri=par;
		Bitmap b=null;
		// Network calls are allowed on the calling thread
       StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
       StrictMode.setThreadPolicy(policy);
       HttpPost httpPost = new HttpPost(url);
           
           UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parametri, "UTF-8");
						
			httpPost.setEntity(entity);
			try
			{
			try {
				response = httpClient.execute(httpPost);
				InputStream ins=response.getEntity().getContent();
				b  = BitmapFactory.decodeStream(ins);
				// closing the content gives the connection back to the shared client
				ins.close();
				// risposta is not assigned on this path, so this logs whatever an earlier connetti
				// call left there.
				Log.d("Http Response:", "" + risposta);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} 
		   catch (IOException e) 
		   {
				e.printStackTrace();
				risposta="no_connection";
			}
		   catch (Exception e) 
		   {
				e.printStackTrace();
				risposta="error";
			}
			}
			catch (Throwable e)
			{
				
			}
       return b;
	}
	}
