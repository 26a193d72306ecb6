/*
 * Holds eleven String values for one entry, each behind a plain setter and getter pair with no
 * validation, conversion or defaults. Callers fill it field by field and read the values back
 * later. The EN and LO pairs keep two texts side by side for both the title and the description.
 */
package com.galvanex.adapter;

public class Item {

	/**
	 * None of these fields is final or initialised, so any getter returns null for a value that
	 * was never set.
	 */
	private String strCepSubID;
	private String strTitleEN;
	private String strTitleLO;
	private String strDescEN;
	private String strDescLO;
	private String strMonthSubScribed;
	/**
	 * Dates and months are kept as raw strings and are never parsed or format-checked here, so
	 * whoever reads them must parse them.
	 */
	private String strSubDate;
	private String strSubscribedTill;
	private String strSubStatus;
	private String strCepAlbumArtThumb;
	private String strMonthAvailable;
	
	public void setSubDate(String _strSubDate) {
		this.strSubDate = _strSubDate;
	}
	public String getSubDate() {
		return strSubDate;
	}
	
	public void setCepSubID(String _strCepSubID) {
		this.strCepSubID = _strCepSubID;
	}
	public String getCepSubID() {
		return strCepSubID;
	}
	
	public void setSubscribedTill(String _strSubscribedTill) {
		this.strSubscribedTill = _strSubscribedTill;
	}
	public String getSubscribedTill() {
		return strSubscribedTill;
	}
	
	public void setSubStatus(String _strSubStatus) {
		this.strSubStatus = _strSubStatus;
	}
	public String getSubStatus() {
		return strSubStatus;
	}
	
	public void setTitleEN(String _strTitleEN) {
		this.strTitleEN = _strTitleEN;
	}
	public String getTitleEN() {
		return strTitleEN;
	}
	
	public void setMonthAvailable(String _strMonthAvailable) {
		this.strMonthAvailable = _strMonthAvailable;
	}
	public String getMonthAvailable() {
		return strMonthAvailable;
	}
	
	public void setTitleLO(String _strTitleLO) {
		this.strTitleLO = _strTitleLO;
	}
	public String getTitleLO() {
		return strTitleLO;
	}
	
	public void setDescLO(String _strDescLO) {
		this.strDescLO = _strDescLO;
	}
	public String getDescLO() {
		return strDescLO;
	}
	
	public void setDescEN(String _strDescEN) {
		this.strDescEN = _strDescEN;
	}
	public String getDescEN() {
		return strDescEN;
	}

	public void setMonthSubScribed(String _strMonthSubScribed) {
		this.strMonthSubScribed = _strMonthSubScribed;
	}
	public String getMonthSubScribed() {
		return strMonthSubScribed;
	}
	public void setCepAlbumArtThumb(String _strCepAlbumArtThumb) {
		this.strCepAlbumArtThumb = _strCepAlbumArtThumb;
	}
	public String getCepAlbumArtThumb() {
		return strCepAlbumArtThumb;
	}
}
