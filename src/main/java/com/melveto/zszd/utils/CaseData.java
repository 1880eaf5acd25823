/*
 * Turns raw device values into Android resource IDs and display text. Location-type codes become
 * string IDs. Battery percentages, signal strength and satellite counts become icon tiers, and
 * role numbers and command code strings become icons. Alarm-type and weekday-digit strings become
 * localized text. Each method is a standalone lookup with no shared state, so they can be called
 * in any order, and the string helpers need a Context only to resolve resources. Unmatched input
 * falls back to a default resource, to -1, or to an empty string, depending on the method.
 */
package com.melveto.zszd.utils;

import android.content.Context;

import com.melveto.zszd.R;

public class CaseData {

	/**
	 * Maps a location-type code to a string resource ID. Code 0 and any code outside 1–3 both give
	 * LocationVC_NO, so a caller cannot tell an explicit 0 from an unknown code.
	 */
	public int returnLocationType(int locationTypeInt){
		int LocationTypeStrID;
		switch (locationTypeInt) {
			case 0:
				LocationTypeStrID= R.string.LocationVC_NO;
				break;
			case 1:
				LocationTypeStrID= R.string.LocationVC_GPS;
				break;
			case 2:
				LocationTypeStrID= R.string.LocationVC_LBS;
				break;
			case 3:
				LocationTypeStrID= R.string.LocationVC_WIFI;
				break;
			default:
				LocationTypeStrID= R.string.LocationVC_NO;
				break;
		}

		return LocationTypeStrID;
	}

		
	/**
	 * Home-screen battery icon tier. 0 and 1 have their own icons, and each 10-point band up to
	 * 100 takes the icon of its upper bound, e.g. 2 → electricity10 and 45 → electricity50. Values
	 * below 0 or above 100 leave -1, and a null argument throws NullPointerException when unboxed
	 * for the first comparison.
	 */
	public int returnBattryIconID_Home(Integer BatteryInt){
		int BatteryIconID=-1;
		if (BatteryInt ==0) {
			BatteryIconID = R.mipmap.electricity0;
		}else if (BatteryInt ==1) {
			BatteryIconID = R.mipmap.electricity1;
		}else if (BatteryInt >1 && BatteryInt <=10) {
			BatteryIconID = R.mipmap.electricity10;
		}else if (BatteryInt >10 && BatteryInt <=20) {
			BatteryIconID = R.mipmap.electricity20;
		}else if (BatteryInt >20 && BatteryInt <=30) {
			BatteryIconID = R.mipmap.electricity30;
		}else if (BatteryInt >30 && BatteryInt <=40) {
			BatteryIconID = R.mipmap.electricity40;
		}else if (BatteryInt >40 && BatteryInt <=50) {
			BatteryIconID = R.mipmap.electricity50;
		}else if (BatteryInt >50 && BatteryInt <=60) {
			BatteryIconID = R.mipmap.electricity60;
		}else if (BatteryInt >60 && BatteryInt <=70) {
			BatteryIconID = R.mipmap.electricity70;
		}else if (BatteryInt >70 && BatteryInt <=80) {
			BatteryIconID = R.mipmap.electricity80;
		}else if (BatteryInt >80 && BatteryInt <=90) {
			BatteryIconID = R.mipmap.electricity90;
		}else if (BatteryInt >90 && BatteryInt <=100) {
			BatteryIconID = R.mipmap.electricity100;
		}
		return BatteryIconID;
	}
		
	/**
	 * Ten-tier variant: 0–10 share main_electricity_1, and each further 10-point band steps up one
	 * icon, e.g. 55 → main_electricity_6 and 100 → main_electricity_10. Out-of-range values return
	 * -1, and null throws on unboxing.
	 */
	public int returnBattryIconID(Integer BatteryInt){
		int BatteryIconID=-1;
		if (BatteryInt >= 0 && BatteryInt <= 10) {
			BatteryIconID = R.mipmap.main_electricity_1;
		}else if (BatteryInt >10 && BatteryInt <=20) {
			BatteryIconID = R.mipmap.main_electricity_2;
		}else if (BatteryInt >20 && BatteryInt <=30) {
			BatteryIconID = R.mipmap.main_electricity_3;
		}else if (BatteryInt >30 && BatteryInt <=40) {
			BatteryIconID = R.mipmap.main_electricity_4;
		}else if (BatteryInt >40 && BatteryInt <=50) {
			BatteryIconID = R.mipmap.main_electricity_5;
		}else if (BatteryInt >50 && BatteryInt <=60) {
			BatteryIconID = R.mipmap.main_electricity_6;
		}else if (BatteryInt >60 && BatteryInt <=70) {
			BatteryIconID = R.mipmap.main_electricity_7;
		}else if (BatteryInt >70 && BatteryInt <=80) {
			BatteryIconID = R.mipmap.main_electricity_8;
		}else if (BatteryInt >80 && BatteryInt <=90) {
			BatteryIconID = R.mipmap.main_electricity_9;
		}else if (BatteryInt >90 && BatteryInt <=100) {
			BatteryIconID = R.mipmap.main_electricity_10;
		}
		return BatteryIconID;
	}
		
