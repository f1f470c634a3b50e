/*
 * Holds one consultation evaluation, filled either field by field or by copying from an SDK
 * ConsultingEvalua in fromConsultingEvalua. Most fields are public and also have getter and setter
 * pairs over the same storage, so both routes read the same values. Two switches with the same
 * case layout turn the integer evaluate rating into display text and an icon value, and they treat
 * unknown ratings like EVALUATE_BEST.
 */
package com.pingan.papd.entity;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.ConsultingEvalua;
import com.pingan.papd.utils.TimeFormatter;

public class DocConsultingEvalua
{
  private String duserName;
  private int evaluate;
  private String time;
  public String userName;
  public String rate;
  public long rateTime;
  public String mainSuit;
  public String gender;
  public String diagnosisResult;
  public String doctorSuggestion;
  public int age;
  public String recommondTasksIds;
  /**
   * Rating codes read by getEvaluateStr and getEvaluateIcon; any other value, including the
   * default 0 of an unset rating, is handled like EVALUATE_BEST.
   */
  public static final int EVALUATE_WORSE = 1;
  public static final int EVALUATE_GOOD = 2;
  public static final int EVALUATE_BEST = 3;

  /**
   * Copies field by field from evalua, which must be non-null. doctorSuggestion is not among the
   * copied fields, so it keeps whatever it held before, which is null on a fresh object.
   */
  public void fromConsultingEvalua(ConsultingEvalua evalua)
  {
    this.duserName = evalua.duserName;
    this.evaluate = evalua.evaluate;
    this.time = evalua.time;
    this.userName = evalua.userName;
    this.rate = evalua.rate;
    this.rateTime = evalua.rateTime;
    this.mainSuit = evalua.mainSuit;
    this.age = evalua.age;
    this.gender = evalua.gender;
    this.diagnosisResult = evalua.diagnosisResult;
    this.recommondTasksIds = evalua.recommondTasksIds;
  }

  public String getDuserName()
  {
    return this.duserName;
  }

  public void setDuserName(String duserName)
  {
    this.duserName = duserName;
  }

  public int getEvaluate()
  {
    return this.evaluate;
  }

  /**
   * Looks up a string through context, which must be non-null. Code 3 and every unmatched value
   * share one string, while 2 and 1 each get their own, so evaluate 0 yields the same text as 3.
   */
  public String getEvaluateStr(Context context)
  {
    String str = null;
    switch (this.evaluate)
    {

    default:
      str = context.getString(2131362421);
      break;
case 3:
      str = context.getString(2131362421);
      break;
case 2:
      str = context.getString(2131362422);
      break;
case 1:
      str = context.getString(2131362423);
    }

    return str;
  }

  /**
   * Returns a fixed int per rating, grouped the same way as getEvaluateStr; context is accepted
   * but not read.
   */
  public int getEvaluateIcon(Context context)
  {
    int i = 0;
    switch (this.evaluate)
    {

    default:
      i = 2130837813;
      break;
case 3:
      i = 2130837813;
      break;
case 2:
      i = 2130837815;
      break;
case 1:
      i = 2130837817;
    }

    return i;
  }

  public void setEvaluate(int evaluate)
  {
    this.evaluate = evaluate;
  }

  public String getTime()
  {
    return this.time;
  }

  /**
   * Formats the numeric rateTime through TimeFormatter, unlike getTime, which returns the
   * separately stored time string unchanged.
   */
  public String getCreateTime()
  {
    return TimeFormatter.formatTime(this.rateTime);
  }

  public void setTime(String time)
  {
    this.time = time;
  }

  public String getUserName()
  {
    return this.userName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getRate()
  {
    return this.rate;
  }

  public void setRate(String rate)
  {
    this.rate = rate;
  }

  public long getRateTime()
  {
    return this.rateTime;
  }

  public void setRateTime(long rateTime)
  {
    this.rateTime = rateTime;
  }

  public String getMainSuit()
  {
    return this.mainSuit;
  }

  public void setMainSuit(String mainSuit)
  {
    this.mainSuit = mainSuit;
  }

  public int getAge()
  {
    return this.age;
  }

  public void setAge(int age)
  {
    this.age = age;
  }

  public String getGender()
  {
    return this.gender;
  }

  public void setGender(String gender)
  {
    this.gender = gender;
  }

  public String getDiagnosisResult()
  {
    return this.diagnosisResult;
  }

  public void setDiagnosisResult(String diagnosisResult)
  {
    this.diagnosisResult = diagnosisResult;
  }

  public String getDoctorSuggestion()
  {
    return this.doctorSuggestion;
  }

  public void setDoctorSuggestion(String doctorSuggestion)
  {
    this.doctorSuggestion = doctorSuggestion;
  }

  public String getRecommondTasksIds()
  {
    return this.recommondTasksIds;
  }

  public void setRecommondTasksIds(String recommondTasksIds)
  {
    this.recommondTasksIds = recommondTasksIds;
  }

  @Override
  public String toString()
  {
    return "DocConsultingEvalua [duserName=" + this.duserName + ", evaluate=" + this.evaluate + ", time=" + this.time + ", userName=" + this.userName + ", rate=" + this.rate + ", rateTime=" + this.rateTime + ", mainSuit=" + this.mainSuit + ", age=" + this.age + ", gender=" + this.gender + ", diagnosisResult=" + this.diagnosisResult + ", doctorSuggestion=" + this.doctorSuggestion + ", recommondTasksIds=" + this.recommondTasksIds + "]";
  }
}
