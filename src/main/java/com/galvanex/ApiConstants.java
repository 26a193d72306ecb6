/*
 * Holds public static, non-final strings: host addresses, relative endpoint path segments and
 * short code values. None of them is final, so any code can reassign one at run time, and every
 * reader then sees the new value.
 */
package com.galvanex;

public class ApiConstants {
	public static String Url = "";
	public static String demoURL = "http://demo.vendor.example/clients/webservices/callsoap.php";
	public static String imageURL = "http://www.media.example";
	public static String imageURL_noSlash = "http://cdn.media.example"; 
	/**
	 * jwplayer_imageURL ends in a slash and jwplayer_imageSize begins with '-', so an id can be
	 * placed between the two to form one path.
	 */
	public static String jwplayer_imageURL = "http://assets-jp.jwpsrv.com/thumbs/";
	public static String jwplayer_imageSize = "-720.jpg"; 

	
	/**
	 * web_Pcode and web_link2 both end in '=', so a value can be appended directly after either
	 * one.
	 */
	public static String web_Pcode = "PCode=";
	public static String web_link2 = "AppRedirect.aspx?Sig=";
	public static String Pcode_mediaBio = "BIO";
	
	//New URL
	public static String mainURL = "http://api.media.example/";
	
	public static String loginURL = "UserAuth/";
	public static String cepSignedURL = "SignedUrl/";
	public static String cepFilesURL = "CepFiles/";
	public static String autoLoginURL = "AutoLoginSign/";
	public static String updateNickName = "UpdateNickName/";
	public static String VerifyAppVersionNumber = "VerifyAppVersionNumber/";
	public static String mediaShareURL = "MediaShareList/";
	public static String forgotPassURL = "ForgotPass/";
	public static String cepSubscribeURL = "CepSub/";
	public static String media_regularSync = "MLRegularSync/";
	public static String media_masterSync = "MLMasterSync/";
	public static String media_itemDetails = "MLItemDetails/";
	public static String media_itemSignedUrl = "MLSignedUrl/";
	public static String media_itemDesc = "MLItemDesc/";
	
	
	//Pcodes for the user  Authentication
	public static String login_Pcode = "MLC";
	public static String notRegister_Pcode = "MREG";
	public static String renewMember_Pcode = "MREN";	
	public static String myprofile_update_Pcode = "UPP";
	public static String manageCep_Pcode = "MCEP";	
	
	public static String mediaShare_Pcode = "MSCR";	
	public static String mediaShare_Manage_Pcode = "MSM";		
	
}