	/**
	 * Splits a 0–100 scale into quarter bands and gives the exact value 100 its own top icon: 25 →
	 * main_signal_1, 26 → main_signal_2, 99 → main_signal_4, 100 → main_signal_5. Negative values
	 * and values above 100 fall through to main_signal_0.
	 */
	public int returnSinalIconID(Integer SinalInt){
		int SinalIconID;
		if (SinalInt ==0) {
			SinalIconID = R.mipmap.main_signal_0;
		}else if (SinalInt >0 && SinalInt <=25) {
			SinalIconID = R.mipmap.main_signal_1;
		}else if (SinalInt >25 && SinalInt <=50) {
			SinalIconID = R.mipmap.main_signal_2;
		}else if (SinalInt >50 && SinalInt <=75) {
			SinalIconID = R.mipmap.main_signal_3;
		}else if (SinalInt >75 && SinalInt <100) {
			SinalIconID = R.mipmap.main_signal_4;
		}else if (SinalInt ==100) {
			SinalIconID = R.mipmap.main_signal_5;
		}else {
			SinalIconID = R.mipmap.main_signal_0;
		}
		return SinalIconID;
	}
		
	/**
	 * Groups counts in steps of four: 1–4 → main_satellite_1, 5–8 → main_satellite_2, and 9 and
	 * above → main_satellite_3, because the branch for more than 12 repeats the third icon. Zero
	 * and negative counts give main_satellite_0.
	 */
	public int returnSatelliteIconID(Integer SinalInt){
		int SinalIconID;
		if (SinalInt ==0) {
			SinalIconID = R.mipmap.main_satellite_0;
		}else if (SinalInt >0 && SinalInt <=4) {
			SinalIconID = R.mipmap.main_satellite_1;
		}else if (SinalInt >4 && SinalInt <=8) {
			SinalIconID = R.mipmap.main_satellite_2;
		}else if (SinalInt >8 && SinalInt <=12) {
			SinalIconID = R.mipmap.main_satellite_3;
		}else if (SinalInt >12) {
			SinalIconID = R.mipmap.main_satellite_3;
		}else {
			SinalIconID = R.mipmap.main_satellite_0;
		}
		return SinalIconID;
	}
	
