/*
 * Holds one entry's category ID, sort rank, type, and its EN and LO title and description pairs
 * through plain setters and getters with no checks.
 */
package com.galvanex.adapter;

public class MediaItem {

	private String strCatID;
	/**
	 * Despite its prefix, the sort rank is an int, so it reads 0 until set, while every String
	 * field reads null until set.
	 */
	private int strSortRank;
	private String	strTitleEN;
	private String	strTitleLO;
	private String	strDescLO;
	private String	strDescEN;
	private String	strType;

	public void setCatID(String _strCatID){
		this.strCatID =_strCatID;
	}
	public String getCatID(){
		return strCatID;
	}
	
	public void setSortRank(int _strSortRank){
		this.strSortRank =_strSortRank;
	}
	public int getSortRank(){
		return strSortRank;
	}
	
	
	public void setTitleEN(String _strTitleEN){
		this.strTitleEN =_strTitleEN;
	}
	public String getTitleEN(){
		return strTitleEN;
	}
	
	public void setTitleLO(String _strTitleLO){
		this.strTitleLO =_strTitleLO;
	}
	public String getTitleLO(){
		return strTitleLO;
	}
	
	public void setDescLO(String _strDescLO){
		this.strDescLO =_strDescLO;
	}
	public String getDescLO(){
		return strDescLO;
	}
	
	public void setDescEN(String _strDescEN){
		this.strDescEN =_strDescEN;
	}
	public String getDescEN(){
		return strDescEN;
	}
	
	public void setType(String _strType){
		this.strType =_strType;
	}
	public String getType(){
		return strType;
	}
}
