/*
 * Builds file paths for cached data under one base directory, with one getter per kind of data
 * that joins the base directory and a fixed file name. Every getter calls createFile before it
 * returns. That makes sure the parent directory exists and holds a .nomedia marker, which
 * Android's media scanner skips. The data file itself is not created; the caller reads or writes
 * the returned path.
 */
package com.gt.fidelio.util;

import java.io.File;
import java.io.IOException;

public class CacheUtil {
	
	/**
	 * Set once by the constructor. Getters append "/" and a name, so "/sdcard/app" yields
	 * "/sdcard/app/weather_data.dat".
	 */
	private String dirPath = "";
	
	public CacheUtil(String dirPath) {
		this.dirPath = dirPath;
	}

	/**
	 * 天气缓存文件
	 */
	public String getWeatherDataCachePath(){
		String path = dirPath + "/weather_data.dat";
		createFile(path);
		Log.d("cache", path);
		return path;
	}
	/**
	 * 定位缓存文件
	 */
	public String getQueryLocationCachePath(){
		String path = dirPath + "/query_location.dat";
		createFile(path);
		Log.d("cache", path);
		return path;
	}
	/**
	 * 流派列表文件
	 */
	public String getOutlineListCachePath(){
		String path = dirPath + "/get_ontline_list.dat";
		createFile(path);
		Log.d("cache", path);
		return path;
	}
	
	/**
	 * 报告列表文件
	 */
	public String getReportCachePath(){
		String path = dirPath + "/get_report_list.dat";
		createFile(path);
		Log.d("cache", path);
		return path;
	}
	/**
	 * 根据城市名称获取电台
	 */
	public String getOutlineListByLocationCachePath(){
		String path = dirPath + "/get_ontline_list_by_location.dat";
		createFile(path);
		Log.d("cache", path);
		return path;
	}
	/**
	 * 电台登录
	 */
	public String getRadioLoginCachePath(){
		String path = dirPath + "/get_radio_login.dat";
		createFile(path);
		Log.d("cache", path);
		return path;
	}
	/**
	 * 电台创建账户
	 */
	public String getRadioCreateAccountCachePath(){
		String path = dirPath + "/get_radio_create_account.dat";
		createFile(path);
		Log.d("cache", path);
		return path;
	}
	/**
	 * 报告电台错误
	 */
	public String getReportStationErrorCachePath(){
		String path = dirPath + "/report_station_error.dat";
		createFile(path);
		Log.d("cache", path);
		return path;
	}
	/**
	 * 所有国家列表
	 */
	public String getCountryListCachePath(){
		String path = dirPath + "/get_country_list.dat";
		createFile(path);
		Log.d("cache", path);
		return path;
	}
	/**
	 * 取得收听地址
	 */
	public String getRadioLinksCachePath(){
		String path = dirPath + "/tune.ashx";
		createFile(path);
		Log.d("cache", path);
		return path;
	}
	/**
	 * 取得收听地址
	 */
	public String getRadioPlsLinksCachePath(){
		String path = dirPath + "/tune.pls";
		createFile(path);
		Log.d("cache", path);
		return path;
	}
	/**
	 * 检查是否需要升级
	 */
	public String getVersionCheckingCachePath(){
		String path = dirPath + "/version_checking.txt";
		createFile(path);
		Log.d("cache", path);
		return path;
	}
	/**
	 * 升级设备本地文件的路径
	 */
	public String getVersionUpgradeFileCachePath(){
		// This is the only getter with a subdirectory, so createFile makes dirPath/Fwupgrade and
		// places the .nomedia marker there rather than in dirPath.
		String path = dirPath + "/Fwupgrade/AS006.upd";
		createFile(path);
		Log.d("cache", path);
		return path;
	}
	
	/**
	 * Parent directories are made only when the target file is missing. The .nomedia file is then
	 * created in that parent if absent, and an IOException there is printed and ignored. The
	 * returned File may still not exist on disk.
	 */
	private File createFile(String path){
		File file = new File(path);
		if(!file.exists()){
			file.getParentFile().mkdirs();
		}
		File nomediaFile = new File(file.getParent(), ".nomedia");
		Log.d("cache", "nomediaFile >>>  " + nomediaFile.getPath());
		if(!nomediaFile.exists()){
			try {
				nomediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