	/**
	 * Role codes 0–8 each map to one icon, with 8 being the explicit default icon. Any other code
	 * returns -1 rather than that default, so a caller must check the result before using it as a
	 * resource.
	 */
	public int returnRoleIconID(int type){
		int SinalIconID=-1;
		if (type ==0) {
			SinalIconID = R.mipmap.icon_dad;
		}else if (type ==1) {
			SinalIconID = R.mipmap.icon_mom;
		}else if (type ==2) {
			SinalIconID = R.mipmap.icon_sister;
		}else if (type ==3) {
			SinalIconID = R.mipmap.icon_grandpa;
		}else if (type ==4) {
			SinalIconID = R.mipmap.icon_grandma;
		}else if (type ==5) {
			SinalIconID = R.mipmap.icon_brother;
		}else if (type ==6) {
			SinalIconID = R.mipmap.icon_grandfather;
		}else if (type ==7) {
			SinalIconID = R.mipmap.icon_grandmother;
		}else if (type ==8) {
			SinalIconID = R.mipmap.icon_default;
		}
		return SinalIconID;
	}
	

		
	/**
	 * Compares the command code as an exact string, so leading zeros matter: "0001" matches the
	 * SOS icon but "1" does not. The three-digit codes "107", "114" and "115" are distinct from
	 * any four-digit form. Several codes share an icon, e.g. "0001" and "6001" both give
	 * command_sos. Unmatched codes give command_default, and a null code throws
	 * NullPointerException at the first equals.
	 */
	public int returnCommandIconID(String SinalStr){
		int CommandIconID;
		if (SinalStr.equals("0001") || SinalStr.equals("6001") ) {
			CommandIconID = R.mipmap.command_sos;
		}else if (SinalStr.equals("0000")) {
			CommandIconID = R.mipmap.command_message;
		}else if (SinalStr.equals("4100")) {
			CommandIconID = R.mipmap.command_report_loss;
		}else if (SinalStr.equals("4101")) {
			CommandIconID = R.mipmap.command_url;
		}else if (SinalStr.equals("4102")) {
			CommandIconID = R.mipmap.command_reserve_power;
		}else if (SinalStr.equals("4005")) {
			CommandIconID = R.mipmap.command_app_store;
		}else if (SinalStr.equals("4004")) {
			CommandIconID = R.mipmap.command_class_schedule;
		}else if (SinalStr.equals("3065")) {
			CommandIconID = R.mipmap.command_timer_switch;
		}else if (SinalStr.equals("0148") || SinalStr.equals("4104") ) {
			CommandIconID = R.mipmap.command_school_guardian;
		}else if (SinalStr.equals("0003") || SinalStr.equals("1012") || SinalStr.equals("0305")) {
			CommandIconID = R.mipmap.command_upload_interval;
		}else if (SinalStr.equals("0009")) {
			CommandIconID = R.mipmap.command_centernumber;
		}else if (SinalStr.equals("0011")) {
			CommandIconID = R.mipmap.command_reset;
		}else if (SinalStr.equals("0010")) {
			CommandIconID = R.mipmap.command_reboot;
		}else if (SinalStr.equals("0031")) {
			CommandIconID = R.mipmap.command_takephoto;
		}else if (SinalStr.equals("0039")) {
			CommandIconID = R.mipmap.command_location;
		}else if (SinalStr.equals("0048") || SinalStr.equals("2812")) {
			CommandIconID = R.mipmap.command_shutdown;
		}else if (SinalStr.equals("0052")) {
			CommandIconID = R.mipmap.command_low_power_alarm;
		}else if (SinalStr.equals("0056")) {
			CommandIconID = R.mipmap.command_anti_shedding;
		}else if (SinalStr.equals("0072")) {
			CommandIconID = R.mipmap.command_voice_guardianship;
		}else if (SinalStr.equals("0079")) {
			CommandIconID = R.mipmap.command_step_switch;
		}else if (SinalStr.equals("0081") || SinalStr.equals("0142") || SinalStr.equals("9016") || SinalStr.equals("9107")) {
			CommandIconID = R.mipmap.command_whitelist;
		}else if (SinalStr.equals("0084") || SinalStr.equals("9102") || SinalStr.equals("9105")) {
			CommandIconID = R.mipmap.command_dial_number;
		}else if (SinalStr.equals("0087")) {
			CommandIconID = R.mipmap.command_sms_switch;
		}else if (SinalStr.equals("0116") || SinalStr.equals("9017") || SinalStr.equals("0057") || SinalStr.equals("0302")) {
			CommandIconID = R.mipmap.command_alarm;
		}else if (SinalStr.equals("0117") || SinalStr.equals("1107") || SinalStr.equals("9106") || SinalStr.equals("4103")) {
			CommandIconID = R.mipmap.command_classtime;
		}else if (SinalStr.equals("0120")) {
			CommandIconID = R.mipmap.command_workingmode;
		}else if (SinalStr.equals("0124")) {
			CommandIconID = R.mipmap.command_language_time_zone;
		}else if (SinalStr.equals("0125")) {
			CommandIconID = R.mipmap.command_reward_safflower;
		}else if (SinalStr.equals("0133") || SinalStr.equals("1106") || SinalStr.equals("1315") || SinalStr.equals("0304")) {
			CommandIconID = R.mipmap.command_phonebook;
		}else if (SinalStr.equals("0146")) {
			CommandIconID = R.mipmap.command_smartreminder;
		}else if (SinalStr.equals("1116")) {
			CommandIconID = R.mipmap.command_scenery_mode;
		}else if (SinalStr.equals("1319") || SinalStr.equals("9108")) {
			CommandIconID = R.mipmap.command_familynumber;
		}else if (SinalStr.equals("1508")) {
			CommandIconID = R.mipmap.command_step_goal;
		}else if (SinalStr.equals("1516")) {
			CommandIconID = R.mipmap.command_text_push;
		}else if (SinalStr.equals("4018")) {
			CommandIconID = R.mipmap.command_wifi;
		}else if (SinalStr.equals("9012") || SinalStr.equals("2815")) {
			CommandIconID = R.mipmap.command_heartrate;
		}else if (SinalStr.equals("9013")) {
			CommandIconID = R.mipmap.command_bloodpressure;
		}else if (SinalStr.equals("9015") || SinalStr.equals("0078") || SinalStr.equals("9110")) {
			CommandIconID = R.mipmap.command_trackingmode;
		}else if (SinalStr.equals("9018")) {
			CommandIconID = R.mipmap.command_finddevice;
		}else if (SinalStr.equals("9019")) {
			CommandIconID = R.mipmap.command_sleep;
		}else if (SinalStr.equals("9027")) {
			CommandIconID = R.mipmap.command_citynumber;
		}else if (SinalStr.equals("9101")) {
			CommandIconID = R.mipmap.command_apn;
		}else if (SinalStr.equals("107")) {
			CommandIconID = R.mipmap.command_photoalbum;
		}else if (SinalStr.equals("114")) {
			CommandIconID = R.mipmap.command_video;
		}else if (SinalStr.equals("115") || SinalStr.equals("9109") ) {
			CommandIconID = R.mipmap.command_voice;
		}else if (SinalStr.equals("9036")) {
			CommandIconID = R.mipmap.command_video_guardianship;
		}else if (SinalStr.equals("0314") || SinalStr.equals("9999")) {
			CommandIconID = R.mipmap.command_heartrate_set;
		}else {
			CommandIconID = R.mipmap.command_default;
		}
		return CommandIconID;
	}

