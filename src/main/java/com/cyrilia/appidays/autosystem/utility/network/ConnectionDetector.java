/*
 * Holds a Context and answers whether the device has a network connection by passing it to
 * NetworkUtility.isNetworkConnected.
 */
package com.cyrilia.appidays.autosystem.utility.network;

import android.content.Context;

public class ConnectionDetector {
     

     
    private Context _context;
 
    public ConnectionDetector(Context context){
        this._context = context;
    }
 
    public boolean isConnectingToInternet(){
        return NetworkUtility.isNetworkConnected(_context);
        
    }

 

}
