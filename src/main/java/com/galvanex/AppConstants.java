/*
 * Collects the shared keys the app uses: boolean extra names read by DownloadService, notification
 * channel ids, broadcast actions for notification buttons and DownReceiver, player extra names,
 * message category and type codes, and preference keys. Most values are final. The non-final ones
 * are plain static fields that other code may reassign. notifyId_push is one of them, and
 * GCMPushReceiverService advances it on every push to rotate notification ids.
 */
package com.galvanex;

public class AppConstants {

	/**
	 * These three are used as boolean extra names, not as intent actions.
	 * DownloadService.onStartCommand checks getBooleanExtra for each in this order, so the first
	 * one that is true decides what happens.
	 */
	public static final String ACTION_START = "com.galvanex.DownloadService.ACTION_START";
	public static final String ACTION_STOP = "com.galvanex.DownloadService.ACTION_STOP";
	public static final String ACTION_UPDATE = "com.galvanex.DownloadService.ACTION_UPDATE";
	
	public static String DownServiceName = "com.galvanex.DownloadService";
	public static String PlayerServiceName = "com.galvanex.musicplayer.MyMediaPlayerService";
		
	/**
	 * Channel id strings. From Android O on, a notification must name a channel that has been
	 * created, or it is not shown.
	 */
	public static String Player_ChannelId = "Player_ChannelId";
	public static String Downloading_ChannelId = "Downloading_ChannelId";
	public static String Down_Cancelled_ChannelId = "Cancelled_ChannelId";
	public static String Down_Completed_ChannelId = "Completed_ChannelId";
	public static String Down_Error_ChannelId = "Error_ChannelId";

	
	/**
	 * notifyId_player stays fixed, while notifyId_push is a counter. Starting at 10, the first
	 * push posts under 11. When the value reaches 20, the next push resets it to 10 and then posts
	 * under 11, so push ids never reach 52.
	 */
	static public int notifyId_player = 52;
	static public int notifyId_push = 10;

	//Notification bar
	
	public static String ActionCancel = "com.evlazo.musicplayer.cancel";
	public static String ActionPlayPause = "com.evlazo.musicplayer.playpause";
	public static String ActionRewind = "com.evlazo.musicplayer.rewind";
	public static String ActionForward = "com.evlazo.musicplayer.forward";
	public static String ActionN21Icon = "com.evlazo.musicplayer.imageview";

	/**
	 * DownReceiver handles these actions. myDownload and myDownloadCompleted open MyDownloads, and
	 * downCancel writes the cancelled file into DownloadService's static fields.
	 */
	public static String myDownload = "com.galvanex.DownReceiver.mydownload";
	public static String myDownloadCompleted = "com.galvanex.DownReceiver.mydownload.completed";
	public static String downCancel = "com.galvanex.DownReceiver.cancel";
	
	/**
	 * Intent extra names carrying the player_ prefix. Each value equals its field name, which
	 * keeps the names distinct from one another.
	 */
	public static final String player_FileUrlResponse = "player_FileUrlResponse";
	public static final String player_DownFilePath = "player_DownFilePath";
	public static final String player_CepFileID = "player_CepFileID";
	public static final String player_BioID = "player_BioID";
	public static final String player_InstallationID = "player_InstallationID";
	public static final String player_FileType = "player_FileType";
	public static final String player_FileTitle = "player_FileTitle";
	public static final String player_FileDesc = "player_FileDesc";
	public static final String player_FileDuration = "player_FileDuration";
	public static final String player_StrThumbUrl = "player_StrThumbUrl";
	public static final String player_TitleEN = "player_TitleEN";
	public static final String player_FileAuthor = "player_FileAuthor";
	public static final String player_StartPlay = "player_StartPlay";
	public static final String player_position = "player_position";
	public static final String player_boolean = "player_boolean";
	public static final String player_ceptrue = "player_ceptrue";
	public static final String player_medialist = "player_medialist";
	public static final String player_ceplist = "player_ceplist";
	
	
	public static String gcmDefaultSenderId = "";

	/**
	 * Three-letter category codes and, further down, type codes. They are String constants, so a
	 * value has to be compared with equals() rather than ==.
	 */
	public static final String notify_LOS = "LOS";
	
	public static final String notify_CEP = "CEP";
	public static final String notify_MEM = "MEM";
	public static final String notify_MSH = "MSH";	
	public static final String notify_MLI = "MLI";	
	
	public static final String notify_OTH = "OTH";
	
	public static final String notify_Type_Info = "INF";
	public static final String notify_Type_Alert = "ALT";
	public static final String notify_Type_Noti = "NOT";
	
	/**
	 * These are neither final nor initialized here, so both hold 0 until some code assigns them.
	 */
	public static int Navigation_drawer_open;
	public static int Navigation_drawer_close;
	
	/**
	 * A preference name followed by key strings. Entries are found by exact string, so renaming
	 * one leaves any data saved under the old string unread.
	 */
	public static final String MyPREFERENCES = "Channel21Prefs" ;
	
	//WIFI key
	public static final String WiFiKey = "WIFI_Status";
	public static final String BandWidthDownload = "BandWidth_Download";
	public static final String BandWidthStream = "BandWidth_Stream";
	
	public static final String MediaKey = "Media_Status";
	public static final String CepKey = "CEP_Status";
	
	public static final String DownloadLimitVal = "Download_Limit";
	public static final String PlaylistValue = "Playlist_Value";
	
	public static final String IOException = "IOException";
	
	
}
