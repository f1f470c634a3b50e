/*
 * Singleton that serves one user's period data to the calendar screens. It reads the uid once at
 * construction and sends most queries to PeriodDBProvider with that uid and a current period key
 * set by setPeriodKey. Base info is cached per key under a lock, and its lastStartDay is reset
 * from the latest record on each read; saveBaseInfo empties that cache. Month grids come from a
 * per-key day cache when one is present, otherwise from PeriodCalendarUtil. Cycle helpers lay
 * predicted cycles on a day list, then recorded periods and stored day details. getTodayInfoOn
 * places one day in a cycle phase with its range.
 */
package com.ixrovo.mensesrecord.data;

import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.mensesrecord.activity.PeriodInitActivity;
import com.ixrovo.mensesrecord.entity.CalendarDayEntity;
import com.ixrovo.mensesrecord.entity.MensesRecordEntity;
import com.ixrovo.mensesrecord.entity.PeriodCycleEntity;
import com.ixrovo.mensesrecord.entity.PeriodInfoRecords;
import com.ixrovo.mensesrecord.entity.PeriodTodayInfo;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;
import com.ixrovo.mensesrecord.utils.ShortCutTools;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeriodCalendarManager {

	private  long uid;//当前用户
	/**
	 * Selects the data set that most queries use; it starts at 0 and changes only through
	 * setPeriodKey.
	 */
	private long currentPeriodKey;

	private Context context;
	
	//按周期key缓存的日历数据
	private HashMap<Long,PeriodDataCache> dayCaches;
	
	//按周期key缓存的基础信息
	private HashMap<Long,PeriodBaseInfo> baseInfos;
	
	/**
	 * Guards baseInfos in getBaseInfo, getBaseInfoFor and saveBaseInfo.
	 */
	private Object lock = new Object();

	private static PeriodCalendarManager instance;

	private PeriodCalendarManager(Context context) {
		// The uid is read only here; reset() followed by getInstance is the way to pick up a
		// different uid.
		uid = ConfigReader.getUid();
		currentPeriodKey = 0;
		// The application context is kept so the long-lived singleton does not hold on to whatever
		// context the caller passed.
		this.context = context.getApplicationContext();
		dayCaches = new HashMap<Long,PeriodDataCache>();
		baseInfos = new HashMap<Long,PeriodBaseInfo>();
	}
	
    /**
     * Opens the period calendar at its entry page, as the home page's period card does.
     */
    public static void gotoCalendar(Context context) {
        context.startActivity(new Intent(context, PeriodInitActivity.class));
    }

    public synchronized static PeriodCalendarManager getInstance(Context context) {
        if (instance == null) {
            instance = new PeriodCalendarManager(context);
            // Shortcut removal runs only when a new singleton is built, which is the first call
            // and the first call after each reset.
            ShortCutTools.removeShortcutAsync(context);
        }
        return instance;
    }

	/**
	 * The next getInstance builds a fresh manager with empty caches, a re-read uid and period key
	 * 0.
	 */
	public synchronized static void reset(){
		instance = null;
	}
	
	public void setPeriodKey(long key){
		// Caches are not cleared here; both caches are keyed by period key, so switching keys
		// simply reads other entries.
		currentPeriodKey = key;
	}
        
	//UserBaseInfo 内容
	public PeriodBaseInfo getBaseInfo() {
		synchronized(lock){
			// The latest record is fetched on every call, even on a cache hit, so lastStartDay
			// follows newly saved records without clearing the cache.
			PeriodRecordEntity lastRecord = PeriodDBProvider.getInstance(context).getLatestRecord(uid,currentPeriodKey);
			PeriodBaseInfo baseInfo = baseInfos.get(currentPeriodKey);
			// With no latest record the database is read each time and lastStartDay stays 0; a
			// null from the database is not cached, so it is retried on the next call.
			if(baseInfo == null || lastRecord == null) {
				baseInfo = PeriodDBProvider.getInstance(context).queryBaseInfo(uid,currentPeriodKey);
				if (baseInfo != null) {
					baseInfo.lastStartDay = 0;
					if ( lastRecord != null) {
						baseInfo.lastStartDay = lastRecord.getRecordDate();
					}
					baseInfos.put(currentPeriodKey, baseInfo);
				}
			}
			// 缓存命中时手动更新lastStartDay
			else {
				baseInfo.lastStartDay = lastRecord.getRecordDate();
			}
			return baseInfo;
		}
	}

	public PeriodBaseInfo getBaseInfoFor(long key) {
		synchronized(lock){
			PeriodRecordEntity lastRecord = PeriodDBProvider.getInstance(context).getLatestRecord(uid,key);
			PeriodBaseInfo baseInfo = baseInfos.get(key);
			// Same flow as getBaseInfo but for an explicit key; currentPeriodKey is left alone,
			// and the result is stored even when it is null.
			if ( baseInfo == null || lastRecord == null ) {
				baseInfo = PeriodDBProvider.getInstance(context).queryBaseInfo(uid,key);
				if (baseInfo != null) {
					baseInfo.lastStartDay = 0;
					if ( lastRecord != null) {
						baseInfo.lastStartDay = lastRecord.getRecordDate();
					}
				}
			}
			// 缓存命中时手动更新lastStartDay
			else {
				baseInfo.lastStartDay = lastRecord.getRecordDate();
			}
			baseInfos.put(key, baseInfo);
			return baseInfo;
		}
	}

	//判断是否填写过
	public boolean hasBaseInfo(){
		// Passes only the uid, not currentPeriodKey; hasRecords, getAllBaseInfos and getRecordsFor
		// likewise ignore the current key.
		return PeriodDBProvider.getInstance(context).hasBaseInfo(uid);
	}
	
	//判断是否记录过月经
	public boolean hasRecords(){
		return PeriodDBProvider.getInstance(context).hasRecord(uid);
	}

	public List<PeriodBaseInfo> getAllBaseInfos() {
		return PeriodDBProvider.getInstance(context).getBaseInfoList(uid);
	}

	public List<PeriodRecordEntity> getRecordsFor(long key) {
		return PeriodDBProvider.getInstance(context).getRecordsInRange(uid, key);
	}


	//保存基础信息前使该月份缓存失效
	public boolean saveBaseInfo(PeriodBaseInfo baseInfo) {
		// Drops the cached grid for the month of the new lastStartDay, saves, then empties every
		// cached base info whether or not the save succeeded, so the next read reloads from the
		// database.
		Calendar calendar = PeriodCalendarUtil.fromMillis(baseInfo.lastStartDay);
		invalidateCache(calendar);
		boolean saved = PeriodDBProvider.getInstance(context).saveBaseInfo(baseInfo);
		synchronized(lock){
			baseInfos.clear();
		}
		return saved;
	}

	//保存月经记录前使该月份缓存失效
	public boolean saveRecord(PeriodRecordEntity record) {
		// Only the month holding the record's start date is removed from the day cache before
		// saving.
		Calendar calendar = PeriodCalendarUtil.fromMillis(record.getRecordDate());
		invalidateCache(calendar);
		return PeriodDBProvider.getInstance(context).savePeriodRecord(record);
	}

	//获得指定日期的Record
	public PeriodRecordEntity getRecordOn(GregorianCalendar gc){
		// This getter and the four after it query within currentPeriodKey, so call setPeriodKey
		// first when working on another data set.
		return PeriodDBProvider.getInstance(context).getRecordOnDate(gc,uid,currentPeriodKey);
	}
	//获得指定日子的record
	public PeriodRecordEntity getRecordAt(long key){
		return PeriodDBProvider.getInstance(context).getRecordByKey(uid, currentPeriodKey, key);
	}
    //获得指定日子的record
	public PeriodRecordEntity getRecordStartingAt(long date){
		return PeriodDBProvider.getInstance(context).getRecordByDate(uid, currentPeriodKey, date);
	}
	//获得指定日子的record
	public PeriodRecordEntity getRecordEndingAt(long date){
		return PeriodDBProvider.getInstance(context).getRecordByDateAndType(uid, currentPeriodKey, date);
	}
    //获得时间段内的record
	public List<PeriodRecordEntity> getRecordsBetween(GregorianCalendar first, GregorianCalendar last){
		return PeriodDBProvider.getInstance(context).getRecordsAroundCycle(first, last, uid, currentPeriodKey);
	}
	//获得最新的Record
  	public PeriodRecordEntity getLatestRecord(){
  		return PeriodDBProvider.getInstance(context).getLatestRecord(uid, currentPeriodKey);
  	} 
	
	//日历相关 返回CalendarDayEntity 列表
	public List<CalendarDayEntity> getCalendarDays(Calendar calendar) {
		// A cached month is used only when non-empty; otherwise a fresh grid from
		// PeriodCalendarUtil is returned without being stored.
		List<CalendarDayEntity> daysList = getCachedDays(calendar);

		if (daysList == null || daysList.isEmpty()) {
			daysList = PeriodCalendarUtil.getMonthGridDays(calendar);
		}

		return daysList;
	}


	//返回PeriodRecordEntity列表
	public List<PeriodRecordEntity> getRecordsFrom(Calendar calendarMonth){
		// The month start is passed truncated to the day; which records belong to that month is
		// decided by PeriodDBProvider.
		return PeriodDBProvider.getInstance(context).getMonthRecords(PeriodCalculateUtil.toDateOnly(calendarMonth),uid,currentPeriodKey);
	} 

	//缓存相关
	public void putCalendarDays(Calendar calendar, List<CalendarDayEntity> days) {
		// Stores only when a day cache already exists for the current key.
		if(dayCaches.get(currentPeriodKey) != null)
		{
			dayCaches.get(currentPeriodKey).putMonth(calendar, days);
		}
	}

	public List<CalendarDayEntity> getCachedDays(Calendar calendar) {
		if(dayCaches.get(currentPeriodKey) == null)
		{
			return null;
		}
		return dayCaches.get(currentPeriodKey).getMonth(calendar);
	}

	public boolean hasCachedDays(Calendar calendar) {
		// An empty cached list still counts as cached here, while getCalendarDays would rebuild
		// it.
		return getCachedDays(calendar) != null;
	}

	//清除缓存
	public void clearCache(){
		if(dayCaches.get(currentPeriodKey) != null)
		{
			dayCaches.get(currentPeriodKey).clear();
		}
	}

	//清除指定月份缓存
	public void invalidateCache(Calendar month) {
		if(dayCaches.get(currentPeriodKey) != null)
		{
			// Removes a single month for the current key, whereas clearCache empties every month
			// for that key.
			dayCaches.get(currentPeriodKey).removeMonth(month);
		}
	}

	// 一、更新某个时间段的日历、更新周期（更新的是传入日历的周期）
	public synchronized List<PeriodCycleEntity> calculateCycles(Calendar begin,
	                                                            Calendar end, List<CalendarDayEntity> daysList) {
		// The method synchronizes on the instance, separately from lock, and getBaseInfo takes
		// lock inside; a null base info is handed on to getPeriodCycles unchanged.
		List<PeriodCycleEntity> cycles = PeriodCalendarUtil.getPeriodCycles(begin, end,
				getBaseInfo());
		// Each cycle is written onto the matching days through a map keyed by CalendarDayEntity's
		// date string, with true passed where getRecordCycles passes false.
		Map<String, CalendarDayEntity> daysMap = CalendarDayEntity
				.convertToMap(daysList);
		for (int i = 0; i < cycles.size(); i++) {
			PeriodCalendarUtil.fillDayTypes(daysMap, cycles.get(i), true);
		}
		return cycles;
	}

	// 二、更新某个时间段的周期和经期记录
	public synchronized void refreshCycles(Calendar begin, Calendar end,
	                                       List<CalendarDayEntity> days) {
		// Order matters: predicted cycles are filled first and recorded periods second, so
		// wherever both touch a day the recorded pass runs last.
		calculateCycles(begin, end, days);
		applyCycleRecords(begin, end, days);
	}

	// 三、获取经期信息列表（不含预测）
	public synchronized List<PeriodRecordEntity> getRecordCycles(Calendar begin,
	                                                             Calendar end, List<CalendarDayEntity> daysList) {
		// Both ends are truncated to the day; each record is then drawn as a cycle built from its
		// own start date and period length, with 0 as the third argument.
		List<PeriodRecordEntity> records = getRecordsBetween(
				PeriodCalculateUtil.toDateOnly(begin),
				PeriodCalendarUtil.toDateOnly(end));
		Map<String, CalendarDayEntity> allDays = CalendarDayEntity
				.convertToMap(daysList);
		if (records != null) {
			for (int i = 0; i < records.size(); i++) {
				PeriodRecordEntity record = records.get(i);
				if (record != null) {
					PeriodCalendarUtil
							.fillDayTypes(allDays, PeriodCycleEntity.newInstance(
											record.getRecordDate(),
											record.getPeriodLen(), 0),
									false);
				}
			}
		}
		return records;
	}

	// 四、把用户的经期记录应用到日历上（不包含预测）
	public synchronized void applyCycleRecords(Calendar begin, Calendar end,
	                                           List<CalendarDayEntity> days) {
		// Recorded periods are drawn first. Then each stored record of begin's month whose date
		// appears in days has its JSON content deserialized into that day's key-value data.
		List<PeriodRecordEntity> records = getRecordCycles(begin, end, days);
		Map<String, CalendarDayEntity> daysMap = CalendarDayEntity
				.convertToMap(days);
		List<PeriodRecordEntity> monthList = getRecordsFrom(begin);
		if (monthList != null) {
			for (PeriodRecordEntity each : monthList) {
				String dateString = CalendarDayEntity.getDateString(PeriodCalculateUtil.fromMillis(each.getRecordDate()));
				CalendarDayEntity day = daysMap.get(dateString);
				if (day != null) {
					// A record whose JSON fails to deserialize is logged and skipped, and the
					// remaining days are still filled.
					try {
						day.setPeriodKVData(MensesRecordEntity.deserialize(each
								.getJsonContent()));
					} catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
					}
				}
			}
		}
		// The grid is stored under begin's month only when the range held at least one record.
		if (records != null && !records.isEmpty()) {
			putCalendarDays(begin, days);
		}
	}
    
	//获得部分时间段的经期信息
	public PeriodInfoRecords getPeriodInfo(long timeStart,long timeEnd) {
		// Zero or negative timestamps yield null; so does a start day before today, compared by
		// date only.
		if ( timeStart<=0 || timeEnd <=0) {
			return null;
		}
		Calendar startTime = Calendar.getInstance();
		Calendar endTime = Calendar.getInstance();
		startTime.setTimeInMillis(timeStart);
		endTime.setTimeInMillis(timeEnd);

		//开始时间早于今天则不返回
		if( PeriodCalendarUtil.compareDays(startTime,Calendar.getInstance(),"<")){
			return null;
		}
		List<CalendarDayEntity> days = PeriodCalendarUtil.getDaysBetween(startTime, endTime);
		PeriodBaseInfo baseInfo = getBaseInfo();
		// Without valid base info the days go out exactly as getDaysBetween built them, with no
		// cycles or records applied.
		if ( baseInfo == null || !baseInfo.isValidLastDay() ) {
			return PeriodInfoRecords.covertToPeriodInfoRecords(days);
		}
		List<PeriodCycleEntity> cycles = calculateCycles(startTime, endTime, days);
		// Recorded periods are laid over the same days after the predicted cycles.
		getRecordCycles(startTime, endTime, days);
		for ( CalendarDayEntity day: days ) {
			// 经期中的未来日期按预测处理
			if ( day.getDayType().getCycleKey() == 3 ) {
				day.isPrediction = day.isPrediction || day.isFutureDay();
			}
		}
		PeriodInfoRecords periodInfoRecords = PeriodInfoRecords.covertToPeriodInfoRecords(days);
		// With no converted records there is nothing to attach a next period start to.
		if ( periodInfoRecords == null || periodInfoRecords.records == null || periodInfoRecords.records.size() <= 0) {
			return periodInfoRecords;
		}
		int size = cycles.size();
		// Walks cycles from the last index down and keeps the first whose start day is after
		// startTime; if none is, nextPeriodStart is left as the conversion set it.
		for ( int i = size - 1; i >= 0; i-- ) {
			Calendar startTime1 = Calendar.getInstance();
			PeriodCycleEntity periodCycleEntity = cycles.get(i);
			startTime1.setTimeInMillis(periodCycleEntity.periodStartDate);
			if ( PeriodCalendarUtil.compareDays(startTime1,startTime,">")) {
				periodInfoRecords.nextPeriodStart = periodCycleEntity.periodStartDate;
				break;
			}
		}
		return periodInfoRecords;
	}
    
	// 查询今天所处的周期阶段
	public PeriodTodayInfo getTodayInfo() {
		return getTodayInfoOn(Calendar.getInstance());
	}


	public PeriodTodayInfo getTodayInfoOn(Calendar test) {
		// Returns null when base info is missing or invalid, there is no record, test is before
		// the latest recorded start, or test falls in none of the phases checked below.
		PeriodTodayInfo todayInfo = new PeriodTodayInfo();
		PeriodBaseInfo baseInfo = getBaseInfo();
		PeriodRecordEntity lastRecord = getLatestRecord();
		if (baseInfo == null || !baseInfo.isValidLastDay()
		                || lastRecord == null) {
			return null;
		}

		Calendar lastCycleDate = Calendar.getInstance();
		lastCycleDate.setTimeInMillis(lastRecord.getRecordDate());
		// lastDate keeps the recorded start because the loop below moves lastCycleDate forward.
		Calendar lastDate = (Calendar) lastCycleDate.clone();

		//早于最近一次经期开始则不返回
		if (PeriodCalculateUtil.compareDays(test,lastCycleDate,"<")) {
			return null;
		}
		todayInfo.cycleToday = new CalendarDayEntity(test);

		//如果今天是最近一次经期的最后一天
		Calendar lastPeriodEnd = Calendar.getInstance();
		lastPeriodEnd.setTimeInMillis(lastRecord.getRecordDate());
		// The recorded end is the start plus periodLen minus 1: a start on the 3rd with length 5
		// ends on the 7th.
		lastPeriodEnd.add(Calendar.DATE,lastRecord.getPeriodLen() - 1);
		// Checked before the cycle loop, so the last recorded day is reported as a non-predicted
		// PERIOD_END.
		if (PeriodCalendarUtil.compareDays(test, lastPeriodEnd, "=")) {
			Calendar tmpBeginCycleDate = Calendar.getInstance();
			tmpBeginCycleDate.setTimeInMillis(lastRecord.getRecordDate());
			todayInfo.cycleToday.setDayType(CalendarDayEntity.DayType.PERIOD_END);
            todayInfo.cycleStart = new CalendarDayEntity(tmpBeginCycleDate);
            todayInfo.cycleEnd = new CalendarDayEntity(lastPeriodEnd);
			todayInfo.cycleToday.isPrediction = false;
			return todayInfo;
		}

		todayInfo.cycleToday = new CalendarDayEntity(test);
		Calendar nextCycleDate = PeriodCalendarUtil.addDays(lastCycleDate, baseInfo.periodCycle);
		// Steps whole cycles forward until the next start is after test, leaving lastCycleDate at
		// the start of the cycle holding test. addDays with periodCycle must move the date
		// forward, or the loop does not end.
		while (PeriodCalendarUtil.compareDays(test, nextCycleDate, ">=")) {
			lastCycleDate = nextCycleDate;
			nextCycleDate = PeriodCalendarUtil.addDays(lastCycleDate, baseInfo.periodCycle);
		}
		todayInfo.nextPeriod = new CalendarDayEntity(nextCycleDate);
		boolean isPrediction = false;
		Calendar startPeriodTime = lastCycleDate;
		Calendar endPeriodTime  = (Calendar)startPeriodTime.clone();
		// Only the cycle beginning on the recorded date counts as real and uses the recorded
		// length. Later cycles are predicted with the base periodLen: a predicted start on the
		// 10th with periodLen 4 ends on the 13th.
		if (PeriodCalculateUtil.compareDays( startPeriodTime,lastDate,"=")) {
			isPrediction = false;
			endPeriodTime.add(Calendar.DATE, lastRecord.getPeriodLen() - 1);
		}
		else {
			isPrediction = true;
			endPeriodTime.add(Calendar.DATE, baseInfo.periodLen - 1);
		}
		
		// Both ends are inclusive. For a one-day period, start and end coincide and PERIOD_START
		// wins because it is tested first.
		if (PeriodCalendarUtil.compareDays(test,startPeriodTime,">=")
		    && PeriodCalendarUtil.compareDays(test,endPeriodTime,"<=")) {
			todayInfo.cycleToday.isPrediction = isPrediction;
			// 判断当前天是否是开始、结束
			if (PeriodCalculateUtil.compareDays(startPeriodTime,test,"=")) {
				todayInfo.cycleToday.setDayType(CalendarDayEntity.DayType.PERIOD_START);
			}else if (PeriodCalculateUtil.compareDays(endPeriodTime,test,"=")) {
				todayInfo.cycleToday.setDayType(CalendarDayEntity.DayType.PERIOD_END);
			}else {
				todayInfo.cycleToday.setDayType(CalendarDayEntity.DayType.PERIOD);
			}
            todayInfo.cycleStart = new CalendarDayEntity(startPeriodTime);
            todayInfo.cycleEnd = new CalendarDayEntity(endPeriodTime);
			return todayInfo;
		}

		/*
		 * 添加黄体期的安全期
		 */
		List<Calendar> luteal = PeriodCalendarUtil.listDatesBefore(nextCycleDate);
		// The safe luteal range runs from the first listed date to the last, starting instead on
		// the day after the period end when the period reaches the first listed date; an empty
		// list skips this phase.
		if (!luteal.isEmpty()) {
			Calendar one = luteal.get(0);
			if (PeriodCalendarUtil.compareDays(endPeriodTime, luteal.get(0), ">=")) {
				one = (Calendar) endPeriodTime.clone();
				one.add(Calendar.DATE, 1);
			}
			if (PeriodCalendarUtil.compareDays(test, one, ">=")
			    && PeriodCalendarUtil.compareDays(test, luteal.get(luteal.size() - 1), "<=")) {
				todayInfo.cycleToday.setDayType(CalendarDayEntity.DayType.SAFE_LUTEAL_PHASE);
                todayInfo.cycleStart = new CalendarDayEntity(one);
                todayInfo.cycleEnd = new CalendarDayEntity(luteal.get(luteal.size() - 1));
				return todayInfo;
			}
		}

		Calendar pt19 = PeriodCalendarUtil.subtractNineteenDays(nextCycleDate);
		Calendar startPeriodTime5 = (Calendar)pt19.clone();
		Calendar endPeriodTime5 = (Calendar)pt19.clone();
		// The ovulation range spans pt19 through 9 days later, 10 days inclusive.
		endPeriodTime5.add(Calendar.DATE, 9);

		// If the period reaches pt19, the range starts on the day after the period end.
		// endPeriodTime itself is shifted, and pt19 then refers to that same object, so later uses
		// of pt19 see the shifted date.
		if(PeriodCalendarUtil.compareDays(endPeriodTime, pt19, ">=")){
			endPeriodTime.add(Calendar.DATE, 1);
			pt19 = endPeriodTime;
			startPeriodTime5 = endPeriodTime;
		}
		if (PeriodCalendarUtil.compareDays(test,startPeriodTime5,">=")
		    && PeriodCalendarUtil.compareDays(test,endPeriodTime5,"<=")) {
			todayInfo.cycleToday.setDayType(CalendarDayEntity.DayType.OVULATION_CYCLE);
            todayInfo.cycleStart = new CalendarDayEntity(startPeriodTime5);
            todayInfo.cycleEnd = new CalendarDayEntity(endPeriodTime5);
			return todayInfo;
		}
		// 处理安全期 开始时间
		Calendar transferSafeTime = (Calendar)startPeriodTime.clone();
		if (isPrediction) {
			transferSafeTime.add(Calendar.DATE, baseInfo.periodLen);
		}
		else {
			transferSafeTime.add(Calendar.DATE, lastRecord.getPeriodLen());
		}

		Calendar newSafeEnd = (Calendar)pt19.clone();
		// It ends the day before pt19, which may have been shifted by the ovulation step.
		newSafeEnd.add(Calendar.DATE, -1);

		if (PeriodCalendarUtil.compareDays(test, transferSafeTime, ">=")
		    && PeriodCalendarUtil.compareDays(test, newSafeEnd, "<=")) {
			todayInfo.cycleToday.setDayType(CalendarDayEntity.DayType.SAFE_FOLLICLE);
            todayInfo.cycleStart = new CalendarDayEntity(transferSafeTime);
            todayInfo.cycleEnd = new CalendarDayEntity(newSafeEnd);
			return todayInfo;
		}
		return null;
    }
    
    
	//打开经期相关的scheme页
	public static void openScheme(Context context){
		// Hands the configured women-center URL and the caller's context to the scheme service.
		ServiceManager.get().getSchemeService().operateScheme(context, PeriodConst.womenCenterUrl);
	}
}
