/*
 * Declares a callback interface with one method that takes no arguments and returns nothing.
 */
package com.galvanex;

public interface DownloadThreadListener {  
	
void handleDownloadThreadUpdate();  

}