	/**
	 * Takes an alarm type "1", "2" or "3". Anything else returns an empty string.
	 */
	public String getAlarmTypeStr(String alarmType ,Context context){
		// Resolves the text through the given Context, so the result follows the app's current
		// locale. A null alarmType throws NullPointerException at the first equals.
		String alarmTypeStr = "";
		if (alarmType.equals("1")) {
			alarmTypeStr = context.getString(R.string.TRCMDClockVC_Medicine);
		}else if(alarmType.equals("2")){
			alarmTypeStr = context.getString(R.string.TRCMDClockVC_Drinking);
		}else if(alarmType.equals("3")){
			alarmTypeStr = context.getString(R.string.TRCMDClockVC_Sedentariness);
		}
		return alarmTypeStr;
	}
	
	/**
	 * Builds a weekday list from whichever digits 1–7 appear anywhere in weekStr, so input order
	 * and repeats do not matter and other characters are ignored. Each match appends a space and
	 * then the day name, so the result starts with a space. For example, "531" gives Monday,
	 * Wednesday, Friday in Monday-first order.
	 */
	public String getWeekStr(String weekStr ,Context context){
		String weekString = "";
		if (weekStr.contains("1")) {
			weekString = weekString + " " + context.getString(R.string.App_tips_Monday_E);
		}
		if (weekStr.contains("2")) {
			weekString = weekString + " " + context.getString(R.string.App_tips_Thuesday_E);
		}
		if (weekStr.contains("3")) {
			weekString = weekString + " " + context.getString(R.string.App_tips_Wensday_E);
		}
		if (weekStr.contains("4")) {
			weekString = weekString + " " + context.getString(R.string.App_tips_Thursday_E);
		}
		if (weekStr.contains("5")) {
			weekString = weekString + " " + context.getString(R.string.App_tips_Friday_E);
		}
		if (weekStr.contains("6")) {
			weekString = weekString + " " + context.getString(R.string.App_tips_Saturday_E);
		}
		if (weekStr.contains("7")) {
			weekString = weekString + " " + context.getString(R.string.App_tips_Sunday_E);
		}
		// These exact-match checks run after the list is built and replace it outright. Only the
		// precise strings "67", "12345" and "1234567" get a summary label; "76" or "54321" still
		// yield the day-by-day list.
		if(weekStr.equals("67")){
			weekString = context.getString(R.string.App_EveryWeekday);
		}
		if(weekStr.equals("12345")){
			weekString = context.getString(R.string.App_EveryWorkingday);
		}
		if(weekStr.equals("1234567")){
			weekString = context.getString(R.string.App_EvertDayClock);
		}

		// An input containing none of the digits 1–7 returns an empty string.
		return weekString;
	}
}
